/*
 * Connects the fragment's view fields to views found by id in the inflated layout and sends clicks
 * on the network-error view to onClicked. unbind nulls those fields and removes the click
 * listener, which is why the fragment checks listConditionSelectView for null before updating
 * views.
 */
package club.bravevex.lovebook.page.fragment.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.ListConditionOrderSelectView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FirstCommonFrag_ViewBinding implements Unbinder {
  private FirstCommonFrag target;

  private View networkErrView;

  @UiThread
  public FirstCommonFrag_ViewBinding(final FirstCommonFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // description string names the field in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mRefresh'", SmartRefreshLayout.class);
    target.bookRecycler = Utils.findRequiredViewAsType(source, R.id.bookRecycler, "field 'bookRecycler'", RecyclerView.class);
    target.listConditionSelectView = Utils.findRequiredViewAsType(source, R.id.listConditionSelectView, "field 'listConditionSelectView'", ListConditionOrderSelectView.class);
    target.noBook = Utils.findRequiredViewAsType(source, R.id.noBook, "field 'noBook'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.netWorkErr1, "field 'networkerr' and method 'onClicked'");
    target.networkerr = Utils.castView(view, R.id.netWorkErr1, "field 'networkerr'", LinearLayout.class);
    networkErrView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCommonFrag target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.bookRecycler = null;
    target.listConditionSelectView = null;
    target.noBook = null;
    target.networkerr = null;
    target.data_no = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    networkErrView.setOnClickListener(null);
    networkErrView = null;
  }
}
