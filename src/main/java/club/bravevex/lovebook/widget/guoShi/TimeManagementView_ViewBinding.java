/*
 * Finds the more row and the banner in a source view, assigns them to a TimeManagementView's
 * fields, and clears them on unbind. The one-argument constructor searches the target itself. That
 * works because TimeManagementView inflates its layout into itself before binding.
 */
package club.bravevex.lovebook.widget.guoShi;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.zhouwei.mzbanner.MZBannerView;

public class TimeManagementView_ViewBinding implements Unbinder {
  private TimeManagementView target;

  @UiThread
  public TimeManagementView_ViewBinding(TimeManagementView target) {
    this(target, target);
  }

  @UiThread
  public TimeManagementView_ViewBinding(TimeManagementView target, View source) {
    this.target = target;

    target.moreLl = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'moreLl'", LinearLayout.class);
    target.mNormalBanner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mNormalBanner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeManagementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.moreLl = null;
    target.mNormalBanner = null;
  }
}
