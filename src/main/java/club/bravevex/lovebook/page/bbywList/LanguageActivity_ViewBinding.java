/*
 * Connects LanguageActivity to its layout. The constructor fills the activity's view fields and
 * routes four clickable views (screen_tv, back_top, back and conditions) to
 * target.onClicked(View). Those four views are kept in private fields so that unbind() can remove
 * their listeners. unbind() is meant to be called once after binding, because a second call
 * throws.
 */
package club.bravevex.lovebook.page.bbywList;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View view7f090719;

  private View view7f0900f0;

  private View view7f0906d2;

  private View view7f0900e4;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with an exception naming the field, and a mismatched widget class
    // fails the cast, so the layout and the field types must stay in step.
    target.language_rl = Utils.findRequiredViewAsType(source, R.id.language_rl, "field 'language_rl'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.language_rv, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.screen_tv, "field 'screen_tv' and method 'onClicked'");
    target.screen_tv = Utils.castView(view, R.id.screen_tv, "field 'screen_tv'", TextView.class);
    view7f090719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.language_ke = Utils.findRequiredViewAsType(source, R.id.language_ke, "field 'language_ke'", TextView.class);
    target.language_author = Utils.findRequiredViewAsType(source, R.id.language_author, "field 'language_author'", TextView.class);
    target.language_class = Utils.findRequiredViewAsType(source, R.id.language_class, "field 'language_class'", TextView.class);
    target.new_book_iv = Utils.findRequiredViewAsType(source, R.id.new_book_iv, "field 'new_book_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_top, "field 'back_top' and method 'onClicked'");
    target.back_top = Utils.castView(view, R.id.back_top, "field 'back_top'", ImageView.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // back and conditions have no field in the activity; only their views are stored so that
    // unbind() can clear their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClicked'");
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conditions, "method 'onClicked'");
    view7f0906d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.language_rl = null;
    target.recyclerView = null;
    target.refresh = null;
    target.screen_tv = null;
    target.language_ke = null;
    target.language_author = null;
    target.language_class = null;
    target.new_book_iv = null;
    target.back_top = null;

    // Detaching each listener drops that anonymous listener's reference to the activity.
    view7f090719.setOnClickListener(null);
    view7f090719 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0906d2.setOnClickListener(null);
    view7f0906d2 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}
