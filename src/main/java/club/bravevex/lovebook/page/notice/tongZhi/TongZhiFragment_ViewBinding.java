/*
 * Binds the fragment's RecyclerView and refresh layout from the inflated view by id, and clears
 * both fields on unbind. findRequiredViewAsType is used, so a missing view or one of the wrong
 * type fails the binding.
 */
package club.bravevex.lovebook.page.notice.tongZhi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TongZhiFragment_ViewBinding implements Unbinder {
  private TongZhiFragment target;

  @UiThread
  public TongZhiFragment_ViewBinding(TongZhiFragment target, View source) {
    this.target = target;

    target.tongZhi = Utils.findRequiredViewAsType(source, R.id.tongZhi, "field 'tongZhi'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongZhiFragment target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tongZhi = null;
    target.refresh = null;
  }
}
