/*
 * Finds the reading-star RecyclerView in the fragment's inflated view and stores it on the
 * fragment. The lookup throws if the id is missing or the view has another type. unbind clears the
 * field again.
 */
package club.bravevex.lovebook.page.fragment.xly820.subFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class ReadingStarFrag_ViewBinding implements Unbinder {
  private ReadingStarFrag target;

  @UiThread
  public ReadingStarFrag_ViewBinding(ReadingStarFrag target, View source) {
    this.target = target;

    target.readingStarRv = Utils.findRequiredViewAsType(source, R.id.readingStarRv, "field 'readingStarRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingStarFrag target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readingStarRv = null;
  }
}
