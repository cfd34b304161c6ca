/*
 * Finds the activity's refresh layout, list and three state views by id and assigns them to its
 * fields, and clears them on unbind. The one-argument constructor takes the window's decor view as
 * its source, so it must run after the content view is set. Unbind nulls target first, so a second
 * call throws.
 */
package club.bravevex.lovebook.page.dayRecommend;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DayRocommendListActivity_ViewBinding implements Unbinder {
  private DayRocommendListActivity target;

  @UiThread
  public DayRocommendListActivity_ViewBinding(DayRocommendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayRocommendListActivity_ViewBinding(DayRocommendListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different class, and the quoted
    // text names the field in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.bookRecycler = Utils.findRequiredViewAsType(source, R.id.book_recycler, "field 'bookRecycler'", RecyclerView.class);
    target.noBook = Utils.findRequiredViewAsType(source, R.id.noBook, "field 'noBook'", LinearLayout.class);
    target.networkerr = Utils.findRequiredViewAsType(source, R.id.netWorkErr1, "field 'networkerr'", LinearLayout.class);
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayRocommendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled before the fields are cleared, a repeated unbind fails at the check
    // above.
    this.target = null;

    target.mRefresh = null;
    target.bookRecycler = null;
    target.noBook = null;
    target.networkerr = null;
    target.data_no = null;
  }
}
