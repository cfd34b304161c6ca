/*
 * Binds SearchActivity's layout views into its fields and sends clicks on two of them to the
 * activity's onClicked method, then undoes all of it in unbind. The constructor looks each view up
 * by id under the given root and fails if a view is missing or has the wrong type. It keeps its
 * own references to the two clickable views so that unbind can detach their listeners after
 * clearing the activity's fields. unbind may run only once per binding.
 */
package club.bravevex.lovebook.page.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.XEditText;

import com.example.library.AutoFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the delete view.
   */
  private View searchDeleteSearch_delete;

  /**
   * Holds the search_tv view for the same reason; it is looked up a second time below, although it
   * is also bound as a field.
   */
  private View viewImageSearch;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.search_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", XEditText.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.afl_cotent_hot = Utils.findRequiredViewAsType(source, R.id.afl_cotent_hot, "field 'afl_cotent_hot'", AutoFlowLayout.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.afl_cotent_history = Utils.findRequiredViewAsType(source, R.id.afl_cotent_history, "field 'afl_cotent_history'", AutoFlowLayout.class);
    target.search_rv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'search_rv'", RecyclerView.class);
    // This id comes from the dev.utils library's R class, not the app's, so the layout must use
    // that library's scrollView id.
    target.scrollView = Utils.findRequiredViewAsType(source, dev.utils.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'search_delete' and method 'onClicked'");
    target.search_delete = Utils.castView(view, R.id.search_delete, "field 'search_delete'", RelativeLayout.class);
    searchDeleteSearch_delete = view;
    // Both handlers pass the clicked view to the same onClicked, which has to tell the views apart
    // by id; the debouncing listener drops a repeat click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClicked'");
    viewImageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_text = null;
    target.search_tv = null;
    target.afl_cotent_hot = null;
    target.search_ll = null;
    target.afl_cotent_history = null;
    target.search_rv = null;
    target.scrollView = null;
    target.search_delete = null;

    // Removing the listeners means the views no longer hold the anonymous handlers, which capture
    // the activity.
    searchDeleteSearch_delete.setOnClickListener(null);
    searchDeleteSearch_delete = null;
    viewImageSearch.setOnClickListener(null);
    viewImageSearch = null;
  }
}
