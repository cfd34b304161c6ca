/*
 * Fills the activity's two @BindView fields with views found in the layout and clears them again
 * on unbind. Each lookup is required, so a missing id or a view of the wrong type fails at bind
 * time.
 */
package club.bravevex.lovebook.page.achievement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyAchievementActivity_ViewBinding implements Unbinder {
  private MyAchievementActivity target;

  @UiThread
  public MyAchievementActivity_ViewBinding(MyAchievementActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAchievementActivity_ViewBinding(MyAchievementActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error thrown when the view is missing or has another
    // type.
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAchievementActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_indicator = null;
    target.mViewPager = null;
  }
}
