/*
 * Binds the two views BookListNewActivity marks with @BindView, finding each by id under the given
 * root and failing if it is missing or of the wrong type. The one-argument constructor uses the
 * window's decor view as that root. unbind nulls both fields and works once only; a second call
 * throws IllegalStateException.
 */
package club.bravevex.lovebook.page.bookList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookListNewActivity_ViewBinding implements Unbinder {
  private BookListNewActivity target;

  @UiThread
  public BookListNewActivity_ViewBinding(BookListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListNewActivity_ViewBinding(BookListNewActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
