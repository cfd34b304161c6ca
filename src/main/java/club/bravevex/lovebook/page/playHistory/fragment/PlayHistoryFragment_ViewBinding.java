/*
 * Looks up the fragment's refresh layout and list by id in the given root view and assigns them to
 * its fields. It fails when either view is missing or of another type, and unbind sets both fields
 * back to null.
 */
package club.bravevex.lovebook.page.playHistory.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlayHistoryFragment_ViewBinding implements Unbinder {
  private PlayHistoryFragment target;

  @UiThread
  public PlayHistoryFragment_ViewBinding(PlayHistoryFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.playListRv = Utils.findRequiredViewAsType(source, R.id.playListRv, "field 'playListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHistoryFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.playListRv = null;
  }
}
