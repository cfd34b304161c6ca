/*
 * Looks up the four views of a GuoShiCustom by id in a source view and stores them in its fields,
 * then clears them on unbind. The one-argument constructor uses the GuoShiCustom itself as the
 * source. Utils.findRequiredViewAsType throws when an id is missing or the view has another type.
 */
package club.bravevex.lovebook.widget.guoShi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class GuoShiCustom_ViewBinding implements Unbinder {
  private GuoShiCustom target;

  @UiThread
  public GuoShiCustom_ViewBinding(GuoShiCustom target) {
    this(target, target);
  }

  @UiThread
  public GuoShiCustom_ViewBinding(GuoShiCustom target, View source) {
    this.target = target;

    target.moreLl = Utils.findRequiredViewAsType(source, R.id.moreLl, "field 'moreLl'", LinearLayout.class);
    target.moreTitle = Utils.findRequiredViewAsType(source, R.id.moreTitle, "field 'moreTitle'", TextView.class);
    target.partModuleDesc = Utils.findRequiredViewAsType(source, R.id.partModuleDesc, "field 'partModuleDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuoShiCustom target = this.target;
    // Unbinding works once: target is nulled before the fields are cleared, so a second call
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreLl = null;
    target.moreTitle = null;
    target.partModuleDesc = null;
    target.recyclerView = null;
  }
}
