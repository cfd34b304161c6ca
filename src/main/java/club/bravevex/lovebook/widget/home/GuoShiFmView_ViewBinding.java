/*
 * Fills the view fields of GuoShiFmView from its inflated hierarchy and clears them again on
 * unbind. ButterKnife.bind(this) in the view finds this class by its name.
 */
package club.bravevex.lovebook.widget.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class GuoShiFmView_ViewBinding implements Unbinder {
  private GuoShiFmView target;

  @UiThread
  public GuoShiFmView_ViewBinding(GuoShiFmView target) {
    this(target, target);
  }

  @UiThread
  public GuoShiFmView_ViewBinding(GuoShiFmView target, View source) {
    this.target = target;

    target.moreLl = Utils.findRequiredViewAsType(source, R.id.moreLl, "field 'moreLl'", LinearLayout.class);
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // error names the field.
    target.guoShiFmRv = Utils.findRequiredViewAsType(source, R.id.guoShiFmRv, "field 'guoShiFmRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuoShiFmView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.moreLl = null;
    target.guoShiFmRv = null;
  }
}
