/*
 * Wires the fragment's three annotated view fields to views found by id in the source view, and
 * clears them again on unbind.
 */
package club.bravevex.lovebook.page.achievement.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyAchievementFrgament_ViewBinding implements Unbinder {
  private MyAchievementFrgament target;

  @UiThread
  public MyAchievementFrgament_ViewBinding(MyAchievementFrgament target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.achievemtnRefresh = Utils.findRequiredViewAsType(source, R.id.achievemtnRefresh, "field 'achievemtnRefresh'", SmartRefreshLayout.class);
    target.achievementRecycler = Utils.findRequiredViewAsType(source, R.id.achievementRecycler, "field 'achievementRecycler'", RecyclerView.class);
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAchievementFrgament target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views.
    target.achievemtnRefresh = null;
    target.achievementRecycler = null;
    target.data_no = null;
  }
}
