/*
 * Binds AllModuleFragment's RecyclerView from the inflated layout by id and clears it on unbind. A
 * second unbind throws because target has already been set to null.
 */
package club.bravevex.lovebook.page.category.allModule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class AllModuleFragment_ViewBinding implements Unbinder {
  private AllModuleFragment target;

  @UiThread
  public AllModuleFragment_ViewBinding(AllModuleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks allModuleRv or if that view is
    // not a RecyclerView.
    target.allModuleRv = Utils.findRequiredViewAsType(source, R.id.allModuleRv, "field 'allModuleRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllModuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allModuleRv = null;
  }
}
