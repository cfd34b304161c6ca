/*
 * Shows a paged list of users who registered through the current user's invitation, fetched by
 * OkGo POST requests and shown in a RecyclerView inside a SmartRefreshLayout. onActivityCreated
 * wires the views, sets up the adapter and refresh listeners, then sends the first request. Each
 * request reads the shared `page` field; its callback stores the parsed bean and posts a what-code
 * to `handler`, which switches view visibility and fills the list on the looper thread.
 * Pull-to-refresh resets `page` to 1, load-more increments it, and a failed request rolls it back.
 * The share button opens a full-screen popup built from the last response, and its card is drawn
 * to a bitmap and sent through a Umeng ShareAction.
 */
package club.bravevex.lovebook.fragment.invitationfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.InvitationRegisterAdapter;
import club.bravevex.lovebook.dto.InvitationRegisterBean;
import club.bravevex.lovebook.bean.ShareBgBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.StatusBarUtil;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.PopupWindowCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//邀请注册记录
public class InvitationRegisterFragment extends Fragment implements View.OnClickListener {
    /**
     * 1-based page number sent as startNum. The refresh listeners, the request and the handler all
     * share it, and the handler uses page == 1 to decide whether to replace the list or append to
     * it.
     */
    int page = 1;
    /**
     * Last successfully parsed response, stays null until the first state "1" reply. Both the
     * handler and the share button read it, so it always reflects the most recent page fetched.
     */
    private InvitationRegisterBean invitationRegisterBean;
    private LinearLayout networkerr;
    private Button btn_share;
    private Button btn_invitation;
    private TextView invitation_tv;
    private SmartRefreshLayout smartRefreshLayout;
    private InvitationRegisterAdapter adapter;
    /**
     * Backing list for the adapter. On page 1 the field is pointed at the response's own list
     * object. Later pages append into that object in place.
     */
    private List<InvitationRegisterBean.ResultBean.ListBean> list = new ArrayList<>();
    private LinearLayout ll_empty;
    /**
     * Envelope of the latest reply. Handler case 2 reads its message, so it is assigned before
     * that message is posted.
     */
    private JsonResult result;
    PopupWindowCompat popupWindow;
    private  RecyclerView recyclerView;
    private List<ShareBgBean> bglist;
    private Bitmap bitmap;
    private int count  = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invitation_register, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData and initRefresh use recyclerView and
        // smartRefreshLayout, which it assigns. The request goes last so the handler finds the
        // adapter ready.
        initView();
        initData();
        initRefresh();
        getInvitationRegisterOkGo();//首次加载数据,刚加载的时候为空


    }


    /**
     * Views are looked up through the hosting activity rather than this fragment's root, so these
     * ids must be reachable in the activity's view hierarchy when this runs.
     */
    private void initView() {
        btn_share = getActivity().findViewById(R.id.register_record_share);
        smartRefreshLayout = getActivity().findViewById(R.id.register_record_refresh);
        recyclerView = getActivity().findViewById(R.id.register_record_rv);
        ll_empty = getActivity().findViewById(R.id.invitation_empty);
        btn_invitation = getActivity().findViewById(R.id.btn_invitation);
        invitation_tv = getActivity().findViewById(R.id.invitation_tv);
        networkerr = getActivity().findViewById(R.id.network_err);
        btn_share.setOnClickListener(this);
        btn_invitation.setOnClickListener(this);
        initBgData();
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(decoration);
        //邀请注册
        adapter = new InvitationRegisterAdapter(R.layout.item_invitation_register, null);
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the handler clear and replace the list instead of
                // appending to it.
                page = 1;
                getInvitationRegisterOkGo();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request is sent. onError undoes this so the next
                // load-more asks for the same page again.
                page++;
                getInvitationRegisterOkGo();
            }
        });
    }

    /**
     * Created with the looper of the constructing thread. It maps codes from the request callback:
     * 1 means data arrived, 2 means the server returned state 118 and login is needed, and 3 means
     * the request failed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The callback posts 1 only when getList() is non-null, so size() is safe
                    // here.
                    if (invitationRegisterBean.getResult().getList().size() > 0) {//如果有邀请的好友
                        if (page == 1) {
                            ll_empty.setVisibility(View.GONE);
                            networkerr.setVisibility(View.GONE);
                            btn_share.setVisibility(View.VISIBLE);//显示分享
                            invitation_tv.setVisibility(View.VISIBLE);//显示文字数量
                            invitation_tv.setText("您已成功邀请" + invitationRegisterBean.getResult().getInviteUserCount() + "位好友注册");//显示邀请数量进人数
                            // Clearing empties the old list object that the adapter may still
                            // hold. After that the field takes the response's list, and later
                            // pages grow that list.
                            list.clear();
                            list = invitationRegisterBean.getResult().getList();
                            adapter.setNewData(list);
                            // When the server flags the last page, the footer switches to its
                            // no-more-data state and load-more stops.
                            if (invitationRegisterBean.getResult().isIsLastPage()) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            networkerr.setVisibility(View.GONE);
                            btn_share.setVisibility(View.VISIBLE);//显示分享
                            invitation_tv.setVisibility(View.VISIBLE);//显示文字数量
                            if (invitationRegisterBean.getResult().isIsLastPage()) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            //加载更多
                            Logger.d("集合大小" + list.size() + "==========" + adapter.getItemCount());
                            // Appends the new page. For example, with pageSize 10 a full page 3
                            // takes the list from 20 to 30 items.
                            list.addAll(invitationRegisterBean.getResult().getList());
                            adapter.setNewData(list);
                        }
                    } else {//如果没有注册信息，那么什么都不显示
                        // An empty later page changes nothing here; onFinish alone closes the
                        // footer.
                        if (page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            btn_share.setVisibility(View.GONE);//隐藏分享
                            invitation_tv.setVisibility(View.GONE);//隐藏文字数量
                        }

                    }
                    break;
                case 2:
                    // Shows the server's message and opens LoginActivity. This fragment itself
                    // stays in place.
                    ToastUtils.showToast(getActivity(), result.getMessage());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // Shows the network error view and hides the rest. Rows already in the adapter
                    // are kept.
                    networkerr.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    btn_share.setVisibility(View.GONE);//隐藏分享
                    invitation_tv.setVisibility(View.GONE);//隐藏文字数量
                    break;

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onClick(View v) {
        // The share button toggles the popup. A new popup is built only after at least one
        // successful response.
        switch (v.getId()) {
            case R.id.register_record_share:{
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (invitationRegisterBean != null && invitationRegisterBean.getResult() != null) {
                        // The sign count is passed as is and the invite count is converted to a
                        // string. Both come from the most recent response.
                        showPop("12:23","2019-12-23",invitationRegisterBean.getResult().getSumSignCount(),String.valueOf(invitationRegisterBean.getResult().getInviteUserCount()),invitationRegisterBean.getResult().getNickName(),invitationRegisterBean.getResult().getQrcode());

                    } else {
                        // No successful response yet, so a failure toast is shown instead of the
                        // popup.
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.okgofail));
                    }

                }
                break;
            }
            case R.id.btn_invitation:
                // The invite button closes the host activity.
                getActivity().finish();
                break;


            default:
                break;


        }


    }

    //初始化弹框背景
    private void initBgData(){
        // Pairs each mipmap background resource with itself as a ShareBgBean.
        bglist = new ArrayList<>();
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_1, R.mipmap.sign_in_new_1));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_2, R.mipmap.sign_in_new_2));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_3, R.mipmap.sign_in_new_3));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_4, R.mipmap.sign_in_new_4));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_5, R.mipmap.sign_in_new_5));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_6, R.mipmap.sign_in_new_6));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_7, R.mipmap.sign_in_new_7));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_8, R.mipmap.sign_in_new_8));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_9, R.mipmap.sign_in_new_9));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_9, R.mipmap.sign_in_new_9));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_10, R.mipmap.sign_in_new_10));

    }

    @SuppressLint("CheckResult")
    private void showPop(String time, String date, String signDays, String peopleCount, String nickName, String qrcode) {

        // Each call builds a new popup and replaces the field's previous reference.
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.pop_invitation_share, null);
        // Full-screen and focusable. Touches outside dismiss it, and dismissal restores the window
        // alpha.
        popupWindow = new PopupWindowCompat(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);

        RelativeLayout pop_share = views.findViewById(R.id.pop_share);
        RelativeLayout pop_share_rl = views.findViewById(R.id.pop_share_rl);
        RelativeLayout pop_share_info = views.findViewById(R.id.pop_share_info);
        LinearLayout pop_share_container = views.findViewById(R.id.pop_share_container);
        TextView pop_share_name = views.findViewById(R.id.pop_share_name);
        TextView pop_share_day = views.findViewById(R.id.pop_share_day);
        TextView pop_share_wx = views.findViewById(R.id.pop_share_wx);
        TextView pop_share_friends = views.findViewById(R.id.pop_share_friends);
        TextView pop_share_qq = views.findViewById(R.id.pop_share_qq);
        ImageView pop_share_bg = views.findViewById(R.id.pop_share_bg);
        ImageView pop_share_img = views.findViewById(R.id.pop_share_img);
        TextView tv_pop_share_days = views.findViewById(R.id.pop_share_days);
        TextView tv_pop_share_people = views.findViewById(R.id.pop_share_people);




        pop_share_name.setText("我是 " + nickName);
        tv_pop_share_days.setText(new StringBuffer(signDays));
        tv_pop_share_people.setText(new StringBuffer(peopleCount));
        RequestOptions options = new RequestOptions();
        // The QR code image skips both the memory and disk caches so a fresh image is fetched. The
        // share drawable serves as both placeholder and error fallback.
        options.placeholder(R.drawable.share)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.share);
        Glide.with(getActivity()).load(qrcode).apply(options).into(pop_share_img);

        // Corner radius is 4 dp converted to pixels for the current screen density.
        CornerTransform transform = new CornerTransform(getActivity(), ScreenUtils.dip2px(getActivity(), 4));
        transform.setExceptCorner(false, false, true, true);
        RequestOptions optionBg = new RequestOptions();
        optionBg.error(R.mipmap.sign_in_new_1)
                .skipMemoryCache(true).transform(transform)//倒角
                .placeholder(R.mipmap.sign_in_new_default);
        Glide.with(getActivity()).load(R.mipmap.invitationpay_default).apply(optionBg).into(pop_share_bg);



        // Tapping the surrounding container dismisses the popup.
        pop_share_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


        // The empty listener makes the card clickable, so taps on it are consumed and never reach
        // the container's dismiss handler.
        pop_share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Same as above for the info area: it consumes taps so they don't dismiss the popup.
        pop_share_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.2 dimming applied before the popup is shown.
                backgroundAlpha(1f);

            }
        });

        pop_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share renders pop_share to a bitmap at click time and uses that image as
                // its own thumbnail.
                UMImage image = new UMImage(getActivity(), getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(getActivity()).withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN).share();
            }
        });

        pop_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rendering as the first share button, but sent to the WEIXIN_CIRCLE
                // platform.
                UMImage image = new UMImage(getActivity(), getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(getActivity()).withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            }
        });


        pop_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rendering again, sent to the QQ platform.
                UMImage image = new UMImage(getActivity(), getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(getActivity()).withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
            }
        });



        // Dims the window before showing. btn_share only supplies a window token, since the popup
        // fills the screen.
        backgroundAlpha(0.2f);
        popupWindow.showAtLocation(btn_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private Bitmap getBitmapBg(RelativeLayout v) {
        // Measures with UNSPECIFIED so the view takes its natural size, then lays it out at the
        // origin. This lets the drawing cache be produced even though the view is not laid out in
        // the window. The cache is switched off again after the bitmap is made.
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setGravity(Gravity.CENTER_HORIZONTAL);//实现居中

        bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        return bitmap;
    }


    /**
     * onStart closes the popup once sharing begins. onError and onCancel show a toast naming the
     * platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

     /*
   设置屏幕透明度
    */

    private void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha: 0.2 dims it while the popup is open and 1 restores it.
        // The transparent status bar is reapplied after the attributes change.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        StatusBarUtil.transparencyBar(getActivity());
    }


    /**
     * okgo获取邀请注册
     */
    private void getInvitationRegisterOkGo() {
        // User id and token come from SPUtils and default to "" when nothing is stored.
        String userid = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // startNum carries the page number, not an item offset. pageSize is fixed at 10, which
        // matches how far each load-more moves.
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        // Tagging with this fragment lets onDestroy cancel any request still in flight.
        OkGo.<String>post("https://www.service.example/loveHomeService/userService/getInviteLog")
                .tag(this)
                .cacheKey("invitationregister")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {//请求成功
                        Logger.d("邀请注册" + response.body());
                        result = Json.json_message(response.body());
                        // State "1" parses the body. "118" routes to login. For any other state
                        // nothing is posted and the views stay as they are.
                        if (result.getState().equals("1")) {
                            Gson gson = new Gson();
                            invitationRegisterBean = gson.fromJson(response.body(), new TypeToken<InvitationRegisterBean>() {
                            }.getType());
                            // A null list posts nothing, so the handler never sees a null list.
                            if (invitationRegisterBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }

                        } else if (result.getState().equals("118")) {
                            handler.sendEmptyMessage(2);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Rolls back the load-more increment. For example, a failed fetch of page
                        // 3 returns page to 2, while page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the refresh and load-more
                        // indicators always stop.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
