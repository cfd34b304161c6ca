/*
 * Binds MyTraniningActivity's refresh layout and recycler view fields to the views with matching
 * ids, and clears those fields on unbind.
 */
package club.bravevex.lovebook.page.myTraining;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyTraniningActivity_ViewBinding implements Unbinder {
  private MyTraniningActivity target;

  @UiThread
  public MyTraniningActivity_ViewBinding(MyTraniningActivity target) {
    // Searches the window's decor view, so it can only find the views once the activity's content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTraniningActivity_ViewBinding(MyTraniningActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.myTrainingRefresh = Utils.findRequiredViewAsType(source, R.id.myTrainingRefresh, "field 'myTrainingRefresh'", SmartRefreshLayout.class);
    target.myTrainingRecycler = Utils.findRequiredViewAsType(source, R.id.myTrainingRecycler, "field 'myTrainingRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTraniningActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTrainingRefresh = null;
    target.myTrainingRecycler = null;
  }
}
