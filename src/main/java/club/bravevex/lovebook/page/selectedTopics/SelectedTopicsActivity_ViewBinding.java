/*
 * Binds SelectedTopicsActivity's seven annotated view fields to the views with matching ids,
 * failing at bind time if any view is missing or has the wrong type, and clears them in unbind. No
 * click listeners are attached, so unbind only sets the fields to null.
 */
package club.bravevex.lovebook.page.selectedTopics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectedTopicsActivity_ViewBinding implements Unbinder {
  private SelectedTopicsActivity target;

  @UiThread
  public SelectedTopicsActivity_ViewBinding(SelectedTopicsActivity target) {
    // When only the activity is given, the lookup root is the window's decor view, which covers
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedTopicsActivity_ViewBinding(SelectedTopicsActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear; a non-null value also marks the
    // binding as live.
    this.target = target;

    target.selecttopics_title = Utils.findRequiredViewAsType(source, R.id.selecttopics_title, "field 'selecttopics_title'", LinearLayout.class);
    target.select_huiben = Utils.findRequiredViewAsType(source, R.id.select_huiben, "field 'select_huiben'", TextView.class);
    target.select_other_title = Utils.findRequiredViewAsType(source, R.id.select_other_title, "field 'select_other_title'", TextView.class);
    target.select_rv = Utils.findRequiredViewAsType(source, R.id.select_rv, "field 'select_rv'", RecyclerView.class);
    target.selecttopics_iv = Utils.findRequiredViewAsType(source, R.id.selecttopics_iv, "field 'selecttopics_iv'", ImageView.class);
    target.expandable_text = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandable_text'", ExpandableTextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedTopicsActivity target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later must not
    // use them.
    target.selecttopics_title = null;
    target.select_huiben = null;
    target.select_other_title = null;
    target.select_rv = null;
    target.selecttopics_iv = null;
    target.expandable_text = null;
    target.refresh = null;
  }
}
