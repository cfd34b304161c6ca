/*
 * Finds LiveListFragment's refresh layout, RecyclerView, empty-state view and network error view
 * under a given root, and assigns them to its fields. unbind nulls those fields and can run only
 * once. A missing or mistyped view throws during construction.
 */
package club.bravevex.lovebook.page.liveList;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  /**
   * Only the two-argument form exists, so the caller must pass the fragment's inflated root view
   * as the search root.
   */
  @UiThread
  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.card_list = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'card_list'", RecyclerView.class);
    target.record_no = Utils.findRequiredViewAsType(source, R.id.record_no, "field 'record_no'", LinearLayout.class);
    target.netWorkErr = Utils.findRequiredViewAsType(source, R.id.netWorkErr, "field 'netWorkErr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    // Nulling target before clearing makes a repeated unbind throw IllegalStateException. After
    // unbind, the fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.card_list = null;
    target.record_no = null;
    target.netWorkErr = null;
  }
}
