/*
 * Connects CustomizeView1's bound fields to the views in its inflated layout and later releases
 * them. The constructor looks up each id under the source view and fails at once if a required
 * view is missing or has the wrong type. unbind drops the reference to the view, nulls every field
 * and throws if it is called a second time.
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

public class CustomizeView1_ViewBinding implements Unbinder {
  private CustomizeView1 target;

  @UiThread
  public CustomizeView1_ViewBinding(CustomizeView1 target) {
    // Uses the view itself as the root for the lookups, as when it is bound from its own init.
    this(target, target);
  }

  @UiThread
  public CustomizeView1_ViewBinding(CustomizeView1 target, View source) {
    this.target = target;

    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.moreLL, "field 'moreLl'", LinearLayout.class);
    target.moreTitle = Utils.findRequiredViewAsType(source, R.id.moreTitle, "field 'moreTitle'", TextView.class);
    target.partModuleDesc = Utils.findRequiredViewAsType(source, R.id.partModuleDesc, "field 'partModuleDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizeView1 target = this.target;
    // Clearing target first marks the binding as spent, so a repeated unbind is reported instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.moreLl = null;
    target.moreTitle = null;
    target.partModuleDesc = null;
    target.recyclerView = null;
  }
}
