/*
 * Binds the activity's RecyclerView and SmartRefreshLayout fields to the views with ids limited_rv
 * and refresh, searching the window decor view when no root is given, and clears both fields on
 * unbind.
 */
package club.bravevex.lovebook.page.limitList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LimitedBookMoreNewActivity_ViewBinding implements Unbinder {
  private LimitedBookMoreNewActivity target;

  @UiThread
  public LimitedBookMoreNewActivity_ViewBinding(LimitedBookMoreNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitedBookMoreNewActivity_ViewBinding(LimitedBookMoreNewActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.limited_rv, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitedBookMoreNewActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
