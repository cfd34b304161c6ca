/*
 * Finds the listener-ranking RecyclerView in the fragment's inflated view by id and stores it on
 * the fragment. unbind later clears that field so the fragment stops referencing the view.
 */
package club.bravevex.lovebook.page.fragment.xly820.subFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class ListenerListFrag_ViewBinding implements Unbinder {
  private ListenerListFrag target;

  @UiThread
  public ListenerListFrag_ViewBinding(ListenerListFrag target, View source) {
    this.target = target;

    target.listenRankRv = Utils.findRequiredViewAsType(source, R.id.listenRankRv, "field 'listenRankRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenerListFrag target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listenRankRv = null;
  }
}
