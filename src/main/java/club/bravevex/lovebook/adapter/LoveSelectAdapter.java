/*
 * Binds subject entries from the home page data into items of the layout whose id is passed to the
 * constructor, using BaseQuickAdapter to create holders and call convert once per item. Each item
 * shows the subject image in a RoundImageView, loaded through GlideUtils, and the subject name
 * underneath.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LoveSelectAdapter extends BaseQuickAdapter<FirstFragmentDataBean.ResultBean.SubjectListBean, BaseViewHolder> {
    public LoveSelectAdapter(int i, @Nullable List<FirstFragmentDataBean.ResultBean.SubjectListBean> list) {
        super(i, list);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, FirstFragmentDataBean.ResultBean.SubjectListBean item) {
        RoundImageView love_select_iv = helper.getView(R.id.love_select_iv);
        //加载书本
        RequestOptions requestOptions = new RequestOptions();
        // The same image serves as placeholder and error image, so a cover still loading looks the
        // same as one that failed.
        requestOptions.error(R.mipmap.no_image21).placeholder(R.mipmap.no_image21);
        GlideUtils.loadImage(getContext(), item.getSubjectImg(), requestOptions, love_select_iv);
        // Sets the subject name into love_select_tv of the current item.
        helper.setText(R.id.love_select_tv, item.getSubjectName());
    }


}
