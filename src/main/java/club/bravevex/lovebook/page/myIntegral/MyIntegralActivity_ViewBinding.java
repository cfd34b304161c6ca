/*
 * Wires MyIntegralActivity's three view fields to its layout and sends clicks on three views to
 * its onClicked method, which tells them apart by view id. The required lookups throw as soon as a
 * view is missing or has the wrong type. The clickable views are stored so unbind can detach their
 * listeners. unbind clears the fields and listeners, and it works only once.
 */
package club.bravevex.lovebook.page.myIntegral;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * The three clickable views have no fields in the activity, so these references exist only so
   * unbind can remove their listeners.
   */
  private View integralBannerView;

  private View exchangeRecord1TvView;

  private View exchangeTvView;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // The decor view is the default source, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.integralAlert = Utils.findRequiredViewAsType(source, R.id.integralAlert, "field 'integralAlert'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integralTv, "field 'integralTv'", TextView.class);
    target.integralTaskRv = Utils.findRequiredViewAsType(source, R.id.IntegralTaskRv, "field 'integralTaskRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.integralBanner, "method 'onClicked'");
    integralBannerView = view;
    // All three listeners call the same onClicked, and the view passed to it decides which branch
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeRecord1Tv, "method 'onClicked'");
    exchangeRecord1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeTv, "method 'onClicked'");
    exchangeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralAlert = null;
    target.integralTv = null;
    target.integralTaskRv = null;

    // Clearing the listeners lets the views stop referencing the activity through the anonymous
    // classes.
    integralBannerView.setOnClickListener(null);
    integralBannerView = null;

    exchangeRecord1TvView.setOnClickListener(null);
    exchangeRecord1TvView = null;

    exchangeTvView.setOnClickListener(null);
    exchangeTvView = null;
  }
}
