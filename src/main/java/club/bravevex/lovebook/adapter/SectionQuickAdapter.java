/*
 * Binds a sectioned RecyclerView list of HomeEntity rows: header rows show a title, and item rows
 * are laid out by their view type. The constructor maps each type key to a row layout. convert
 * fills that layout from HomeEntity fields and sets a click handler that opens a detail or
 * training page, then reports a click_search_result event. Each item branch passes its title to
 * CommentUtils.matcherSearchTitle with the red colour and the keyword stored by searhWord, so
 * searhWord must be called before rows are bound. In some branches, getters such as getBookAuthor
 * and getLengthOfTime carry prices and counts.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeEntity;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SectionQuickAdapter extends BaseSectionQuickAdapter<HomeEntity, BaseViewHolder> {
    /**
     * 亲子
     */
    public static final int  QINZI = 1;
    /**
     * 亲密
     */
    public static final int  QINMI  = 2;
    /**
     * 自我成长
     */
    public static final int ZIWOCHENGZHANG  = 3;
    /**
     * 时间管理
     */
    public static final int SHIJIANGUANLI = 4;
    /**
     * 心灵成长
     */
    public static final int HAPPY  = 5;
    /**
     * 其他
     */
    public static final int OTHER  = 6;
    /**
     * 诗词
     */
    public static final int SHICI = 7;
    /**
     * 绘本
     */
    public static final int HUIBEN= 8;

    /**
     * 语文
     */
    public static final int LANGUAGE = 9;

    public static final int READ = 10;

    //系列课
    public static final int QINZIYING = 14;
    public static final int SUBJECT = 15;

    public static final int XINGAINIANENGLISH = 16;

    /**
     * XUNLIANYING is 0 and NEWXUNLIANYING is 1000, so they do not clash with the category keys 1
     * to 16. Each key registered in the constructor maps to exactly one layout.
     */
    public static final int XUNLIANYING = 0;
    public static final int NEWXUNLIANYING = 1000;

    /**
     * Search keyword read by every item branch of convert. It stays null until searhWord is
     * called.
     */
    private String keyWord;
    /**
     * Maps each view-type key to the layout inflated for it. Keys that share item_newbook or
     * item_happy share one branch in convert. sectionHeadResId is the header row layout filled by
     * convertHeader.
     */
    public SectionQuickAdapter(int layoutResId, int sectionHeadResId, List<HomeEntity> data) {
        super(sectionHeadResId, data);
        addItemType(QINZI, R.layout.item_newbook);
        addItemType(QINMI, R.layout.item_newbook);
        addItemType(ZIWOCHENGZHANG, R.layout.item_newbook);
        addItemType(SHIJIANGUANLI, R.layout.item_newbook);
        addItemType(HAPPY, R.layout.item_happy);
        addItemType(OTHER, R.layout.item_newbook);
        addItemType(SHICI, R.layout.item_newpoetry);
        addItemType(HUIBEN, R.layout.item_newbook);
        addItemType(LANGUAGE, R.layout.item_language_class_list);
        addItemType(XINGAINIANENGLISH, R.layout.item_language_class_list);
        addItemType(READ, R.layout.item_newbook);
        addItemType(QINZIYING, R.layout.item_happy);
        addItemType(SUBJECT,R.layout.item_happy);
        addItemType(XUNLIANYING, R.layout.item_happy);
        addItemType(NEWXUNLIANYING, R.layout.item_newxunlianying);
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull final HomeEntity item) {
        helper.setText(R.id.header,item.getHeaderTitle());
    }
    @Override
    protected void convert(@NotNull BaseViewHolder holder, final HomeEntity bean) {
        // Branches on the type key registered in the constructor. A type with no case falls to
        // default and its row is left unbound.
        switch (holder.getItemViewType()) {
            case NEWXUNLIANYING:
                // isFreeAll is a String flag. Only the exact value "1" shows the free badge; any
                // other value, null included, shows the paid badge.
                if ("1".equals(bean.isFreeAll())){
                    holder.getView(R.id.xunLianFree).setVisibility(View.VISIBLE);
                    holder.getView(R.id.xunLianPay).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.xunLianFree).setVisibility(View.GONE);
                    holder.getView(R.id.xunLianPay).setVisibility(View.VISIBLE);
                }
                // Here getBookAuthor holds the current price and must parse as a number. For
                // example, "0" or "0.00" shows 免费 and hides the currency label, while "199" shows
                // 199 with the label.
                if (Float.parseFloat(bean.getBookAuthor())==0){
                    holder.setText(R.id.xunLianMoney,"免费");
                    holder.setGone(R.id.yuan,true);
                }else {
                        holder.setText(R.id.xunLianMoney,bean.getBookAuthor());
                        holder.setGone(R.id.yuan,false);
                }
                holder.setText(R.id.newxunlianying_des,CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color),bean.getBookName(),keyWord));
                TextView yuanPrice = (TextView) holder.getView(R.id.yuanPrice);
                // setFlags replaces all of the paint's flags with strike-through alone, so
                // anti-aliasing has to be switched back on by the next line.
                yuanPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );
                yuanPrice.getPaint().setAntiAlias( true );
                // getBookInfo holds the original price. It is shown struck through only when it is
                // non-empty and above zero, for example "299" through the xunLianYingTotalMoney
                // format. The isEmpty check runs first, so parseDouble never sees null or an empty
                // string.
                if (!TextUtils.isEmpty(bean.getBookInfo())&&Double.parseDouble(bean.getBookInfo())>0){
                    yuanPrice.setVisibility(View.VISIBLE);
                    holder.setText(R.id.yuanPrice,String.format(getContext().getResources().getString(R.string.xunLianYingTotalMoney),bean.getBookInfo()));
                }else {
                    yuanPrice.setVisibility(View.GONE);
                }
                // In this layout getLengthOfTime supplies the participant count for the
                // xunLianYingNum format.
                holder.setText(R.id.numberOfPeople,String.format(getContext().getResources().getString(R.string.xunLianYingNum),bean.getLengthOfTime()));
                ImageLoader.newBuilder(getContext(), (ImageView) holder.getView(R.id.happy_iv), bean.getImageUrl(), R.mipmap.no_default1_1).roundCorner((int) getContext().getResources().getDimension(R.dimen.dp_2)).build();
                 // A tap opens TrainingListActivity with the book id passed as the campId extra.
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         Intent i = new Intent(getContext(), TrainingListActivity.class);
                         i.putExtra("campId", bean.getBookId());
                         getContext().startActivity(i);
                         MobClickUtil.singleTon().mobClick("click_search_result");
                     }
                 });
                break;
            case XUNLIANYING://训练营
            case QINZIYING:
            case SUBJECT:
            case HAPPY://心灵成长
                // These four types share item_happy. The time view is always hidden, and unlike
                // the NEWXUNLIANYING branch, no cover image is loaded here.
                holder.setText(R.id.happy_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), bean.getBookName(), keyWord));
                holder.setText(R.id.happy_des,bean.getSpread());
                holder.setText(R.id.happy_num,String.format(getContext().getResources().getString(R.string.happy_num),bean.getClickRate()));
                holder.setGone(R.id.happy_time, true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationController.goToBookDetailPage(bean.getBookId(), bean.getBookName());
                        MobClickUtil.singleTon().mobClick("click_search_result");
                    }
                });
                break;
            case LANGUAGE://语文
            case XINGAINIANENGLISH://新概念英语
                // The lock and alert views of item_language_class_list are hidden on every row of
                // these two types.
                holder.getView(R.id.language_suo).setVisibility(View.GONE);
                holder.getView(R.id.language_alert).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These two types start BookDetailActivity directly with the _bookId
                        // extra, where the other branches go through NavigationController.
                        Intent i = new Intent(getContext(), BookDetailActivity.class);
                        i.putExtra("_bookId", bean.getBookId());
                        getContext().startActivity(i);
                        MobClickUtil.singleTon().mobClick("click_search_result");
                    }
                });
                holder.setText(R.id.language_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), bean.getBookName(), keyWord));
                holder.setText(R.id.language_num, bean.getClickRate());
                // The duration is shown as given, prefixed with 时长.
                holder.setText(R.id.language_time, "时长" + bean.getLengthOfTime());
                break;
            case QINZI:
            case QINMI:
            case ZIWOCHENGZHANG:
            case SHIJIANGUANLI://时间管理
            case OTHER:
            case HUIBEN://绘本
            case READ:
                // The category types share item_newbook. The read count uses the read_num format.
                // The finished marker shows only when isFinish() is 1; otherwise setVisible false
                // hides it but keeps its space.
                holder.setText(R.id.newbook_des, bean.getSpread());
                holder.setText(R.id.newbook_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), bean.getBookName(), keyWord));
                holder.setText(R.id.newbook_num, String.format(getContext().getString(R.string.read_num), bean.getClickRate()));
                holder.setGone(R.id.newbook_time, true);
                holder.setVisible(R.id.newbook_read, bean.isFinish() == 1 ? true : false);
                // Covers here use the no_booklist placeholder and the dp_1 corner radius, while
                // the training-camp branch uses no_default1_1 and dp_2.
                ImageLoader.newBuilder(getContext(), (ImageView) holder.getView(R.id.new_book_iv), bean.getImageUrl(), R.mipmap.no_booklist).roundCorner((int) getContext().getResources().getDimension(R.dimen.dp_1)).build();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationController.goToBookDetailPage(bean.getBookId(), bean.getBookName());
                        MobClickUtil.singleTon().mobClick("click_search_result");
                    }
                });
                break;
            case SHICI://诗词
                // Poetry reuses the item_newbook ids but puts the author in the description slot.
                // It also shows the raw click rate without the read_num format.
                holder.setText(R.id.newbook_des, bean.getBookAuthor());
                holder.setText(R.id.newbook_name, CommentUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.red_color), bean.getBookName(), keyWord));
                holder.setText(R.id.newbook_num, bean.getClickRate());
                holder.setGone(R.id.newbook_time, true);
                holder.setVisible(R.id.newbook_read, bean.isFinish() == 1 ? true : false);
                ImageLoader.newBuilder(getContext(), (ImageView) holder.getView(R.id.new_book_iv), bean.getImageUrl(), R.mipmap.no_booklist).roundCorner((int) getContext().getResources().getDimension(R.dimen.dp_1)).build();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationController.goToBookDetailPage(bean.getBookId(), bean.getBookName());
                        MobClickUtil.singleTon().mobClick("click_search_result");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the keyword. Rows already on screen keep their old title highlighting until they
     * are bound again.
     */
    public void searhWord(String keyWord){
        this.keyWord=keyWord;
    }

}
