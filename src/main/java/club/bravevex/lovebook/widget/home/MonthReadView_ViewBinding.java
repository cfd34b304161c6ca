/*
 * Binds five child views of a MonthReadView to its fields by resource id, and clears those fields
 * again on unbind. The constructor looks each view up in the given source tree, and unbind may run
 * only once per binding.
 */
package club.bravevex.lovebook.widget.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class MonthReadView_ViewBinding implements Unbinder {
  private MonthReadView target;

  @UiThread
  public MonthReadView_ViewBinding(MonthReadView target) {
    // Uses the target itself as the search root, so every bound id must be inside the
    // MonthReadView's own hierarchy.
    this(target, target);
  }

  @UiThread
  public MonthReadView_ViewBinding(MonthReadView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class, so all five views are mandatory.
    target.monthreadView = Utils.findRequiredViewAsType(source, R.id.monthreadView, "field 'monthreadView'", LinearLayout.class);
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'moreLl'", LinearLayout.class);
    target.bookCoverImage = Utils.findRequiredViewAsType(source, R.id.bookCoverImage, "field 'bookCoverImage'", ImageView.class);
    target.bookTitleTv = Utils.findRequiredViewAsType(source, R.id.bookTitleTv, "field 'bookTitleTv'", TextView.class);
    target.tv_learn_book_num = Utils.findRequiredViewAsType(source, R.id.month_readNum, "field 'tv_learn_book_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthReadView target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthreadView = null;
    target.moreLl = null;
    target.bookCoverImage = null;
    target.bookTitleTv = null;
    target.tv_learn_book_num = null;
  }
}
