/*
 * Connects one row of the all-modules list to its views: the constructor looks up the icon, title
 * and grid by id inside the row view and stores them on the MyHolder, and unbind later sets those
 * fields back to null.
 */
package club.bravevex.lovebook.page.category.allModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.MyGridView;

public class AllModuleFragment$MyHolder_ViewBinding implements Unbinder {
  private AllModuleFragment.MyHolder target;

  @UiThread
  public AllModuleFragment$MyHolder_ViewBinding(AllModuleFragment.MyHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllModuleFragment.MyHolder target = this.target;
    // Once unbind has run, target is null, so a second call throws. Each binding can therefore be
    // released only once. Target is cleared before the fields, which is what makes this guard trip
    // on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.gridView = null;
  }
}
