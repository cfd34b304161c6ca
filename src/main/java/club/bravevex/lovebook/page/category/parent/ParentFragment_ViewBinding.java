/*
 * Binds ParentFragment's indicator strip and pager by id from the inflated view, failing with a
 * descriptive exception if either is missing or of the wrong type. unbind nulls both fields and
 * the target, so a second call throws IllegalStateException. No listeners are attached, so there
 * is nothing else to clean up.
 */
package club.bravevex.lovebook.page.category.parent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ParentFragment_ViewBinding implements Unbinder {
  private ParentFragment target;

  @UiThread
  public ParentFragment_ViewBinding(ParentFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
