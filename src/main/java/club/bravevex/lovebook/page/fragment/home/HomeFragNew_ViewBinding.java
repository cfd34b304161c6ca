/*
 * Binds the new home fragment's layout. The constructor finds each view by resource id in the
 * inflated source, casts it to the field's type and assigns it to the fragment. It registers
 * debounced click listeners on two sign images and two search views, and all four forward to the
 * fragment's single onClicked. The four clickable views are kept here so unbind can detach their
 * listeners after nulling every bound field. Binding happens on the UI thread after inflation, and
 * unbind is allowed once.
 */
package club.bravevex.lovebook.page.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.guoShi.BackToTheTopView;
import club.bravevex.lovebook.widget.home.AgencyCourseView;
import club.bravevex.lovebook.widget.home.ChenXiShiView;
import club.bravevex.lovebook.widget.home.ClassificationView;
import club.bravevex.lovebook.widget.home.CustomizeView1;
import club.bravevex.lovebook.widget.home.GuoShiFmView;
import club.bravevex.lovebook.widget.home.GuoShiLiveView;
import club.bravevex.lovebook.widget.home.MonthReadView;
import club.bravevex.lovebook.widget.home.RecentUpdatesView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragNew_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; this null state is what makes a repeated unbind fail.
   */
  private HomeFragNew target;

  private View view1;

  private View view2;

  /**
   * view3 and view4 hold the two search views, which have listeners but no fragment fields, so
   * these references are the only way unbind can reach them.
   */
  private View view3;

  private View view4;

  @UiThread
  public HomeFragNew_ViewBinding(final HomeFragNew target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the layout lacks the id. Removing a view
    // from the layout without also removing its binding therefore crashes at bind time.
    target.topToolBar = Utils.findRequiredViewAsType(source, R.id.topToolBar, "field 'topToolBar'", RelativeLayout.class);
    target.normalToolBar = Utils.findRequiredViewAsType(source, R.id.normalToolBar, "field 'normalToolBar'", LinearLayout.class);
    target.specialToolBar = Utils.findRequiredViewAsType(source, R.id.specialToolBar, "field 'specialToolBar'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.contentLl, "field 'contentLl'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    // Looked up untyped because this view backs both a field and a click method; castView checks
    // afterwards that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.signImage, "field 'signImage' and method 'onClicked'");
    target.signImage = Utils.castView(view, R.id.signImage, "field 'signImage'", ImageView.class);
    view1 = view;
    // All four listeners call the same onClicked with the tapped view, so that method has to
    // branch on the view's id. Debouncing drops repeat taps until the listener re-enables itself.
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
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", NestedScrollView.class);
    target.mNormalBanner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mNormalBanner'", MZBannerView.class);
    // This ClassificationView comes from the home widget package and is a different class from the
    // guoShi screen's view of the same name.
    target.classificationView = Utils.findRequiredViewAsType(source, R.id.classificationView, "field 'classificationView'", ClassificationView.class);
    target.newUserVip = Utils.findRequiredViewAsType(source, R.id.newUserVip, "field 'newUserVip'", RelativeLayout.class);
    target.guoShiFmView = Utils.findRequiredViewAsType(source, R.id.guoShiFmView, "field 'guoShiFmView'", GuoShiFmView.class);
    target.todayRecommand = Utils.findRequiredViewAsType(source, R.id.todayRecommand, "field 'todayRecommand'", LinearLayout.class);
    target.recentUpdatesView = Utils.findRequiredViewAsType(source, R.id.recentUpdatesView, "field 'recentUpdatesView'", RecentUpdatesView.class);
    target.monthreadView = Utils.findRequiredViewAsType(source, R.id.monthreadView, "field 'monthreadView'", MonthReadView.class);
    target.agencyCourseView = Utils.findRequiredViewAsType(source, R.id.agencyCourseView, "field 'agencyCourseView'", AgencyCourseView.class);
    target.customizeView1 = Utils.findRequiredViewAsType(source, R.id.customizeView1, "field 'customizeView1'", CustomizeView1.class);
    target.backToTheTopView = Utils.findRequiredViewAsType(source, R.id.backToTheTopView, "field 'backToTheTopView'", BackToTheTopView.class);
    target.guoShiLiveView = Utils.findRequiredViewAsType(source, R.id.guoShiLiveView, "field 'guoShiLiveView'", GuoShiLiveView.class);
    target.chenXiShiView = Utils.findRequiredViewAsType(source, R.id.chenXiShiView, "field 'chenXiShiView'", ChenXiShiView.class);
    target.ivImageAd = Utils.findRequiredViewAsType(source, R.id.iv_image_ad, "field 'ivImageAd'", ImageView.class);
    // Kept as a plain View with no cast, so the frag_container id may be any view type.
    target.rootView = Utils.findRequiredView(source, R.id.frag_container, "field 'rootView'");
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", LinearLayout.class);
    // These two search views are bound for clicks only and share onClicked with the sign images.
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
    HomeFragNew target = this.target;
    // Guards against a second call after the fields are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null so the fragment stops holding
    // views after unbind.
    target.topToolBar = null;
    target.normalToolBar = null;
    target.specialToolBar = null;
    target.contentLl = null;
    target.refresh = null;
    target.schoolName = null;
    target.signImage = null;
    target.signImage1 = null;
    target.myScroll = null;
    target.mNormalBanner = null;
    target.classificationView = null;
    target.newUserVip = null;
    target.guoShiFmView = null;
    target.todayRecommand = null;
    target.recentUpdatesView = null;
    target.monthreadView = null;
    target.agencyCourseView = null;
    target.customizeView1 = null;
    target.backToTheTopView = null;
    target.guoShiLiveView = null;
    target.chenXiShiView = null;
    target.ivImageAd = null;
    target.rootView = null;
    target.data_no = null;

    // Clearing the listeners releases the anonymous classes that captured the fragment.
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
