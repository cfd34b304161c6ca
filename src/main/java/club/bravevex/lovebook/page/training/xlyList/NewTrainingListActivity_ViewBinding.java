/*
 * Binds NewTrainingListActivity's refresh layout and RecyclerView fields to views found by id, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view.
 * The two-argument one accepts any root view. unbind nulls the stored target first, so a second
 * call fails instead of silently repeating.
 */
package club.bravevex.lovebook.page.training.xlyList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewTrainingListActivity_ViewBinding implements Unbinder {
  private NewTrainingListActivity target;

  @UiThread
  public NewTrainingListActivity_ViewBinding(NewTrainingListActivity target) {
    // The decor view is the window's root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTrainingListActivity_ViewBinding(NewTrainingListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, naming the
    // field in its message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.xunLianYingRv = Utils.findRequiredViewAsType(source, R.id.xunLianYingRv, "field 'xunLianYingRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTrainingListActivity target = this.target;
    // A second unbind throws, because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.xunLianYingRv = null;
  }
}
