/*
 * Connects CustomizeView3's bound fields to the views in its inflated layout and later releases
 * them. The constructor looks up each id under the source view and fails at once if a required
 * view is missing or has the wrong type. unbind drops the view reference, nulls each field and
 * throws if it is called again.
 */
package club.bravevex.lovebook.widget.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class CustomizeView3_ViewBinding implements Unbinder {
  private CustomizeView3 target;

  @UiThread
  public CustomizeView3_ViewBinding(CustomizeView3 target) {
    // The view serves as its own lookup root, as when it is bound from init.
    this(target, target);
  }

  @UiThread
  public CustomizeView3_ViewBinding(CustomizeView3 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.moreLL, "field 'moreLl'", LinearLayout.class);
    target.moreTitle = Utils.findRequiredViewAsType(source, R.id.moreTitle, "field 'moreTitle'", TextView.class);
    target.partModuleDesc = Utils.findRequiredViewAsType(source, R.id.partModuleDesc, "field 'partModuleDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizeView3 target = this.target;
    // Clearing target before the fields makes a second unbind fail loudly instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.moreLl = null;
    target.moreTitle = null;
    target.partModuleDesc = null;
  }
}
