/*
 * Connects CustomizeView2's bound fields to the views in its inflated layout and later releases
 * them. The constructor looks up each id under the source view and fails at once if a required
 * view is missing or has the wrong type. unbind drops the view reference, nulls every field and
 * throws on a second call.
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

public class CustomizeView2_ViewBinding implements Unbinder {
  private CustomizeView2 target;

  @UiThread
  public CustomizeView2_ViewBinding(CustomizeView2 target) {
    // Uses the view itself as the lookup root, matching a bind from its own init.
    this(target, target);
  }

  @UiThread
  public CustomizeView2_ViewBinding(CustomizeView2 target, View source) {
    this.target = target;

    target.moreLl = Utils.findRequiredViewAsType(source, R.id.moreLL, "field 'moreLl'", LinearLayout.class);
    target.moreTitle = Utils.findRequiredViewAsType(source, R.id.moreTitle, "field 'moreTitle'", TextView.class);
    target.partModuleDesc = Utils.findRequiredViewAsType(source, R.id.partModuleDesc, "field 'partModuleDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizeView2 target = this.target;
    // Nulling target before the fields means any later unbind is rejected instead of repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreLl = null;
    target.moreTitle = null;
    target.partModuleDesc = null;
    target.recyclerView = null;
  }
}
