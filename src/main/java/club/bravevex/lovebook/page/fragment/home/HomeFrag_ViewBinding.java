/*
 * Binds the older home fragment's toolbar area. Eight views are looked up by id and cast into
 * fragment fields; two of them, the sign images, also get debounced listeners, as do two search
 * views, and all four forward to the fragment's onClicked. No content widgets are bound here, so
 * unbind nulls only these eight fields before removing the four listeners.
 */
package club.bravevex.lovebook.page.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  /**
   * view1 to view4 hold the clickable views so unbind can detach their listeners. view3 and view4
   * exist only for that, because the search views have no fragment field.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    target.topToolBar = Utils.findRequiredViewAsType(source, R.id.topToolBar, "field 'topToolBar'", RelativeLayout.class);
    target.normalToolBar = Utils.findRequiredViewAsType(source, R.id.normalToolBar, "field 'normalToolBar'", LinearLayout.class);
    target.specialToolBar = Utils.findRequiredViewAsType(source, R.id.specialToolBar, "field 'specialToolBar'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.contentLl, "field 'contentLl'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    // The view is looked up untyped first because it serves both a field and a click method;
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.signImage, "field 'signImage' and method 'onClicked'");
    target.signImage = Utils.castView(view, R.id.signImage, "field 'signImage'", ImageView.class);
    view1 = view;
    // Each debounced listener forwards the tapped view to onClicked, which must branch on its id
    // because four views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signImage1, "field 'signImage1' and method 'onClicked'");
    target.signImage1 = Utils.castView(view, R.id.signImage1, "field 'signImage1'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_search, "method 'onClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_search_iv, "method 'onClicked'");
    view4 = view;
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
    HomeFrag target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind hits the check above
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolBar = null;
    target.normalToolBar = null;
    target.specialToolBar = null;
    target.contentLl = null;
    target.refresh = null;
    target.schoolName = null;
    target.signImage = null;
    target.signImage1 = null;

    // Detaching the listeners drops the fragment reference captured by each anonymous listener.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
