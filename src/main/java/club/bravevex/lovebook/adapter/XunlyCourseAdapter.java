/*
 * Renders the course list of a camp in a RecyclerView. For each row it picks a type icon, a trial
 * badge, a VIP badge and whether a lock icon shows, then routes taps either to an audio or video
 * detail screen or to a toast. updateData sets the camp-level state together with the list: ids,
 * names, image, description, the free flag, the voucher discount and isUserPlay. Every row's bind
 * and click share that state, so updateData should run before rows are bound. The lock icon's
 * visibility, decided in onBindViewHolder, is later read by the click handler to allow or refuse
 * opening a course.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.XunLianYingCourseBean;
import club.bravevex.lovebook.page.training.course.XlyCourseDetailActivity;
import club.bravevex.lovebook.page.training.course.XlyCourseVideoDetailActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class XunlyCourseAdapter extends RecyclerView.Adapter<XunlyCourseAdapter.MyViewHolder> {

    private List<XunLianYingCourseBean> courseList;
    private Context context;
    /**
     * "1" means the free voucher is in use. The lock logic and the discountMoney parse both depend
     * on it.
     */
    private String isUserPlay;

    private String campId;
    private String campName;
    private String campCourseNum;
    private String campImage;
    private String campDes;
    private boolean isFreeCourse;      //整个课程是否免费
    private String discountMoney;      // 0.00：表示使用了免费券
    private boolean isJoin;                  //营地是否为购买营地

    public XunlyCourseAdapter(Context context) {
        this.context = context;
        courseList = new ArrayList<>();
    }

    /**
     * A null list becomes an empty one. Otherwise the caller's list object is kept as is, and
     * addData later appends into that same object.
     */
    public void updateData(List<XunLianYingCourseBean> list,boolean isJoin, String campId, String campName, String campCourseNum, String campImage, String campDes, boolean isFreeCourse, String discountMoney, String isUserPlay) {
        final List<XunLianYingCourseBean> tempData;
        if (list == null) {
            tempData = new ArrayList<>();
        } else {
            tempData = list;
        }
        this.isJoin = isJoin;
        this.campId = campId;
        this.campName = campName;
        this.campCourseNum = campCourseNum;
        this.campImage = campImage;
        this.campDes = campDes;
        this.courseList = tempData;
        this.isFreeCourse = isFreeCourse;
        this.discountMoney = discountMoney;
        this.isUserPlay = isUserPlay;
        notifyDataSetChanged();
    }

    public void addData(@NonNull List<XunLianYingCourseBean> data) {
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        // The insert range starts at the old size, so appending 5 courses to 10 existing ones
        // reports positions 10 to 14.
        int positionStart = courseList.size();
        courseList.addAll(data);
        notifyDataSetChanged();
        notifyItemRangeInserted(positionStart, data.size());
        notifyItemRangeChanged(positionStart, data.size());
    }

    public int getDataSize() {
        return courseList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.
                from(context).
                inflate(R.layout.xly_course_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final XunLianYingCourseBean bean = courseList.get(i);
        // Reset on every bind because a recycled row may still carry INVISIBLE from an earlier
        // item that was neither audio nor video.
        holder.courseTimeTv.setVisibility(View.VISIBLE);
        if ("2".endsWith(bean.getMaterialTypeId())) {
            holder.courseTypeImage.setImageResource(R.mipmap.a_course_icon);
        } else if ("3".endsWith(bean.getMaterialTypeId())) {
            holder.courseTypeImage.setImageResource(R.mipmap.v_course_icon);
        } else {
            holder.courseTypeImage.setImageResource(R.mipmap.i_course_icon);
            holder.courseTimeTv.setVisibility(View.INVISIBLE);
            holder.isLastestTv.setVisibility(View.INVISIBLE);
            holder.coursePlayPTv.setVisibility(View.INVISIBLE);
        }

        if ("1".equals(bean.isFree())) {
            holder.testTv.setVisibility(View.VISIBLE);
        }else{
            holder.testTv.setVisibility(View.GONE);
        }

        /**
         * 课程是否免费：true-免费 false-收费
         * 1.收费课程 (免费课程 isFreeCourse有值 为true)
         * 2.免费课程 只有isFreeCourse为true 其他值都不需要判断
         * 3.部分课程免费 ( isFreeCourse=false)
         * showLock 为 true 时隐藏锁图标（可学习）
         */
        boolean showLock;
        // A wholly free course unlocks every row. Otherwise the voucher check runs, and it parses
        // discountMoney only when isUserPlay is "1", so discountMoney must then be numeric.
        if (isFreeCourse) {
            showLock = true;
        }
        else {
            // 收费课程中，有赠品
            if ("1".equals(isUserPlay) && Float.parseFloat(discountMoney) == 0) {
                // 使用免费券 ：课程全部解锁
                showLock = true;
            } else {
                // 不使用免费券 ：显示课程真实情况。
                // 没有使用免费券的情况下，默认课程是锁着的（包括免费课程）
                showLock = false;
                // In this branch the VIP badge starts hidden and is shown only for rows whose
                // isFree is "3".
                holder.vipst.setVisibility(View.GONE);
                // 看真实课程情况
                if ("1".equals(bean.isFree())) {  // 试学课
                    // Trial lessons (isFree "1") stay open even without a voucher.
                    showLock = true;
                } else if ("3".equals(bean.isFree())) {      //非试学课中的免费课程
                    //展示vip标识
                    holder.vipst.setVisibility(View.VISIBLE);
                    // Example: isFreeCourse false, isUserPlay "0" and discountMoney "5.00" skip
                    // the all-unlock path. Then a row with isFree "3" and isUpdate "2" ends up
                    // locked, with the VIP badge visible.
                    if ("1".equals(isUserPlay)) {  //使用免费券
                        showLock = true;
                    } else {         //未使用免费券
                        // Without a voucher, isUpdate "2" keeps the row locked and any other value
                        // opens it.
                        if ("2".equals(bean.isUpdate())) {
                            showLock = false;
                        }
                        else {
                            showLock = true;
                        }
                    }
                } else {    // 收费课程，根据接口返回判断
                    // Paid lessons use the same isUpdate rule, where "2" means locked.
                    if ("2".equals(bean.isUpdate())) {
                        showLock = false;
                    } else {
                        showLock = true;
                    }
                }
            }
        }


        // showLock true means the course is playable, so the lock image is hidden. The click
        // handler depends on exactly this visibility.
        if (showLock) {
            holder.courseIsFreeImage.setVisibility(View.INVISIBLE);
        } else {
            holder.courseIsFreeImage.setVisibility(View.VISIBLE);
        }

        // The duration text is set even when the view was hidden above for non-media types.
        holder.courseTimeTv.setText("时长 " + bean.getTimeLength());
        if (!TextUtils.isEmpty(bean.getPlayPace())) {
            holder.coursePlayPTv.setVisibility(View.VISIBLE);
            holder.coursePlayPTv.setText(" | " + bean.getPlayPace());
        } else {
            holder.coursePlayPTv.setVisibility(View.GONE);
        }
        holder.courseNameTv.setText(bean.getCourseName());
        if ("1".equals(bean.isLastCourse())) {
            holder.isLastestTv.setVisibility(View.VISIBLE);
        } else {
            holder.isLastestTv.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping is allowed only when the lock image is not visible. A locked row falls
                // through to the toast instead.
                if (holder.courseIsFreeImage.getVisibility() != View.VISIBLE) {

                    // A user who is not logged in is sent to login and nothing is opened.
                    if (!CommonUtils.getUserLocal(context)) {
                        CommonUtils.toLogin(context);
                        return;
                    }

                    // Type "2" opens the audio detail screen and "3" the video one, with methodId
                    // carrying the course id. Other types do nothing on tap.
                    if ("2".equals(bean.getMaterialTypeId())) {
                        //音频
                        Intent intent = new Intent(context, XlyCourseDetailActivity.class);
                        intent.putExtra("campId", campId);
                        intent.putExtra("methodId", bean.getCourseId());
                        intent.putExtra("campName", campName);
                        intent.putExtra("campCourseNum", campCourseNum);
                        intent.putExtra("campImage", campImage);
                        intent.putExtra("campDes", campDes);
                        // NEW_TASK lets startActivity work when the adapter's context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if ("3".equals(bean.getMaterialTypeId())) {
                        //视频
                        Intent intent = new Intent(context, XlyCourseVideoDetailActivity.class);
                        intent.putExtra("campId", campId);
                        intent.putExtra("methodId", bean.getCourseId());
                        intent.putExtra("campName", campName);
                        intent.putExtra("campCourseNum", campCourseNum);
                        intent.putExtra("campImage", campImage);
                        intent.putExtra("campDes", campDes);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // The toast text depends on isJoin, asking the user to unlock when it is true
                    // and to buy when it is false.
                    String mess =isJoin ? "解锁后，即可学习" : "购买后，即可学习";
                    ToastManager.getInstance().show(mess);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * Looks up all row views once per holder, so binding only sets their content and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView courseTypeImage;
        ImageView courseIsFreeImage;
        TextView courseNameTv;
        TextView courseTimeTv;
        TextView coursePlayPTv;
        TextView isLastestTv;
        ImageView vipst;
        TextView testTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            courseTypeImage = itemView.findViewById(R.id.courseTypeImage);
            courseIsFreeImage = itemView.findViewById(R.id.courseIsFreeImage);
            courseNameTv = itemView.findViewById(R.id.courseNameTv);
            courseTimeTv = itemView.findViewById(R.id.courseTimeTv);
            coursePlayPTv = itemView.findViewById(R.id.coursePlayPTv);
            isLastestTv = itemView.findViewById(R.id.isLastestTv);
            testTv = itemView.findViewById(R.id.testTv);
            vipst = itemView.findViewById(R.id.vipst);
        }
    }
}
