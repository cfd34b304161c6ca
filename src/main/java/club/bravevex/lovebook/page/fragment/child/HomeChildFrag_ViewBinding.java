/*
 * Binds HomeChildFrag's title bar and root layout from the inflated view, and clears them again on
 * unbind, which may run only once.
 */
package club.bravevex.lovebook.page.fragment.child;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.AppTitleView;

public class HomeChildFrag_ViewBinding implements Unbinder {
  private HomeChildFrag target;

  @UiThread
  public HomeChildFrag_ViewBinding(HomeChildFrag target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the expected type, so the layout must
    // contain both ids.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", AppTitleView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChildFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the exception above.
    this.target = null;

    target.titleView = null;
    target.rootView = null;
  }
}
