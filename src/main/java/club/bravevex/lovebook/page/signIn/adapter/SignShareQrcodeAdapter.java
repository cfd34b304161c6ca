/*
 * Lists classes with a marker icon and remembers one selected QR code string. A row shows the
 * selected icon when its classQrcode equals that string, so at most one distinct code is marked,
 * though rows sharing a code are all marked. setSelectItem changes the choice and redraws the
 * list.
 */
package club.bravevex.lovebook.page.signIn.adapter;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.TeacherClassBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SignShareQrcodeAdapter extends BaseQuickAdapter<TeacherClassBean.ListBean, BaseViewHolder> {

    /**
     * Starts empty, so no row matches until a code is set; it must not be null because convert
     * calls equals on it.
     */
    private String selectQrcode = "";

    public SignShareQrcodeAdapter() {
        super(R.layout.item_pop_chose_class);
        selectQrcode = "";
    }

    public String getSelectQrcodeStr() {
        return selectQrcode;
    }


    public void setSelectItem(String qrcode) {
        selectQrcode = qrcode;
        // A full redraw is needed so the previously selected row also clears its marker, not just
        // the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TeacherClassBean.ListBean item) {
        helper.setText(R.id.tv_class_name, item.className);
        // Every row is first reset to the unselected icon, because rows are recycled and may still
        // show an earlier selection.
        helper.setImageResource(R.id.iv_chose_item, R.mipmap.wxz);
        if (selectQrcode.equals(item.classQrcode)) {
            helper.setImageResource(R.id.iv_chose_item, R.mipmap.xz);
        }
    }
}
