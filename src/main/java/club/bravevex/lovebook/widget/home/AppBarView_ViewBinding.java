/*
 * Locates two recyclers, an indicator view and a top layout in a source view, stores them in an
 * AppBarView's fields, and releases them on unbind. Every lookup is required, so a layout lacking
 * any of these ids fails at bind time with an IllegalStateException naming the field.
 */
package club.bravevex.lovebook.widget.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class AppBarView_ViewBinding implements Unbinder {
  private AppBarView target;

  @UiThread
  public AppBarView_ViewBinding(AppBarView target) {
    this(target, target);
  }

  @UiThread
  public AppBarView_ViewBinding(AppBarView target, View source) {
    this.target = target;

    target.moduleRecycler = Utils.findRequiredViewAsType(source, R.id.moduleRecycler, "field 'moduleRecycler'", RecyclerView.class);
    target.moduleRecycler1 = Utils.findRequiredViewAsType(source, R.id.moduleRecycler1, "field 'moduleRecycler1'", RecyclerView.class);
    // The indicator needs no cast because its field is a plain View.
    target.indicatorView = Utils.findRequiredView(source, R.id.indicatorView, "field 'indicatorView'");
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBarView target = this.target;
    // Unbinding twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleRecycler = null;
    target.moduleRecycler1 = null;
    target.indicatorView = null;
    target.topLayout = null;
  }
}
