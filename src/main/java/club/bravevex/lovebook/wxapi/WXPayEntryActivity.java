/*
 * Receives the WeChat SDK's payment result, passed in through the intent in onCreate or
 * onNewIntent, and routes it by the extData tag the pay request carried. For "OrderPay", success
 * opens the order-success screen and closes the two order activities, while failure opens the
 * failure screen. For "RechargePay", a sticky PaySuccessEvent carries a status code to
 * subscribers. Successful results go through the handler, delayed 500 ms on OPPO devices, and the
 * activity finishes after posting.
 */
package club.bravevex.lovebook.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.base.activity.ActivityStack;
import club.bravevex.lovebook.eventBus.PaySuccessEvent;
import club.bravevex.lovebook.page.payOrder.NewUserOrderActivity;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.page.payOrder.OrderFailFinishedActivity;
import club.bravevex.lovebook.page.payOrder.OrderSucessFinishedActivity;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.PhoneUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 注意：必须放在包名.wxapi目录下，否则收不到微信支付返回结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() returning the latest result rather than the one that created
		// the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Results tagged with anything other than the two handled tags fall to default and are
		// ignored.
		switch (((PayResp) resp).extData){
			case "OrderPay" :
				Logger.i("111"+resp.errCode);
				// Only pay-type responses are acted on; errCode 0 means success.
				if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
					if (resp.errCode == 0){
						if (PhoneUtil.getBrand().equals("OPPO")){
							handler.sendEmptyMessageDelayed(0, 500);
						}else {
							handler.sendEmptyMessage(0);
						}
					} else {
						startActivity(new Intent(this,OrderFailFinishedActivity.class));
					}
					// finish() runs right after the message is queued, and the queued message
					// still runs later on the main thread and starts the success screen.
					finish();
				}
				break;
			case "RechargePay" :
				if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
					if (resp.errCode == 0){
						if (PhoneUtil.getBrand().equals("OPPO")){
							handler.sendEmptyMessageDelayed(1,500);
						}else {
							handler.sendEmptyMessage(1);
						}
                    } else if (resp.errCode == -2){
						// Posted sticky so a subscriber that registers later still receives it.
						EventBus.getDefault().postSticky(new PaySuccessEvent("5"));
					}else {
						EventBus.getDefault().postSticky(new PaySuccessEvent("4"));
					}
					finish();
				}
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 0 :
					Intent intent = new Intent(WXPayEntryActivity.this, OrderSucessFinishedActivity.class);
					startActivity(intent);
					// Closes both order screens through ActivityStack, so the back stack leads
					// past them to the success screen.
					ActivityStack.getInstance().finishActivity(OpenVipOrderActivity.class);
					ActivityStack.getInstance().finishActivity(NewUserOrderActivity.class);
					break;
				case 1 :
					EventBus.getDefault().postSticky(new PaySuccessEvent("3"));
				default:
					break;
			}
		}
	};

}
