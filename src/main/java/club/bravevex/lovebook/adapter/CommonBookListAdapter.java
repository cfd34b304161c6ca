/*
 * Binds book-list rows of four kinds into one RecyclerView. The kind is never read from the data:
 * whenever items enter through setNewData, replaceData or any addData overload, each bean is
 * stamped with an item type derived from moduleType, so every row in one adapter shares a kind.
 * BaseMultiItemQuickAdapter then picks a layout from that type, and convert switches on it to cast
 * the item and fill the row. Tapping a row opens BookDetailActivity with "_bookId", or
 * LanguageActivity with "_moduleId" and "_typeId".
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BookBaseBean;
import club.bravevex.lovebook.dto.CommonBookListBean;
import club.bravevex.lovebook.dto.EnglishDto;
import club.bravevex.lovebook.dto.TextBookListBean;
import club.bravevex.lovebook.page.bbywList.LanguageActivity;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * 书籍列表的几种条目类型
 * 1，公共书籍
 * 2，古诗书籍模块
 * 3，分科书籍模块
 * 4，英语书籍模块
 *
 * @param <T>
 */
public class CommonBookListAdapter<T extends BookBaseBean> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {


    //公共书籍
    public static final int COMMONBOOKTYPE_VALUE = 1;
    //古诗模块
    public static final int POETRYBOOKTYPE_VALUE = 2;
    //分科模块
    public static final int DEPARTMENTLANGUAGEBOOKTYPE_VALUE = 3;
    //英语模块
    public static final int ENGLISH_VALUE = 4;
    /**
     * Rounded-corner Glide options with a fallback image, built once on the first convert call and
     * then reused by the common, subject and English rows.
     */
    private RequestOptions options;
    /**
     * Selects the item type in getCurItemType. It must not be null when data is added, because
     * switching on a null String throws NullPointerException.
     */
    private String moduleType = "";

    /**
     * Subject and English types share item_language_class, so their rows differ only in the fields
     * convert fills and the bean class it casts to.
     */
    public CommonBookListAdapter(@Nullable List<T> data, String moduleType) {
        super(data);
        this.moduleType = moduleType;
        addItemType(COMMONBOOKTYPE_VALUE, R.layout.item_newbook);
        addItemType(POETRYBOOKTYPE_VALUE, R.layout.item_newpoetry);
        addItemType(DEPARTMENTLANGUAGEBOOKTYPE_VALUE, R.layout.item_language_class);
        addItemType(ENGLISH_VALUE, R.layout.item_language_class);
    }

    /**
     * The cast in each case needs every item to be the bean class that matches its type. Since the
     * type comes from moduleType alone, a list of the wrong class for the module fails with
     * ClassCastException here.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // getContext() is only usable once the adapter is attached, so the options are created
        // lazily here rather than in the constructor.
        if (options == null) {
            CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions()
                    .placeholder(R.mipmap.no_booklist)
                    .error(R.mipmap.no_booklist);
            options = options.transform(transformation);
        }
        switch (helper.getItemViewType()) {
            case COMMONBOOKTYPE_VALUE:
                // bean is captured by the click listener below, so the listener always opens the
                // book bound on this pass.
                CommonBookListBean.ResultBean.ListBean bean = (CommonBookListBean.ResultBean.ListBean) item;
                //推荐理由
                helper.setText(R.id.newbook_des, bean.getSpread());
                //书名
                helper.setText(R.id.newbook_name, bean.getBookName());
                //浏览量
                helper.setText(R.id.newbook_num, bean.getClickRate());
                //更新时间
                helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), bean.getUpTime()));
                // The read marker shows only when isFinish is exactly 1; any other value, 0
                // included, hides it.
                helper.setVisible(R.id.newbook_read, bean.getIsFinish() == 1);
                //图片
                ImageLoader.loadImage(getContext(), bean.getImageUrl(), options, (ImageView) helper.getView(R.id.new_book_iv));
                // The listener is replaced on every bind because recycled views would otherwise
                // keep opening the previous row's book.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("_bookId", bean.getBookId());
                        getContext().startActivity(intent);
                    }
                });
                break;
            case POETRYBOOKTYPE_VALUE:
                // Unlike the other cases, poetry rows build a fresh but equivalent set of options
                // on every bind instead of using the shared field.
                CornerTransform transformation1 = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
                RequestOptions options1 = new RequestOptions()
                        .placeholder(R.mipmap.no_booklist)
                        .error(R.mipmap.no_booklist);
                options1 = options1.transform(transformation1);

                // Poetry rows use the same bean class and fields as common rows; only the layout,
                // item_newpoetry, differs.
                CommonBookListBean.ResultBean.ListBean bean1 = (CommonBookListBean.ResultBean.ListBean) item;
                //推荐理由
                helper.setText(R.id.newbook_des, bean1.getSpread());
                //书名
                helper.setText(R.id.newbook_name, bean1.getBookName());
                //浏览量
                helper.setText(R.id.newbook_num, bean1.getClickRate());
                //更新时间
                helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), bean1.getUpTime()));
                helper.setVisible(R.id.newbook_read, bean1.getIsFinish() == 1);
                //图片
                ImageLoader.loadImage(getContext(), bean1.getImageUrl(), options1, (ImageView) helper.getView(R.id.new_book_iv));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("_bookId", bean1.getBookId());
                        getContext().startActivity(intent);
                    }
                });
                break;
            case DEPARTMENTLANGUAGEBOOKTYPE_VALUE:
                // Subject rows show a category rather than a book, so the read marker is hidden
                // and the description shows the video count through the updateNum format.
                TextBookListBean textBookListBean = (TextBookListBean) item;
                ImageLoader.loadImage(getContext(), textBookListBean.getTypeImageUrl(), options, (ImageView) helper.getView(R.id.new_book_iv));
                helper.setVisible(R.id.newbook_read, false);
                helper.setText(R.id.newbook_name, textBookListBean.getTypeName());
                helper.setText(R.id.newbook_des, String.format(getContext().getString(R.string.updateNum), textBookListBean.getVideoNum()));
                helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), textBookListBean.getUpTime()));
                helper.setText(R.id.newbook_learn, "去学习");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both module and type ids are passed so LanguageActivity can open the
                        // matching category.
                        Intent intent = new Intent(getContext(), LanguageActivity.class);
                        intent.putExtra("_moduleId", textBookListBean.getModuleId());
                        intent.putExtra("_typeId", textBookListBean.getTypeId());
                        getContext().startActivity(intent);
                    }
                });
                break;
            case ENGLISH_VALUE:
                // The English bean exposes public fields instead of getters but fills the same
                // views as the subject case.
                EnglishDto.Data.ListBean englishListBean = (EnglishDto.Data.ListBean) item;
                ImageLoader.loadImage(getContext(), englishListBean.typeImageUrl, options, (ImageView) helper.getView(R.id.new_book_iv));
                helper.setVisible(R.id.newbook_read, false);
                helper.setText(R.id.newbook_name, englishListBean.typeName);
                helper.setText(R.id.newbook_des, String.format(getContext().getString(R.string.updateNum), englishListBean.videoNum));
                helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), englishListBean.upTime));
                helper.setText(R.id.newbook_learn, "去学习");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LanguageActivity.class);
                        intent.putExtra("_moduleId", englishListBean.moduleId);
                        intent.putExtra("_typeId", englishListBean.typeId);
                        getContext().startActivity(intent);
                    }
                });
                break;
        }

    }

    /**
     * Each addData and replace override stamps the item type on the incoming beans before handing
     * them to the base adapter, so the type is set before any view type is read. The beans
     * themselves are changed, not copies.
     */
    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        for (T bean : newData) {
            bean.setItemType(getCurItemType());
        }
        super.addData(newData);
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        // A null list skips stamping and is still passed on, leaving the base adapter to handle
        // it.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setItemType(getCurItemType());
            }
        }
        super.setNewData(data);
    }

    @Override
    public void replaceData(@NonNull Collection<? extends T> data) {
        for (T bean : data) {
            bean.setItemType(getCurItemType());
        }
        super.replaceData(data);
    }


    /**
     * Single-item variants follow the same rule: the type is set first, then the base class
     * inserts.
     */
    @Override
    public void addData(@NonNull T data) {
        data.setItemType(getCurItemType());
        super.addData(data);
    }


    @Override
    public void addData(int position, @NonNull T data) {

        data.setItemType(getCurItemType());
        super.addData(position, data);

    }


    @Override
    public void addData(int position, @NonNull Collection<? extends T> newData) {
        for (T bean : newData) {
            bean.setItemType(getCurItemType());
        }
        super.addData(position, newData);
    }

    /**
     * Maps moduleType to an item type, for example "7" gives 2 (poetry) and "16" gives 4
     * (English). Any unlisted value, including the default "", falls to 1 (common books).
     */
    private int getCurItemType() {
        int itemType = 0;
        switch (moduleType) {
            case "9":
                itemType = DEPARTMENTLANGUAGEBOOKTYPE_VALUE;
                break;
            case "7":
                itemType = POETRYBOOKTYPE_VALUE;
                break;
            case "16":
                itemType = ENGLISH_VALUE;
                break;
            default:
                itemType = COMMONBOOKTYPE_VALUE;
                break;

        }

        return itemType;
    }

    /**
     * Same mapping as the instance method, but it takes the module string as an argument so
     * callers can work out a row type without an adapter; "9" returns 3.
     */
    public static int getCurItemType(String moduleType) {
        int itemType = 0;
        switch (moduleType) {
            case "9":
                itemType = DEPARTMENTLANGUAGEBOOKTYPE_VALUE;
                break;
            case "7":
                itemType = POETRYBOOKTYPE_VALUE;
                break;
            case "16":
                itemType = ENGLISH_VALUE;
                break;
            default:
                itemType = COMMONBOOKTYPE_VALUE;
                break;

        }

        return itemType;
    }


}
