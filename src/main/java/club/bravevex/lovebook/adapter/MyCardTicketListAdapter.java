/*
 * Shows a user's coupons in a RecyclerView and lets the user gift an unclaimed coupon by sharing
 * it. setData or addData fill the list, and onBindViewHolder styles each row from its type, use
 * and send flags. A tap on an unclaimed row either opens UseCardActivity for an offline coupon or
 * shows a bottom share popup. Each popup choice calls shareType, which appends the stored user id
 * to the share URL and starts a share through the social SDK. It then calls changeCouponStatus,
 * which tells the server the coupon was sent and restyles the row's button on success; both paths
 * check local login first and open LoginActivity otherwise.
 */
package club.bravevex.lovebook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.CardEntity;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.myCardTicket.UseCardActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class MyCardTicketListAdapter extends RecyclerView.Adapter<MyCardTicketListAdapter.MyViewHolder> {

    /**
     * Used for resources, image loading and starting screens; shareType casts it to Activity, so
     * it must be an Activity for a share to start.
     */
    private Context mContext;
    /**
     * Rows in display order; setData stores the caller's list reference itself, so a later addData
     * appends into that same list.
     */
    private List<CardEntity> datas = new ArrayList<>();
    /**
     * Glide options built on the first bind and reused for every coupon image after that.
     */
    private RequestOptions options;
    /**
     * Share target built by the most recent shareType call and replaced by the next one.
     */
    private UMWeb web;
    public MyCardTicketListAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setData(List<CardEntity> datas){
        this.datas = datas;
        sort();
        notifyDataSetChanged();
    }

    /**
     * 新加卡卷信息
     */
    public void addData(List<CardEntity> list) {
        // Appends to whatever list setData last supplied, or to the initial empty list if setData
        // was never called.
        datas.addAll(list);
        sort();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_item,parent,false));
    }

    /**
     * Only failure and cancel give feedback, as a toast; the start and result callbacks do
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext,"分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext," 取消分享",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //1-未领取,2-已领取,3-已失效
        final CardEntity entity = datas.get(position);
        String text = "";
        int color = ContextCompat.getColor(mContext, R.color.white);
        int drawid = -1;
        // Both extras are hidden first and re-shown only by the matching case, so a recycled view
        // does not keep the previous row's state.
        holder.card_dlq_button.setVisibility(View.GONE);
        holder.lq_detail_ll.setVisibility(View.GONE);
        switch (entity.getType()) {
            case "1":
                //卡券没有失效 未领取
                text = mContext.getResources().getString(R.string.kyq_zhy);
                drawid = R.drawable.bg_round_card_zhy;
                // An unclaimed coupon with use flag "1" and send flag "2" has already been gifted:
                // it gets the gifted text, background and red text colour and shows
                // card_dlq_button, the same look changeCouponStatus applies after a successful
                // send.
                if ("1".equals(entity.isUse())) {
                    if ("2".equals(entity.isSend())) {
                        text = mContext.getResources().getString(R.string.kyq_zczs);
                        drawid = R.drawable.bg_round_card_zcsy;
                        color = ContextCompat.getColor(mContext, R.color.d4052a);
                        holder.card_dlq_button.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "2":
                holder.lq_detail_ll.setVisibility(View.VISIBLE);
                //卡券已经领取
                text = mContext.getResources().getString(R.string.kyq_ylq);
                drawid = R.drawable.bg_round_card_ysx;
                break;
            case "3":
                //卡券已经失效
                text = mContext.getResources().getString(R.string.kyq_ysx);
                drawid = R.drawable.bg_round_card_ysx;
                break;
        }
        holder.card_button.setText(text);
        holder.card_button.setBackgroundResource(drawid);
        holder.card_button.setTextColor(color);
        // Built lazily because the corner radius needs mContext resources; centre-crop runs first,
        // then the rounded-corner transform.
        if (options == null) {
            CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions()
                    .placeholder(R.mipmap.no_image21)
                    .error(R.mipmap.no_image21)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transformation));

        }


        ImageLoader.loadImage(mContext, entity.getCouponImg(), options, holder.card_image);
        holder.card_name_tv.setText(entity.getCouponName());
        holder.card_limit_time.setText(String.format(mContext.getString(R.string.hqd_limit_time), entity.getEndTime()));
        //领取人的
        String tel = entity.getMobile();
        // Masks the middle of the claimer's number: the first three characters, four asterisks,
        // then everything from index 7, so 12345678901 becomes 123****8901; an empty number or one
        // of seven characters or fewer leaves lq_tel_tv unchanged.
        if (!TextUtils.isEmpty(tel) && tel.length() > 7) {
            String lasNum = tel.substring(7);
            String firstNum = tel.substring(0, 3);
            tel = firstNum + "****" + lasNum;
            holder.lq_tel_tv.setText(tel);
        }
        holder.lq_time_tv.setText(entity.getUseTime());

        holder.card_detail_tv.setText(entity.getCouponDesc());
        //卡券发放人图像
        ImageLoader.loadImage(mContext,entity.getHeaderImg(), null, holder.card_icon);
        // System flag "1" labels the coupon as an activity gift; any other value, including null,
        // labels it as an official gift.
        if("1".equals(entity.isSystem())){
            holder.card_type_tv.setText("活动赠送");
        }else{
            holder.card_type_tv.setText("官方赠送");
        }
        // Only unclaimed (type "1") rows react to taps; claimed and expired rows ignore them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (entity.getType()) {
                    case "1":
                            if("3".equals(entity.getCouponType())){//线下卡券，不可分享，
                                Intent intent = new Intent(mContext, UseCardActivity.class);
                                // NEW_TASK lets the start succeed even when mContext is not an
                                // Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }else {
                                // Bottom popup with three share targets and a dismiss item; the
                                // trailing true on each withClick closes the popup after that item
                                // is tapped.
                                QuickPopupBuilder.with(mContext)
                                        .contentView(R.layout.sharexuefapopup)
                                        .config(new QuickPopupConfig()
                                                .gravity(Gravity.BOTTOM)
                                                .withClick(R.id.pop_share_wx, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Each share handler first starts the share and
                                                        // swallows any exception. Then, if the coupon is
                                                        // usable ("1") and still unsent ("1"), it reports
                                                        // the gift to the server; an already-sent coupon
                                                        // ("2") sends no report.
                                                        try {
                                                            shareType(SHARE_MEDIA.WEIXIN, entity.getShareUrl(), entity.getShareTitle(), entity.getShareDesc(), entity.getShareImg());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // The report is sent straight after the share is
                                                        // started, not from umShareListener, so it goes out
                                                        // even if the user then cancels the share.
                                                        if("1".equals(entity.isUse())){
                                                            if("2".equals(entity.isSend())){//已经转增过
                                                            }else if("1".equals(entity.isSend())){//去赠送 -> 分享
                                                                changeCouponStatus(entity.getCouponId(), position,holder.card_button);
                                                            }
                                                        }
                                                    }
                                                }, true)
                                                .withClick(R.id.pop_share_friends, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            // Same flow as the first handler; only the platform
                                                            // differs.
                                                            shareType(SHARE_MEDIA.WEIXIN_CIRCLE, entity.getShareUrl(), entity.getShareTitle(), entity.getShareDesc(), entity.getShareImg());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        if("1".equals(entity.isUse())){
                                                            if("2".equals(entity.isSend())){//已经转增过
                                                            }else if("1".equals(entity.isSend())){//去赠送 -> 分享
                                                                changeCouponStatus(entity.getCouponId(), position,holder.card_button);
                                                            }
                                                        }
                                                    }
                                                }, true)
                                                .withClick(R.id.pop_share_qq, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            shareType(SHARE_MEDIA.QQ, entity.getShareUrl(), entity.getShareTitle(), entity.getShareDesc(), entity.getShareImg());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        if("1".equals(entity.isUse())){
                                                            if("2".equals(entity.isSend())){//已经转增过
                                                            }else if("1".equals(entity.isSend())){//去赠送 -> 分享
                                                                changeCouponStatus(entity.getCouponId(), position,holder.card_button);
                                                            }
                                                        }
                                                    }
                                                }, true)
                                                .withClick(R.id.pop_share_dismiss_tv, new View.OnClickListener() {
                                                    // The dismiss item has no action of its own; the
                                                    // popup closes because of the withClick flag.
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                }, true)
                                        )
                                        .show();
                            }

                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private void sort() {
    }

    /**
     * 通知后台改变优惠券的赠送状态
     */
    private void changeCouponStatus(String couponId, final int position,TextView textView) {
        String user_id = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext,
                "token", "");

        // Without a local login no request is made; the user is sent to LoginActivity instead.
        if (CommonUtils.getUserLocal(mContext)) {


            Map<String, String> map = new HashMap<>();
            map.put("userId", user_id);//用户ID
            map.put("couponId", couponId);
            map.put("token", token);
            JSONObject jsonObject = new JSONObject(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RequestLoader.getApi().getMyCardStatues(body).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new SingleObserver<BaseDto>() {
                        @Override
                        public void onSubscribe(Disposable d) {


                        }

                        @Override
                        public void onSuccess(BaseDto adBean) {
                            if ("1".equals(adBean.status)) {
                                // Looks up the entity by the position captured when the row was
                                // bound.
                                CardEntity cardEntity = datas.get(position);
                                cardEntity.setSend("2");//改变赠送状态，
                                textView.setText(mContext.getResources().getString(R.string.kyq_zczs));
                                textView.setBackgroundResource(R.drawable.bg_round_card_zcsy);
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.d4052a));
                            } else if (adBean.status.equals("118")) {
                                ToastManager.getInstance().show(adBean.message);
                                Intent intent1 = new Intent(mContext, LoginActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.getInstance().show(mContext.getString(R.string.okgofail));
                        }


                    });
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        }
    }

    /**
     * Needs a logged-in user and an Activity context; any exception while building or starting the
     * share, including a failed cast, is caught and only printed.
     */
    public void shareType(SHARE_MEDIA types, String bookUrl, String name, String anchor, String smallUrl) {
        if (CommonUtils.getUserLocal(mContext)) {
            try {
                String userId = (String) SPUtils.get(mContext, "userid", "");
                // Adds the user id with '&' when the URL already has a query and with '?'
                // otherwise, so a URL ending in ?a=1 gets &userId=<id> and one without a query
                // gets ?userId=<id>.
                if (bookUrl.contains("?")) {
                    bookUrl = bookUrl + "&userId=" + userId;
                } else {
                    bookUrl = bookUrl + "?userId=" + userId;
                }
                web = new UMWeb(bookUrl);
                web.setTitle(name);//标题
                web.setDescription(anchor);
                UMImage thumb = new UMImage(mContext, smallUrl);
                web.setThumb(thumb);  //缩略图
                new ShareAction((Activity) mContext).withMedia(web)
                        .setPlatform(types)
                        .setCallback(umShareListener).share();
                // Recorded as soon as the share is started, whatever umShareListener later
                // reports.
                RecordUtils.recordShare("18");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }

    }

    /**
     * Caches every view a row binds, so findViewById runs once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView card_name_tv;
        TextView card_detail_tv;
        TextView card_type_tv;
        TextView card_limit_time;
        TextView card_button;
        TextView card_dlq_button;
        ImageView card_image;
        ImageView card_icon;
        /**
         * Holds the claim details (masked number and time) and is shown only for claimed coupons.
         */
        LinearLayout lq_detail_ll;
        TextView lq_tel_tv;
        TextView lq_time_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_image = itemView.findViewById(R.id.card_image);
            card_icon = itemView.findViewById(R.id.card_icon);
            card_name_tv = itemView.findViewById(R.id.card_name_tv);
            card_detail_tv = itemView.findViewById(R.id.card_detail_tv);
            card_type_tv = itemView.findViewById(R.id.card_type_tv);
            card_limit_time = itemView.findViewById(R.id.card_limit_time);
            card_button = itemView.findViewById(R.id.card_button);
            card_dlq_button = itemView.findViewById(R.id.card_dlq_button);
            lq_detail_ll = itemView.findViewById(R.id.lq_detail_ll);
            lq_tel_tv = itemView.findViewById(R.id.lq_tel_tv);
            lq_time_tv = itemView.findViewById(R.id.lq_time_tv);

        }
    }

}
