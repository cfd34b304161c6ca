/*
 * Binds one course into a row: title, play count, a rounded cover image, an access badge and an
 * audio or video label. The constructor looks up the views once and creates a purchase popup that
 * stays with the holder. setChildData may then run many times as the row is reused, and each call
 * installs a new click listener that captures the current course. Tapping the row either opens the
 * course or, when the course is not playable, shows the purchase popup.
 */
package club.bravevex.lovebook.adapter.expanable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ViewHolder;
import club.bravevex.lovebook.dto.HomeDtoNew;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.chenxi.PopChenxiBuyVip;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;

public class AgencyChildViewHolder extends ViewHolder {
    private final ImageView agencyTypeIv,iv_vip_icon;
    private final TextView tvTitle, studyNum,tv_agency_type;
    private final LinearLayout ll_agency_child;
    private final RelativeLayout rl_agency_pic;
    private final PopChenxiBuyVip popChenxiBuyVip;

    public AgencyChildViewHolder(View itemView, Context context) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.agencyName);
        studyNum = itemView.findViewById(R.id.agencyClick);
        agencyTypeIv = itemView.findViewById(R.id.agencyTypeIv);
        rl_agency_pic = itemView.findViewById(R.id.rl_agency_pic);
        iv_vip_icon = itemView.findViewById(R.id.iv_vip_icon);
        ll_agency_child = itemView.findViewById(R.id.ll_agency_child);
        tv_agency_type = itemView.findViewById(R.id.tv_agency_type);
        // One popup per holder, built with the context the adapter supplies, so the click handler
        // can show it without creating it again.
        popChenxiBuyVip = new PopChenxiBuyVip(context);
    }

    public void setChildData(Context context, final HomeDtoNew.Data.TutoringCourseListBean courseListBean,String schoolId, String tutoringCourseTypeId) {

        tvTitle.setText(courseListBean.courseName);
        // The play count is joined with a fixed suffix, so a count of 120 appears as 120 followed
        // by the suffix text.
        studyNum.setText(courseListBean.coursePlayAmount + "人学过");

        // Corner radius comes from the dp_3 dimension resource, which getDimension has already
        // converted to pixels.
        CornerTransform cornerTransform = new CornerTransform(context,context.getResources().getDimension(R.dimen.dp_3));

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.kcfm_round)
                .placeholder(R.mipmap.kcfm_round)
                .transform(new MultiTransformation(new CenterInside(), cornerTransform));

        // Held in a final local so the click handler below can pass the same URL on to the next
        // screen.
        final String picUrl = courseListBean.imgUrl;
        // A null or empty URL loads the local cover resource through the same options, so the row
        // still gets a rounded image.
        if (TextUtils.isEmpty(picUrl)){
            ImageLoader.loadImage(context, R.mipmap.kcfm_round, options, agencyTypeIv);
        }else {
            ImageLoader.loadImage(context, picUrl, options, agencyTypeIv);
        }

        if (courseListBean.courseAuthType.equals("1")){
            //会员
           iv_vip_icon.setImageResource(R.mipmap.vip_icon);
        }else if (courseListBean.courseAuthType.equals("2")){
            //免费
            iv_vip_icon.setImageResource(R.mipmap.mf_icon);
        }

        if (courseListBean.courseType.equals("1")){
            //音频
            tv_agency_type.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.tb_yp,0,0,0);
            tv_agency_type.setText("音频");
        }else if (courseListBean.courseType.equals("2")){
            //视频
            tv_agency_type.setText("视频");
            tv_agency_type.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.tb_sp,0,0,0);
        }

        ll_agency_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the string 1 counts as playable; any other value, including 0, leads to the
                // purchase popup.
                if (courseListBean.userCanPlay.equals("1")){
                    //音频
                    if (courseListBean.courseType.equals("1")){
                        // Audio courses open the detail screen with the school and course type ids
                        // from the adapter and an empty fourth argument.
                        NavigationController.goToAgencyCourseDetailActivity(courseListBean.courseId, CommonUtils.AgencyImageView(),schoolId,"",tutoringCourseTypeId,picUrl);
                    }else if (courseListBean.courseType.equals("2")){//视频
                        // Video courses go straight to playback with the course's media URL and
                        // share URL; the final argument is passed as false.
                        NavigationController.goToAgencyCoursePlayActivity(courseListBean.url,courseListBean.courseName,picUrl,courseListBean.courseId,courseListBean.shareUrl,false);
                    }
                }else {
                    if (popChenxiBuyVip != null){
                        // The purchase note is prepared first, then the window is displayed.
                        popChenxiBuyVip.showBuyVipNote();
                        popChenxiBuyVip.showPopupWindow();
                    }

                }
            }
        });
    }
}
