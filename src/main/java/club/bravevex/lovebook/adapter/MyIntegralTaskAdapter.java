/*
 * Lists point-earning tasks and turns a tap on a row into navigation to the screen that completes
 * the task. convert sets the row's name, description and button from the completion flag. The
 * click handler picks a destination from the task id and finishes the Activity given to the
 * constructor after each navigation it starts. The invite tasks first fetch the user's invite data
 * over the network and open the invitation share screen only when a QR code comes back.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.InviteQrCodeBean;
import club.bravevex.lovebook.dto.MyIntegralTaskBean;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.Jfhd.JfhdActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.invitation.InvitationShareActivity;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.page.personal.PersonalActivity;
import club.bravevex.lovebook.page.readClock.ReadClockActivity;
import club.bravevex.lovebook.page.signIn.SignInActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MyIntegralTaskAdapter extends BaseQuickAdapter<MyIntegralTaskBean.ResultBean.PointsTaskListBean, BaseViewHolder> {
    /**
     * Reused by every tap; each branch overwrites it before starting a screen.
     */
    private Intent intent;
    /**
     * Finished after each navigation, which removes the task list from the back stack.
     */
    private Activity activity;
    public MyIntegralTaskAdapter(int layoutResId, @Nullable List<MyIntegralTaskBean.ResultBean.PointsTaskListBean> data,Activity activity) {
        super(layoutResId, data);
        this.activity=activity;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final MyIntegralTaskBean.ResultBean.PointsTaskListBean item) {
        helper.setText(R.id.integralTaskType,item.getTaskName());
        // The badge is hidden by default and only the "108" branch can show it, so a recycled row
        // never keeps an old badge.
        helper.setVisible(R.id.integralNew,false);
        // The default description merges the task text and points through MyInTegralTaskDes; the
        // "108" branch replaces it with the bare description.
        helper.setText(R.id.integralTaskNum,String.format(getContext().getResources().getString(R.string.MyInTegralTaskDes),item.getTaskDesc(),item.getPoints()));
        TextView integralTaskBt= (TextView) helper.getView(R.id.integralTaskBt);
        // Completion flag "1" selects the button and shows the done text, "108" shows the join
        // text for the activity hall, and any other value shows the points on offer, e.g. points
        // 10 formatted into sign_integal_num.
        if("1".equals(item.getIsPerfect())){//已完成
            integralTaskBt.setText(getContext().getResources().getString(R.string.yiWanCheng));
            integralTaskBt.setSelected(true);
        } else if ("108".equals(item.getIsPerfect())){//活动大厅
            integralTaskBt.setText(getContext().getResources().getString(R.string.join_now));
            integralTaskBt.setSelected(false);
            helper.setText(R.id.integralTaskNum,item.getTaskDesc());
            helper.setVisible(R.id.integralNew,"1".equals(item.getIsNew()));

        }else{
            integralTaskBt.setText(String.format(getContext().getResources().getString(R.string.sign_integal_num),item.getPoints()));
            integralTaskBt.setSelected(false);

        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task id picks the destination; ids other than 1 to 7 and 108 do nothing.
                if("1".equals(item.getId())){//完善我的资料

                    intent=new Intent(getContext(), PersonalActivity.class);
                    getContext().startActivity(intent);
                    activity.finish();
                }else if("2".equals(item.getId())){//每日签到
                    intent=new Intent(getContext(), SignInActivity.class);
                    getContext().startActivity(intent);
                    activity.finish();
                }else if("3".equals(item.getId())){//前往书城
                    intent=new Intent(getContext(), MainActivity.class);
                    intent.putExtra("_selectedPosition",0);
                    getContext().startActivity(intent);
                    activity.finish();
                }
                else if("4".equals(item.getId())){//阅读打卡
                    intent=new Intent(getContext(), ReadClockActivity.class);
                    getContext().startActivity(intent);
                    activity.finish();
                }else if("5".equals(item.getId())||"6".equals(item.getId())){//邀请好友
                    // Invite tasks need a login and a connection: without a login the user goes to
                    // CommonUtils.toLogin, and without a connection the same failure toast as a
                    // failed request appears.
                    if (CommonUtils.getUserLocal(getContext())) {
                        if (CommonUtils.isNetworkConnected(getContext())) {
                            // The stored avatar URL is read before the request and becomes the
                            // K_IMG extra.
                            String mheader = (String) SPUtils.get(getContext(), "avatarurl", "");//头像
                            String user_id = (String) SPUtils.get(getContext(), "userid", "");
                            String token = (String) SPUtils.get(getContext(),
                                    "token", "");

                            Map<String, String> map = new HashMap<>();
                            map.put("userId", user_id);//用户ID
                            map.put("token", token);
                            JSONObject jsonObject = new JSONObject(map);
                            // The body is the JSON of userId and token with a UTF-8 content type;
                            // the call runs on IO and reports back on the main thread.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                            RequestLoader.getApi().getInvitation(body).
                                    subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new SingleObserver<InviteQrCodeBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {


                                        }

                                        @Override
                                        public void onSuccess(InviteQrCodeBean adBean) {
                                            // Null data shows a data-error toast, data with an
                                            // empty QR code does nothing, and only a non-empty QR
                                            // code opens the share screen.
                                            if (adBean.data!=null) {
                                                if(!TextUtils.isEmpty(adBean.data.getQrcode())){
                                                    Intent intent=new Intent(getContext(), InvitationShareActivity.class);
                                                    intent.putExtra(InvitationShareActivity.K_QRCODE,adBean.data.getQrcode());
                                                    intent.putExtra(InvitationShareActivity.K_NAME,adBean.data.getNickName());
                                                    intent.putExtra(InvitationShareActivity.K_IMG,mheader);
                                                    intent.putExtra(InvitationShareActivity.K_DAY,adBean.data.getRegisterDays());
                                                    intent.putExtra(InvitationShareActivity.K_TIME,adBean.data.getRunningTime());
                                                    // The invite count is turned into a String before it
                                                    // is added, so the receiver gets it as a String
                                                    // extra.
                                                    intent.putExtra(InvitationShareActivity.K_COUNT,String.valueOf(adBean.data.getInviteUserCount()));
                                                    getContext().startActivity(intent);
                                                    // The host is finished only after a successful
                                                    // fetch; every failure path keeps the task list
                                                    // open.
                                                    activity.finish();
                                                }

                                            }else{
                                                ToastManager.getInstance().show( getContext().getResources().getString(R.string.data_errs));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastManager.getInstance().show(getContext().getResources().getString(R.string.okgofail));
                                        }


                                    });
                        } else {
                            ToastManager.getInstance().show( getContext().getResources().getString(R.string.okgofail));
                        }
                    }else{
                        CommonUtils.toLogin( getContext());
                    }
                }else if("7".equals(item.getId())){//开通会员
                    intent=new Intent(getContext(), OpenVipOrderActivity.class);
                    getContext().startActivity(intent);
                    activity.finish();
                }else if("108".equals(item.getId())){//积分活动大厅
                    intent=new Intent(getContext(), JfhdActivity.class);
                    getContext().startActivity(intent);
                    activity.finish();
                }
            }
        });
    }
}
