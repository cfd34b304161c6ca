/*
 * Looks up the live detail screen's views by resource id and stores each one in the matching field
 * of LiveDetailActivity, then sets those fields back to null on unbind. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which throws if the id is absent under the search
 * root or the view has another type; the quoted field name is used in that error message. The
 * binding keeps the activity from construction until unbind, and unbind works once per instance.
 */
package club.bravevex.lovebook.page.liveDetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.MarqueeTextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private LiveDetailActivity target;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The layout must already be set, or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    this.target = target;

    // Each lookup stands alone and assigns its field at once. If one id is missing, construction
    // throws and any fields assigned before it stay set.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", MarqueeTextView.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.countDownLayout, "field 'countDownLayout'", LinearLayout.class);
    target.liveCoverImage = Utils.findRequiredViewAsType(source, R.id.liveCoverImage, "field 'liveCoverImage'", ImageView.class);
    target.liveTitletV = Utils.findRequiredViewAsType(source, R.id.liveTitletV, "field 'liveTitletV'", TextView.class);
    // The declared type must match the layout's view class exactly enough to cast:
    // ExpandableTextView from the carbs library, MarqueeTextView from the app's widget package.
    target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", ExpandableTextView.class);
    target.liveTimeTv = Utils.findRequiredViewAsType(source, R.id.liveTimeTv, "field 'liveTimeTv'", TextView.class);
    target.countDownDayTv = Utils.findRequiredViewAsType(source, R.id.countDownDayTv, "field 'countDownDayTv'", TextView.class);
    target.countDownHourTv = Utils.findRequiredViewAsType(source, R.id.countDownHourTv, "field 'countDownHourTv'", TextView.class);
    target.countDownMinuteTv = Utils.findRequiredViewAsType(source, R.id.countDownMinuteTv, "field 'countDownMinuteTv'", TextView.class);
    target.countDownSecondTv = Utils.findRequiredViewAsType(source, R.id.countDownSecondTv, "field 'countDownSecondTv'", TextView.class);
    target.middleShareTv = Utils.findRequiredViewAsType(source, R.id.middleShareTv, "field 'middleShareTv'", TextView.class);
    target.joinLiveTv = Utils.findRequiredViewAsType(source, R.id.joinLiveTv, "field 'joinLiveTv'", TextView.class);
    target.contentWeb = Utils.findRequiredViewAsType(source, R.id.contentWeb, "field 'contentWeb'", WebView.class);
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", NestedScrollView.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.courseLayout, "field 'courseLayout'", LinearLayout.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.imageBg, "field 'imageBg'", ImageView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.payTitle, "field 'payTitle'", TextView.class);
    target.xunLianFree = Utils.findRequiredViewAsType(source, R.id.xunLianFree, "field 'xunLianFree'", TextView.class);
    target.xunLianPay = Utils.findRequiredViewAsType(source, R.id.xunLianPay, "field 'xunLianPay'", LinearLayout.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.nowPrice, "field 'nowPrice'", TextView.class);
    target.yuanPrice = Utils.findRequiredViewAsType(source, R.id.yuanPrice, "field 'yuanPrice'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled before the views are cleared. A second unbind
    // therefore finds null and throws IllegalStateException instead of writing to an activity that
    // was already released.
    LiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, every bound field on the activity is null, so any later use of these views
    // from the activity throws NullPointerException.
    target.topTitle = null;
    target.countDownLayout = null;
    target.liveCoverImage = null;
    target.liveTitletV = null;
    target.etv = null;
    target.liveTimeTv = null;
    target.countDownDayTv = null;
    target.countDownHourTv = null;
    target.countDownMinuteTv = null;
    target.countDownSecondTv = null;
    target.middleShareTv = null;
    target.joinLiveTv = null;
    target.contentWeb = null;
    target.myScroll = null;
    target.courseLayout = null;
    target.imageBg = null;
    target.payTitle = null;
    target.xunLianFree = null;
    target.xunLianPay = null;
    target.nowPrice = null;
    target.yuanPrice = null;
    target.yuan = null;
  }
}
