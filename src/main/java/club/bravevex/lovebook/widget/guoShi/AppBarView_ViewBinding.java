/*
 * Looks up the four views of an AppBarView by id in a source view and stores them in its fields,
 * then clears them on unbind. The one-argument constructor uses the AppBarView itself as the
 * source. Utils.findRequiredViewAsType throws when an id is missing or the view has another type.
 */
package club.bravevex.lovebook.widget.guoShi;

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
    target.indicatorView = Utils.findRequiredView(source, R.id.indicatorView, "field 'indicatorView'");
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBarView target = this.target;
    // Unbinding works once: target is nulled before the fields are cleared, so a second call
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleRecycler = null;
    target.moduleRecycler1 = null;
    target.indicatorView = null;
    target.topLayout = null;
  }
}
