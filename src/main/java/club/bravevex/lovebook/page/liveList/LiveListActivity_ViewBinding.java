/*
 * Finds LiveListActivity's ViewPager and MagicIndicator by id and assigns them to the activity's
 * fields, then nulls them on unbind. The one-argument constructor searches the window's decor
 * view. A missing or mistyped view throws during construction.
 */
package club.bravevex.lovebook.page.liveList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magic_indicator = null;
  }
}
