/*
 * Assigns the six view fields of GuoShiLiveView from the inflated hierarchy and releases them on
 * unbind. ButterKnife.bind(this) in the view finds this class by the view's class name. The
 * one-argument constructor uses the view itself as the root searched for ids.
 */
package club.bravevex.lovebook.widget.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class GuoShiLiveView_ViewBinding implements Unbinder {
  private GuoShiLiveView target;

  @UiThread
  public GuoShiLiveView_ViewBinding(GuoShiLiveView target) {
    this(target, target);
  }

  @UiThread
  public GuoShiLiveView_ViewBinding(GuoShiLiveView target, View source) {
    this.target = target;

    target.playingLayout = Utils.findRequiredViewAsType(source, R.id.playingLayout, "field 'playingLayout'", LinearLayout.class);
    target.palyGifImage = Utils.findRequiredViewAsType(source, R.id.palyGifImage, "field 'palyGifImage'", ImageView.class);
    target.liveCoverImage = Utils.findRequiredViewAsType(source, R.id.liveCoverImage, "field 'liveCoverImage'", ImageView.class);
    target.rightTitleTv = Utils.findRequiredViewAsType(source, R.id.rightTitleTv, "field 'rightTitleTv'", TextView.class);
    target.liveTitleTv = Utils.findRequiredViewAsType(source, R.id.liveTitleTv, "field 'liveTitleTv'", TextView.class);
    // Each lookup throws if the id is missing or the view is not of the requested type, and the
    // error names the field.
    target.liveDescTv = Utils.findRequiredViewAsType(source, R.id.liveDescTv, "field 'liveDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuoShiLiveView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind, target is null, so calling unbind again throws
    // IllegalStateException.
    this.target = null;

    target.playingLayout = null;
    target.palyGifImage = null;
    target.liveCoverImage = null;
    target.rightTitleTv = null;
    target.liveTitleTv = null;
    target.liveDescTv = null;
  }
}
