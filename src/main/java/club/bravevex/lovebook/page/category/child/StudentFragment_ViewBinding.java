/*
 * Binds StudentFragment's tab indicator, pager and root view from the inflated layout by id, and
 * clears all three on unbind. rootView is looked up untyped as a plain View, while the other two
 * are checked against their classes. A second unbind throws because target is already null.
 */
package club.bravevex.lovebook.page.category.child;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StudentFragment_ViewBinding implements Unbinder {
  private StudentFragment target;

  @UiThread
  public StudentFragment_ViewBinding(StudentFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.rootView = null;
  }
}
