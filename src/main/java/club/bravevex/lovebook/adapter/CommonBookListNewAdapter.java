/*
 * Binds book-list rows for a single content module, and the module code passed at construction
 * decides every row's layout and binding. Each data-changing entry point first stamps the incoming
 * items with an item type from getCurItemType, then hands them to the base adapter. The base
 * adapter uses that stamp as the view type, picks the layout registered in the constructor, and
 * calls convert. convert casts the item to the bean class expected for that type, fills the row's
 * views and sets a click that opens a detail screen.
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

public class CommonBookListNewAdapter<T extends BookBaseBean> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * View-type codes, each registered against one layout in the constructor. Only HAPPY's value
     * (5) equals the moduleType string that selects it; "7", "16" and "9" map to 2, 4 and 3.
     */
    public static final int HAPPY = 5;
    public final static int COMMONBOOKTYPE_VALUE = 1;
    public final static int POETRYBOOKTYPE_VALUE = 2;
    public final static int DEPARTMENTLANGUAGEBOOKTYPE_VALUE = 3;
    public final static int ENGLISH_VALUE = 4;
    /**
     * Shared image options, built on the first bind and reused for every later row of the English,
     * common and department-language types.
     */
    private RequestOptions options;
    /**
     * Fixed at construction, because nothing in this class changes it afterwards, so one adapter
     * instance renders every row with the same layout.
     */
    private String moduleType = "";

    /**
     * Items in the list passed here go to super unchanged and are not stamped by getCurItemType,
     * so they keep whatever item type they already carry. Only the overridden add, set and replace
     * methods apply the module mapping.
     */
    public CommonBookListNewAdapter(@Nullable List<T> data, String moduleType) {
        super(data);

        this.moduleType = moduleType;
        addItemType(COMMONBOOKTYPE_VALUE, R.layout.item_newbook);
        addItemType(POETRYBOOKTYPE_VALUE, R.layout.item_newpoetry);
        addItemType(DEPARTMENTLANGUAGEBOOKTYPE_VALUE, R.layout.item_language_new_class);

        addItemType(ENGLISH_VALUE, R.layout.item_language_class);

        addItemType(HAPPY, R.layout.item_happy_new);

    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

        // Built lazily on the first bind, with a placeholder and error image of no_booklist and
        // corners rounded by dp_3.
        if (options == null) {
            CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(transformation);
        }


        // The view type comes from the itemType stamped by getCurItemType. Each item must
        // therefore be an instance of the bean class matching moduleType, or the cast in its case
        // throws ClassCastException.
        switch (helper.getItemViewType()) {
            case ENGLISH_VALUE:
                EnglishDto.Data.ListBean englishDto = ((EnglishDto.Data.ListBean) item);
                // The English row reuses the common layout ids. The read badge is always hidden
                // and the action label gets fixed text.
                ImageLoader.loadImage(getContext(), englishDto.typeImageUrl, options, helper.getView(R.id.new_book_iv));
                helper.setVisible(R.id.newbook_read, false);
                helper.setText(R.id.newbook_name, englishDto.typeName);
                // The update count is formatted into the updateNum string resource after boxing
                // videoNum as an Integer.
                helper.setText(R.id.newbook_des, String.format(getContext().getString(R.string.updateNum), Integer.valueOf(englishDto.videoNum)));
                helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), englishDto.upTime));
                helper.setText(R.id.newbook_learn, "去学习");
                // A click opens LanguageActivity with the item's module and type ids under
                // "_moduleId" and "_typeId".
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), LanguageActivity.class);
                    intent.putExtra("_moduleId", englishDto.moduleId);
                    intent.putExtra("_typeId", englishDto.typeId);
                    getContext().startActivity(intent);
                });
                break;

            case COMMONBOOKTYPE_VALUE:
                CommonBookListBean.ResultBean.ListBean listBean = (CommonBookListBean.ResultBean.ListBean) item;
                helper.setText(R.id.newbook_des, listBean.getSpread());
                helper.setText(R.id.newbook_name, listBean.getBookName());
                helper.setText(R.id.newbook_num, listBean.getClickRate());
                helper.setText(R.id.newbook_time, String.format(getContext().getString(R.string.happy_time), listBean.getUpTime()));
                // Visibility is set in both directions so that a recycled row does not keep the
                // badge from an earlier item. The badge shows only when isFinish is exactly 1.
                helper.setVisible(R.id.newbook_read, listBean.getIsFinish() == 1);
                ImageLoader.loadImage(getContext(), listBean.getImageUrl(), options, helper.getView(R.id.new_book_iv));
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("_bookId", listBean.getBookId());
                    getContext().startActivity(intent);
                });
                break;

            case POETRYBOOKTYPE_VALUE:
                // The poetry case builds its own options on every bind, with the same placeholder,
                // error image and dp_3 corner radius as the shared options.
                CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
                RequestOptions   options1 = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(transformation);
                CommonBookListBean.ResultBean.ListBean dto1 = (CommonBookListBean.ResultBean.ListBean) item;
                helper.setText(R.id.newbook_des, dto1.getSpread());
                helper.setText(R.id.newbook_name, dto1.getBookName());
                helper.setText(R.id.newbook_num, dto1.getClickRate());
                helper.setText(R.id.newbook_time,String.format(getContext().getString(R.string.happy_time), dto1.getUpTime()));
                helper.setVisible(R.id.newbook_read,dto1.getIsFinish() == 1);
                ImageLoader.loadImage(getContext(), dto1.getImageUrl(), options1, helper.getView(R.id.new_book_iv));
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("_bookId", dto1.getBookId());
                    getContext().startActivity(intent);
                });
                break;

            case DEPARTMENTLANGUAGEBOOKTYPE_VALUE:
                // Department-language rows bind only the cover and the type name, with the read
                // badge hidden. The click carries module and type ids, not a book id.
                TextBookListBean textBookListBean = ((TextBookListBean) item);
                ImageLoader.loadImage(getContext(), textBookListBean.getTypeImageUrl(), options, helper.getView(R.id.new_book_iv));
                helper.setVisible(R.id.newbook_read, false);
                helper.setText(R.id.newbook_name, textBookListBean.getTypeName());
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), LanguageActivity.class);
                    intent.putExtra("_moduleId", textBookListBean.getModuleId());
                    intent.putExtra("_typeId", textBookListBean.getTypeId());
                    getContext().startActivity(intent);
                });
                break;

            case HAPPY:
                // HAPPY rows bind three text fields and a click to the book detail page, and load
                // no image.
                CommonBookListBean.ResultBean.ListBean bean = (CommonBookListBean.ResultBean.ListBean) item;
                helper.setText(R.id.happy_des, bean.getSpread());
                helper.setText(R.id.happy_name, bean.getBookName());
                helper.setText(R.id.happy_num,bean.getClickRate());
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("_bookId", bean.getBookId());
                    getContext().startActivity(intent);
                });
                break;

        }

    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        // Each item is stamped before super.addData so that its view type is already set when the
        // base adapter inserts the items and binds them.
        for (T t : newData) {
            t.setItemType(getCurItemType());
        }
        super.addData(newData);
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        // A null list skips the stamping loop and is passed to super as is.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                T t = data.get(i);
                t.setItemType(getCurItemType());
            }
        }
        super.setNewData(data);

    }

    @Override
    public void replaceData(@NonNull Collection<? extends T> data) {
        // Replacement data is stamped the same way, so it renders with this adapter's single
        // layout.
        for (T t : data) {
            t.setItemType(getCurItemType());
        }
        super.replaceData(data);
    }

    @Override
    public void addData(@NonNull T data) {
        // The single-item and positional variants stamp in the same way, so no insertion path
        // reaches super with an unset type.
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
        for (T t : newData) {
            t.setItemType(getCurItemType());
        }
        super.addData(position, newData);
    }

    /**
     * 根据moduleType 选择 item类型
     */
    private int getCurItemType() {
        int curItemType;
        // A String switch calls hashCode on moduleType, so it must not be null. For example, "7"
        // yields 2 (item_newpoetry), while "3" or the initial "" falls to the default, 1
        // (item_newbook).
        switch (moduleType) {
            case "7":
                curItemType = POETRYBOOKTYPE_VALUE;
                break;

            case "16":
                curItemType = ENGLISH_VALUE;
                break;

            case "5":
                curItemType = HAPPY;
                break;

            case "9":
                curItemType = DEPARTMENTLANGUAGEBOOKTYPE_VALUE;
                break;
            default:
                curItemType = COMMONBOOKTYPE_VALUE;
                break;
        }

        return curItemType;
    }

    /**
     * Gives callers the same moduleType-to-view-type mapping without an adapter instance. For
     * example, "16" returns ENGLISH_VALUE, 4.
     */
    public static int getCurItemType(String moduleType) {
        int curItemType;
        switch (moduleType) {
            case "7":
                curItemType = POETRYBOOKTYPE_VALUE;
                break;

            case "16":
                curItemType = ENGLISH_VALUE;
                break;

            case "5":
                curItemType = HAPPY;
                break;

            case "9":
                curItemType = DEPARTMENTLANGUAGEBOOKTYPE_VALUE;
                break;
            default:
                curItemType = COMMONBOOKTYPE_VALUE;
                break;
        }

        return curItemType;
    }

}
