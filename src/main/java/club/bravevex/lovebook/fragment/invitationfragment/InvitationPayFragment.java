/*
 * Shows a paged list of invited users who have paid, fetched with OkGo from a remote service, and
 * lets the user share a generated invitation card as an image. onActivityCreated wires up the
 * views, the adapter and pull-to-refresh and load-more, then requests page 1. Each request's
 * callback posts a numbered message to the handler, which updates the list, the empty and
 * network-error views and the paid-invite count. The last parsed response, invitationPayBean, is
 * shared state: the share button reads it to fill a full-screen popup, whose card layout is
 * captured as a bitmap and handed to the Umeng share SDK for WeChat, Moments or QQ. Requests are
 * tagged with the fragment and cancelled in onDestroy.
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
import club.bravevex.lovebook.adapter.InvitationPayAdapter;
import club.bravevex.lovebook.bean.InvitationPayBean;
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
import com.lzy.okgo.request.PostRequest;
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

public class InvitationPayFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button btn_share, btn_invitation;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent as startNum. A refresh resets it to 1, a load-more increments it,
     * and a failed request steps it back so that the same page is asked for again.
     */
    int page = 1;
    /**
     * Rows bound to the adapter. On page 1 this field is reassigned to the response's own list
     * object, and later pages are appended into that object.
     */
    private List<InvitationPayBean.ResultBean.ListBean> list = new ArrayList<>();
    private InvitationPayAdapter adapter;
    /**
     * Status envelope of the last successful response. Message 2 reads its message text.
     */
    private JsonResult result;
    /**
     * Full parse of the last response whose state was "1". It stays null until the first such
     * response arrives, and both the handler and the share button read it.
     */
    private InvitationPayBean invitationPayBean;
    private LinearLayout ll_empty, networkerr;
    private TextView pay_tv;
    private int count = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A non-empty page shows the content. An empty page changes the UI only when
                    // it is page 1.
                    if (invitationPayBean.getResult().getList().size() > 0) {
                        if (page == 1) {
                            ll_empty.setVisibility(View.GONE);
                            networkerr.setVisibility(View.GONE);
                            btn_share.setVisibility(View.VISIBLE);
                            pay_tv.setVisibility(View.VISIBLE);
                            // The paid-invite count from the response is placed between the two
                            // fixed text pieces. For example, a count of 3 appears as the number
                            // in the middle of the sentence.
                            pay_tv.setText("您已成功邀请" + invitationPayBean.getResult().getInviteUserPayCount() + "位好友付费");
                            Logger.e("付费" + invitationPayBean.getResult().getInviteUserPayCount());
                            // The old rows are cleared first. The field then points at the
                            // response's list, so later pages are appended to that list.
                            list.clear();
                            list = invitationPayBean.getResult().getList();
                            adapter.setNewData(list);
                            // When the server marks the last page, load-more is switched to its
                            // no-more-data state so that no further page is requested.
                            if (invitationPayBean.getResult().isIsLastPage()) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            networkerr.setVisibility(View.GONE);
                            btn_share.setVisibility(View.VISIBLE);
                            pay_tv.setVisibility(View.VISIBLE);
                            if (invitationPayBean.getResult().isIsLastPage()) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            Logger.d("集合大小" + list.size() + "==========" + adapter.getItemCount());

                            // A later page is appended to the current rows. The whole list is then
                            // handed back to the adapter through setNewData.
                            list.addAll(invitationPayBean.getResult().getList());
                            adapter.setNewData(list);
                        }
                    } else {
                        // An empty later page leaves the screen unchanged. The request's onFinish
                        // has already stopped the load-more indicator.
                        if (page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            btn_share.setVisibility(View.GONE);
                            pay_tv.setVisibility(View.GONE);
                        }
                    }

                    break;
                case 2:
                    // Shows the server's message and then opens the login screen.
                    ToastUtils.showToast(getActivity(), result.getMessage());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // The error view replaces the empty view, the share button and the count text.
                    // Rows that are already loaded stay in the adapter.
                    networkerr.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    btn_share.setVisibility(View.GONE);
                    pay_tv.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_invitation_pay, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. initData and initRefresh use views found by initView, and the first
        // request needs the adapter and the refresh layout to exist.
        initView();
        initData();
        initRefresh();
        getInvitationPayOkGo();

    }

    private void initView() {
        // All lookups go through the activity's view hierarchy, not the fragment's own view. The
        // ids must therefore resolve there, and the first match found is the one used.
        btn_share = getActivity().findViewById(R.id.pay_record_share);
        smartRefreshLayout = getActivity().findViewById(R.id.pay_record_refresh);
        recyclerView = getActivity().findViewById(R.id.pay_record_rv);

        ll_empty = getActivity().findViewById(R.id.invitation_pay_empty);
        btn_invitation = getActivity().findViewById(R.id.btn_invitations);
        pay_tv = getActivity().findViewById(R.id.pay_tv);
        networkerr = getActivity().findViewById(R.id.networkerrs);

        btn_share.setOnClickListener(this);
        btn_invitation.setOnClickListener(this);
        initBgData();

    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_gray));
        recyclerView.addItemDecoration(decoration);
        // The adapter starts with no data. The handler fills it through setNewData.
        adapter = new InvitationPayAdapter(R.layout.item_pay_invitation, null);
        recyclerView.setAdapter(adapter);

    }

    private void initRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always reloads from the first page. The handler then replaces the rows
                // instead of appending them.
                page = 1;
                getInvitationPayOkGo();

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, with pages 1 and 2 loaded this requests page 3. If that request
                // fails, onError puts page back to 2.
                page++;
                getInvitationPayOkGo();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_record_share:
                // The share button toggles the popup: it closes the popup if it is showing,
                // otherwise it builds a new one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Before the first successful response there is nothing to put on the card, so
                    // a failure toast is shown instead.
                    if (invitationPayBean != null && invitationPayBean.getResult() != null) {
                        showPop("12:23", "2019-12-23",
                                invitationPayBean.getResult().getSumSignCount(),
                                String.valueOf(invitationPayBean.getResult().getInviteUserPayCount()),
                                invitationPayBean.getResult().getNickName(),
                                invitationPayBean.getResult().getQrcode());
                    } else {
                        ToastUtils.showToast(getActivity(), getResources().getString(R.string.okgofail));
                    }
                }

                break;
            case R.id.btn_invitations:
                // The invite button closes the host activity.
                getActivity().finish();
                break;


        }

    }

    PopupWindowCompat popupWindow;
    private List<ShareBgBean> bglist;

    private void initBgData() {
        // Builds ten background entries. Each entry pairs a mipmap resource with itself.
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
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_10, R.mipmap.sign_in_new_10));

    }

    /**
     * 分享
     *
     * @param time
     * @param formDate
     * @param signCount
     * @param payCount
     * @param nickName
     * @param qrcode
     */
    @SuppressLint("CheckResult")
    private void showPop(String time, String formDate, String signCount, String payCount, String nickName, String qrcode) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_invitation_share, null);
        // A new popup is built on every open, and the field is replaced with it. The dismiss
        // handlers below check this field.
        popupWindow = new PopupWindowCompat(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(true);
        RelativeLayout pop_share, sharerl, shareinfo;
        LinearLayout sharecontainer;
        TextView sharename, shareday, sharewx, sharefriends, shareqq;
        TextView dayuid, peopleuid;
        ImageView shareimage, shareqcode;
        pop_share = (RelativeLayout) view.findViewById(R.id.pop_share);
        sharerl = (RelativeLayout) view.findViewById(R.id.pop_share_rl);
        shareinfo = (RelativeLayout) view.findViewById(R.id.pop_share_info);
        sharecontainer = (LinearLayout) view.findViewById(R.id.pop_share_container);
        sharename = view.findViewById(R.id.pop_share_name);
        shareday = view.findViewById(R.id.pop_share_day);
        sharewx = view.findViewById(R.id.pop_share_wx);
        sharefriends = view.findViewById(R.id.pop_share_friends);
        shareqq = view.findViewById(R.id.pop_share_qq);
        shareimage = view.findViewById(R.id.pop_share_bg);
        shareqcode = view.findViewById(R.id.pop_share_img);
        dayuid = view.findViewById(R.id.pop_share_days);
        peopleuid = view.findViewById(R.id.pop_share_people);
        String name = (String) SPUtils.get(getActivity(), "nickname", "");
        sharename.setText("我是 " + nickName);
        // signCount comes straight from the response as a String. payCount was converted from an
        // int by the caller.
        dayuid.setText(new StringBuffer(signCount));
        peopleuid.setText(new StringBuffer(payCount));
        RequestOptions qrcodeOptions = new RequestOptions();
        // The QR image is never cached in memory or on disk, so every open loads it again. The
        // share drawable stands in while it loads and when it fails.
        qrcodeOptions.placeholder(R.drawable.share)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.share);
        Glide.with(getActivity()).load(qrcode).apply(qrcodeOptions).into(shareqcode);

        CornerTransform transformation = new CornerTransform(getActivity(), ScreenUtils.dip2px(getActivity(), 4f));
        //只是绘制上边两个圆角
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions myOptions = new RequestOptions()
                .error(R.mipmap.sign_in_new_1)
                .skipMemoryCache(true)
                .transform(transformation)
                .placeholder(R.mipmap.sign_in_new_default);
        // The card background is always the fixed invitationpay_default resource. The sign-in
        // images are used only as its error and placeholder images.
        Glide.with(getActivity()).load(R.mipmap.invitationpay_default).apply(myOptions).into(shareimage);
        // Tapping the outer container closes the popup.
        sharecontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // These empty listeners make the views clickable, so taps on them are consumed there.
        // Otherwise a tap could reach an enclosing view's listener, such as the container's
        // dismiss listener if they sit inside it.
        sharerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        shareinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Every way the popup can close, whether by tap, share start or toggle, restores full
        // window opacity here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        sharewx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is captured before the share starts. onStart then dismisses the popup,
                // so the capture must come first. The same image is also used as its own
                // thumbnail.
                UMImage image = new UMImage(getActivity(), getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(getActivity()).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN).share();

            }
        });
        sharefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(getActivity(), getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(getActivity()).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();

            }
        });
        shareqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(getActivity(), getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(getActivity()).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.QQ).share();
            }
        });
        // Dims the activity window while the popup is open. The dismiss listener undoes this.
        backgroundAlpha(0.2f);
        // btn_share only provides the window to attach to. The full-size popup is placed at the
        // bottom centre.
        popupWindow.showAtLocation(btn_share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private Bitmap bitmap;

    /**
     * Renders the card layout into a new bitmap. The bitmap is also kept in the bitmap field, and
     * each call overwrites it.
     */
    private Bitmap getBitmapBg(RelativeLayout pop_share) {
        pop_share.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the layout take its own desired size instead of being limited by its
        // parent. layout() then places it at the origin with that size.
        pop_share.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pop_share.layout(0, 0, pop_share.getMeasuredWidth(), pop_share.getMeasuredHeight());
        pop_share.setGravity(Gravity.CENTER_HORIZONTAL);
        // The capture is taken while the drawing cache is still enabled, before it is switched off
        // again.
        bitmap = Bitmap.createBitmap(pop_share.getDrawingCache());
        pop_share.setDrawingCacheEnabled(false);
        return bitmap;


    }


    /**
     * Sets the alpha of the whole activity window. The value is expected between 0.0 and 1.0: 0.2
     * dims the window behind the popup and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        StatusBarUtil.transparencyBar(getActivity());
    }

    //执行分享操作的回调
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Closing the popup when sharing starts also restores the window alpha, through the
            // dismiss listener.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        /**
         * @descrption 分享回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }


        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast names the platform that failed. The throwable is logged only when one is
            // supplied.
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void getInvitationPayOkGo() {
        // User id and token are read from stored preferences. Both default to an empty string when
        // they are absent.
        String userid = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userid);
        // The page number is sent as startNum, with a fixed page size of 10.
        params.put("startNum", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("token", token);
        JSONObject jobj = new JSONObject(params);
        // The tag links the request to this fragment so that onDestroy can cancel it. The
        // parameters are sent as a JSON body.
        PostRequest<String> postRequest = OkGo.<String>post("https://www.service.example/loveHomeService/userService/getInviteUserPayLog")
                .tag(this)
                .cacheKey("invitationpay")
                .upJson(jobj);
        postRequest.execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Logger.d("invitationpay" + response.body());
                                    result = Json.json_message(response.body());
                                    // Only state "1" parses the body and state "118" redirects to
                                    // login. Any other state sends no message, so the screen stays
                                    // as it was, though onFinish still stops the indicators.
                                    if (result.getState().equals("1")) {
                                        Gson gson = new Gson();
                                        invitationPayBean = gson.fromJson(response.body(), new TypeToken<InvitationPayBean>() {
                                        }.getType());
                                        // A page whose list is null sends no message, so the UI is
                                        // not updated.
                                        if (invitationPayBean.getResult().getList() != null) {
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else if (result.getState().equals("118")) {
                                        handler.sendEmptyMessage(2);
                                    }
                                }


                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // The page number is rolled back so that the next load-more
                                    // repeats the failed page. Page 1 is never decremented below
                                    // 1.
                                    if (page > 1) {
                                        page--;
                                    }
                                    handler.sendEmptyMessage(3);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Both indicators are stopped whichever one started the
                                    // request, and this happens after success or failure alike.
                                    smartRefreshLayout.finishLoadMore();
                                    smartRefreshLayout.finishRefresh();
                                }
                            }

        );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this fragment's tag, so its callbacks do not
        // touch the destroyed fragment.
        OkGo.getInstance().cancelTag(this);
    }

}
