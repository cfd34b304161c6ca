/*
 * Finds the training-list RecyclerView in the fragment's inflated view and stores it on the
 * fragment. The lookup fails if the id is missing or has the wrong type. unbind clears the field
 * again.
 */
package club.bravevex.lovebook.page.fragment.xly820.subFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class TrainingListFrag_ViewBinding implements Unbinder {
  private TrainingListFrag target;

  @UiThread
  public TrainingListFrag_ViewBinding(TrainingListFrag target, View source) {
    this.target = target;

    target.trainingListRv = Utils.findRequiredViewAsType(source, R.id.trainingListRv, "field 'trainingListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingListFrag target = this.target;
    // A second unbind throws, because target is already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainingListRv = null;
  }
}
