/*
 * Wires the guoShi fragment's layout to its fields and click handler. The constructor finds each
 * view in the inflated source by resource id, casts it to the field's type and stores it on the
 * fragment. It then attaches debounced listeners that forward clicks on two views to the
 * fragment's onClicked. The binding keeps the fragment and both clickable views so that unbind can
 * later null every bound field and detach the listeners. The constructor runs on the UI thread
 * after inflation, and unbind may run only once per instance.
 */
package club.bravevex.lovebook.page.fragment.guoShi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.CustomViewPager;
import club.bravevex.lovebook.widget.guoShi.AppBarView;
import club.bravevex.lovebook.widget.guoShi.BackToTheTopView;
import club.bravevex.lovebook.widget.guoShi.ClassificationView;
import club.bravevex.lovebook.widget.guoShi.LimitExcellentView;
import club.bravevex.lovebook.widget.guoShi.SubjectSupermarketView;
import club.bravevex.lovebook.widget.guoShi.TimeManagementView;
import club.bravevex.lovebook.widget.guoShi.XueFaZhuanLanView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class GuoShiFrag_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private GuoShiFrag target;

  /**
   * Holds the sign image only so unbind can remove its listener; view2 does the same for the
   * search view, which has no fragment field.
   */
  private View view1;

  private View view2;

  @UiThread
  public GuoShiFrag_ViewBinding(final GuoShiFrag target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws with a message naming the quoted field if the id is absent, so
    // every view listed here must exist in the inflated layout.
    target.contentLl1 = Utils.findRequiredViewAsType(source, R.id.contentLl1, "field 'contentLl1'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.guoShiRefresh, "field 'refresh'", SmartRefreshLayout.class);
    target.topToolBar = Utils.findRequiredViewAsType(source, R.id.topToolBar1, "field 'topToolBar'", RelativeLayout.class);
    // This view is looked up untyped because it backs both a field and a click method, and the
    // description covers both in any error; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.signImage2, "field 'signImage2' and method 'onClicked'");
    target.signImage2 = Utils.castView(view, R.id.signImage2, "field 'signImage2'", ImageView.class);
    view1 = view;
    // The debounced listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onClicked once. onClicked gets the tapped view and must tell the two sources
    // apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", NestedScrollView.class);
    target.guoShiClassificationView = Utils.findRequiredViewAsType(source, R.id.guoShiClassificationView, "field 'guoShiClassificationView'", ClassificationView.class);
    target.guoShiAppBarView = Utils.findRequiredViewAsType(source, R.id.guoShiAppBarView, "field 'guoShiAppBarView'", AppBarView.class);
    target.mNormalBanner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mNormalBanner'", MZBannerView.class);
    target.newUserVip = Utils.findRequiredViewAsType(source, R.id.newUserVip, "field 'newUserVip'", RelativeLayout.class);
    target.guoShiLimitExcellentView = Utils.findRequiredViewAsType(source, R.id.guoShiLimitExcellentView, "field 'guoShiLimitExcellentView'", LimitExcellentView.class);
    target.guoShiXueFaZhuanLanView = Utils.findRequiredViewAsType(source, R.id.guoShiXueFaZhuanLanView, "field 'guoShiXueFaZhuanLanView'", XueFaZhuanLanView.class);
    target.guoShiCustomViewPager = Utils.findRequiredViewAsType(source, R.id.guoShiCustomViewPager, "field 'guoShiCustomViewPager'", CustomViewPager.class);
    target.guoShiTimeManagementView = Utils.findRequiredViewAsType(source, R.id.guoShiTimeManagementView, "field 'guoShiTimeManagementView'", TimeManagementView.class);
    target.guoShiSubjectSupermarketView = Utils.findRequiredViewAsType(source, R.id.guoShiSubjectSupermarketView, "field 'guoShiSubjectSupermarketView'", SubjectSupermarketView.class);
    target.guoShiBackToTheTopView = Utils.findRequiredViewAsType(source, R.id.guoShiBackToTheTopView, "field 'guoShiBackToTheTopView'", BackToTheTopView.class);
    // This view is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.head_search1, "method 'onClicked'");
    view2 = view;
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
    GuoShiFrag target = this.target;
    // A second unbind finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLl1 = null;
    target.refresh = null;
    target.topToolBar = null;
    target.signImage2 = null;
    target.myScroll = null;
    target.guoShiClassificationView = null;
    target.guoShiAppBarView = null;
    target.mNormalBanner = null;
    target.newUserVip = null;
    target.guoShiLimitExcellentView = null;
    target.guoShiXueFaZhuanLanView = null;
    target.guoShiCustomViewPager = null;
    target.guoShiTimeManagementView = null;
    target.guoShiSubjectSupermarketView = null;
    target.guoShiBackToTheTopView = null;

    // Removing the listeners drops the anonymous classes that captured the fragment, so these
    // views stop holding it after unbind.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
