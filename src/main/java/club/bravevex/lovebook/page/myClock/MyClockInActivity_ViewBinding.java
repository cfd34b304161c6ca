/*
 * Wires MyClockInActivity's layout views into its fields and sends clicks on two of them to its
 * onClicked method. The constructor looks up each id in the source view, and ButterKnife's
 * required lookups throw if a view is missing or has the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners later. unbind clears the fields and listeners, and it
 * can run only once, since it nulls target before doing anything else.
 */
package club.bravevex.lovebook.page.myClock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyClockInActivity_ViewBinding implements Unbinder {
  private MyClockInActivity target;

  /**
   * Kept only so unbind can remove the listener that it set on the clock_login view.
   */
  private View clockLoginView;

  /**
   * The third_img_float view has no field in the activity, so this reference is the only handle
   * that unbind has to it.
   */
  private View thirdImgFloatView;

  @UiThread
  public MyClockInActivity_ViewBinding(MyClockInActivity target) {
    // Uses the window's decor view as the source, so every id lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClockInActivity_ViewBinding(final MyClockInActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.clockinname = Utils.findRequiredViewAsType(source, R.id.clockinname, "field 'clockinname'", TextView.class);
    target.clock_user = Utils.findRequiredViewAsType(source, R.id.clock_user, "field 'clock_user'", LinearLayout.class);
    // clock_login is both a field and a click target, so it is found once, cast for the field, and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.clock_login, "field 'clock_login' and method 'onClicked'");
    target.clock_login = Utils.castView(view, R.id.clock_login, "field 'clock_login'", TextView.class);
    clockLoginView = view;
    // Each click is forwarded to the shared onClicked, which receives the clicked view, and the
    // debouncing listener filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.netWorkErr = Utils.findRequiredViewAsType(source, R.id.netWorkErr, "field 'netWorkErr'", LinearLayout.class);
    target.record_no = Utils.findRequiredViewAsType(source, R.id.record_no, "field 'record_no'", LinearLayout.class);
    target.clockinnum = Utils.findRequiredViewAsType(source, R.id.clockinnum, "field 'clockinnum'", TextView.class);
    // The field name does not match its id: tv_sum_num is bound to clock_with_num.
    target.tv_sum_num = Utils.findRequiredViewAsType(source, R.id.clock_with_num, "field 'tv_sum_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.third_img_float, "method 'onClicked'");
    thirdImgFloatView = view;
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
    MyClockInActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.clockinname = null;
    target.clock_user = null;
    target.clock_login = null;
    target.netWorkErr = null;
    target.record_no = null;
    target.clockinnum = null;
    target.tv_sum_num = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    clockLoginView.setOnClickListener(null);
    clockLoginView = null;

    thirdImgFloatView.setOnClickListener(null);
    thirdImgFloatView = null;
  }
}
