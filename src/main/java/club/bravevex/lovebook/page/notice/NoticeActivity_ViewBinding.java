/*
 * Finds NoticeActivity's tab group, two radio buttons and pager by id and assigns them to its
 * fields. It routes clicks on the back and more views to onClicked through debouncing listeners.
 * On unbind it clears those fields and detaches both listeners.
 */
package club.bravevex.lovebook.page.notice;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View jpushBackView;

  private View jpushMoreView;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Uses the window's decor view as the search root, which works once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, naming the field, so layout and fields must stay
    // in step.
    target.tab_groups = Utils.findRequiredViewAsType(source, R.id.jpushTabGroups, "field 'tab_groups'", RadioGroup.class);
    target.xiaoXiMessage = Utils.findRequiredViewAsType(source, R.id.xiaoXiMessage, "field 'xiaoXiMessage'", RadioButton.class);
    target.tongZhiMessage = Utils.findRequiredViewAsType(source, R.id.tongZhiMessage, "field 'tongZhiMessage'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.jpushViewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.jpushBack, "method 'onClicked'");
    jpushBackView = view;
    // The debouncing listener ignores a second click until the main thread re-enables clicks, so a
    // double tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Back and more share onClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.jpushMore, "method 'onClicked'");
    jpushMoreView = view;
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
    NoticeActivity target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_groups = null;
    target.xiaoXiMessage = null;
    target.tongZhiMessage = null;
    target.viewPager = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    jpushBackView.setOnClickListener(null);
    jpushBackView = null;
    jpushMoreView.setOnClickListener(null);
    jpushMoreView = null;
  }
}
