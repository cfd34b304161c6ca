/*
 * Fills in the activity's refresh layout and recycler fields by finding their ids in a root view,
 * and throws if a view is missing. unbind sets both fields and the held target to null. A second
 * unbind call throws.
 */
package club.bravevex.lovebook.page.learnList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LearnListActivity_ViewBinding implements Unbinder {
  private LearnListActivity target;

  @UiThread
  public LearnListActivity_ViewBinding(LearnListActivity target) {
    // Searches the window's decor view so the lookup covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnListActivity_ViewBinding(LearnListActivity target, View source) {
    this.target = target;

    target.learnListRefresh = Utils.findRequiredViewAsType(source, R.id.learnListRefresh, "field 'learnListRefresh'", SmartRefreshLayout.class);
    target.bookRecycler = Utils.findRequiredViewAsType(source, R.id.bookRecycler, "field 'bookRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnListActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.learnListRefresh = null;
    target.bookRecycler = null;
  }
}
