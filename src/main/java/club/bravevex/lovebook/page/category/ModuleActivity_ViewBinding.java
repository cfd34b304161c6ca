/*
 * Wires ModuleActivity's views. It binds tvCenterTitle and gives tvCenterTitle, ivback and llRight
 * click listeners that forward the clicked view to onClicked. DebouncingOnClickListener ignores a
 * click that arrives right after one it has just handled, so a quick double tap does not open the
 * popup or finish twice. All three lookups are required, so a layout missing any of these ids
 * makes construction fail.
 */
package club.bravevex.lovebook.page.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class ModuleActivity_ViewBinding implements Unbinder {
  private ModuleActivity target;

  /**
   * These fields keep the clicked views so unbind can detach their listeners, since ivback and
   * llRight have no field on the activity.
   */
  private View view7f09084f;

  private View view7f09049f;

  private View view7f0904a0;

  @UiThread
  public ModuleActivity_ViewBinding(ModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModuleActivity_ViewBinding(final ModuleActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tvCenterTitle, "field 'tvCenterTitle' and method 'onClicked'");
    target.tvCenterTitle = Utils.castView(view, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    view7f09084f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivback, "method 'onClicked'");
    view7f09049f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRight, "method 'onClicked'");
    view7f0904a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    view7f09084f.setOnClickListener(null);
    view7f09084f = null;
    view7f09049f.setOnClickListener(null);
    view7f09049f = null;
    view7f0904a0.setOnClickListener(null);
    view7f0904a0 = null;
  }
}
