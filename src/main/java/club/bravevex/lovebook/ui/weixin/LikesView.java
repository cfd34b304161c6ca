/*
 * A TextView that renders a list of likers as one line: an icon from R.mipmap.zan_green followed
 * by nicknames separated by " , ". setList only stores the list, and notifyDataSetChanged builds
 * the styled text from it, so callers call them in that order after each data change. Each
 * nickname is wrapped in a ClickableSpan drawn in red without underline.
 */
package club.bravevex.lovebook.ui.weixin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.CircleMovementMethod;

import io.reactivex.annotations.Nullable;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class LikesView extends TextView {
    private Context mContext;
    /**
     * Set by setList and read only by notifyDataSetChanged; null until the first setList.
     */
    private List<HomeBean.ResultBean.ListBean.UserLikeListBean> list;

    public LikesView(Context context) {
        this(context,null);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;

    }

    public void setList(List<HomeBean.ResultBean.ListBean.UserLikeListBean> list) {
        this.list = list;
    }


    public void notifyDataSetChanged(){


        //如果不为空并且点赞列表数量大于0
        if(list!=null&&list.size()>0){
            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
            spannableStringBuilder.append(setImageSpan());
            //遍历点赞列表，适用spannableStringBuilder.append设置文字内容
            for(int i=0;i<list.size();i++){
                HomeBean.ResultBean.ListBean.UserLikeListBean like=list.get(i);
                spannableStringBuilder.append(setClickableSpan(like.getNickName(),like));
                if(i!=list.size()-1){
                    spannableStringBuilder.append(" , " );
                }else{
                    spannableStringBuilder.append(" ");
                }
            }

            setText(spannableStringBuilder);
            setMovementMethod(new CircleMovementMethod(0xFFCCCCCC, 0xFFCCCCCC));
        }

    }
//设置文本内容
    public SpannableString setClickableSpan(String content, final HomeBean.ResultBean.ListBean.UserLikeListBean like) {
        SpannableString spanableInfo = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red_color));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole nickname; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right
        // after it, such as the separator, out of the span and so out of the red styling.
        spanableInfo.setSpan(clickableSpan, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    //在文本前插入图片
    private SpannableString setImageSpan() {
        String spaceHolder = "  ";
        SpannableString spanableInfo = new SpannableString(spaceHolder);
        //插入的图片资源
        ImageSpan span = new ImageSpan(getContext(), R.mipmap.zan_green, ImageSpan.ALIGN_BOTTOM);
        // The image replaces only the first of the two spaces (index 0 to 1), so the second space
        // stays as a gap between the icon and the first name.
        spanableInfo.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

}
