/*
 * Binds FirstSubjectFrag's eight view fields from the inflated layout in the constructor, and
 * nulls them again in unbind. Each lookup throws if its id is missing or the view has a different
 * class. unbind throws on a second call, because the stored target is cleared by the first call.
 */
package club.bravevex.lovebook.page.fragment.xingfu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FirstSubjectFrag_ViewBinding implements Unbinder {
  private FirstSubjectFrag target;

  /**
   * Must run on the UI thread, after the layout has been inflated into source.
   */
  @UiThread
  public FirstSubjectFrag_ViewBinding(FirstSubjectFrag target, View source) {
    this.target = target;

    target.select_rv = Utils.findRequiredViewAsType(source, R.id.select_rv, "field 'select_rv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // The layout must use the scroll view id from the other library's R class; an id from the
    // app's R would not match here.
    target.myScroll = Utils.findRequiredViewAsType(source, dev.utils.R.id.scrollView, "field 'myScroll'", NestedScrollView.class);
    target.selecttopics_iv = Utils.findRequiredViewAsType(source, R.id.selecttopics_iv, "field 'selecttopics_iv'", ImageView.class);
    target.selecttopics_title = Utils.findRequiredViewAsType(source, R.id.selecttopics_title, "field 'selecttopics_title'", LinearLayout.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expand_text_view'", ExpandableTextView.class);
    target.select_other_title = Utils.findRequiredViewAsType(source, R.id.select_other_title, "field 'select_other_title'", TextView.class);
    target.select_huiben = Utils.findRequiredViewAsType(source, R.id.select_huiben, "field 'select_huiben'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held in a local because the field is cleared on the next line but the fragment's fields
    // still need nulling.
    FirstSubjectFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared here; this binding sets no listeners, so there are
    // none to remove.
    target.select_rv = null;
    target.mRefresh = null;
    target.myScroll = null;
    target.selecttopics_iv = null;
    target.selecttopics_title = null;
    target.expand_text_view = null;
    target.select_other_title = null;
    target.select_huiben = null;
  }
}
