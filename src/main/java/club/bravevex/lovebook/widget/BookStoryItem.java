/*
 * Shows two books side by side from the book_story_item layout, filling cover, finished flag,
 * name, blurb, click rate and update time for each. setData stores both beans and binds them at
 * once, so both must be non-null. init wires both halves to one shared click listener, which reads
 * the tapped half's book id and opens BookDetailActivity with it. Cover images for both books go
 * through one RequestOptions built in init.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BookInfoBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

public class BookStoryItem extends LinearLayout {

    private LinearLayout item1,item2;
    private ImageView bookImage1,bookImage2;
    private TextView bookReadFlag1,bookReadFlag2;
    private TextView bookName1,bookName2;
    private TextView bookDes1,bookDes2;
    private TextView bookClickRate1,bookClickRate2;
    private TextView bookUpdateTime1,bookUpdateTime2;

    /**
     * Read both by bindData and by the click listener, so a tap before setData has no bean to take
     * an id from.
     */
    private BookInfoBean bean1,bean2;

    /**
     * Built once per view and reused for both covers and on every rebind.
     */
    private RequestOptions options;

    private Context mContext;

    public BookStoryItem(Context context) {
        this(context,null);
    }

    public BookStoryItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BookStoryItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BookStoryItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates with this view as parent and attaches the result, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.book_story_item, this);
        item1 = findViewById(R.id.item1);
        bookImage1 = findViewById(R.id.bookImage1);
        bookReadFlag1 = findViewById(R.id.bookReadFlag1);
        bookName1 = findViewById(R.id.bookName1);
        bookDes1 = findViewById(R.id.bookDes1);
        bookClickRate1 = findViewById(R.id.bookClickRate1);
        bookUpdateTime1 = findViewById(R.id.bookUpdateTime1);
        item2 = findViewById(R.id.item2);
        bookImage2 = findViewById(R.id.bookImage2);
        bookReadFlag2 = findViewById(R.id.bookReadFlag2);
        bookName2 = findViewById(R.id.bookName2);
        bookDes2 = findViewById(R.id.bookDes2);
        bookClickRate2 = findViewById(R.id.bookClickRate2);
        bookUpdateTime2 = findViewById(R.id.bookUpdateTime2);
        // mListener is a field initializer, and those run right after the super constructor
        // returns, so it is already assigned when init runs here.
        item1.setOnClickListener(mListener);
        item2.setOnClickListener(mListener);

        // The corner radius comes from the dp_1 dimension passed through ScreenUtils.dip2px and is
        // applied by CornerTransform after cropping.
        CornerTransform transform = new CornerTransform(mContext, ScreenUtils.dip2px(mContext, mContext.getResources().getDimension(R.dimen.dp_1)));
        // The same image serves as placeholder while loading and as fallback on failure;
        // MultiTransformation applies CenterCrop first and then the corner transform.
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transform));

    }

    private void bindData() {
        // Only a value of exactly 1 shows the flag; any other value hides it with GONE, so it
        // takes no space.
        if(bean1.getIsFinish()==1){
            bookReadFlag1.setVisibility(VISIBLE);
        }else{
            bookReadFlag1.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(mContext,bean1.getImageUrl(),options,bookImage1);

        bookName1.setText(bean1.getBookName());
        bookDes1.setText(bean1.getSpread());
        bookClickRate1.setText(bean1.getClickRate());
        // The update time is substituted into the happy_time format string.
        bookUpdateTime1.setText(String.format(mContext.getString(R.string.happy_time),bean1.getUpTime()));

        if(bean2.getIsFinish()==1){
            bookReadFlag2.setVisibility(VISIBLE);
        }else{
            bookReadFlag2.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(mContext,bean2.getImageUrl(),options,bookImage2);

        bookName2.setText(bean2.getBookName());
        bookDes2.setText(bean2.getSpread());
        bookClickRate2.setText(bean2.getClickRate());
        bookUpdateTime2.setText(String.format(mContext.getString(R.string.happy_time),bean2.getUpTime()));

    }

    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays empty for any view other than the two halves, and an empty or null id from a
            // bean also fails the check below, so no screen opens.
            String bookId ="";
            switch (v.getId()){
                case R.id.item1:
                    bookId = bean1.getBookId();
                    break;
                case R.id.item2:
                    bookId = bean2.getBookId();
                    break;
            }

            if (!TextUtils.isEmpty(bookId)) {
                Intent intent = new Intent(mContext, BookDetailActivity.class);
                // The detail screen receives the id under the "_bookId" extra key.
                intent.putExtra("_bookId",bookId);
                mContext.startActivity(intent);
            }
        }
    };

    /**
     * Binding happens right away, so both beans must be set together and cannot be null.
     */
    public void setData(BookInfoBean bean1, BookInfoBean bean2) {
        this.bean1 = bean1;
        this.bean2 = bean2;
        bindData();
    }
}
