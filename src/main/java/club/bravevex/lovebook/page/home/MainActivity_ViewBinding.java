/*
 * Binds MainActivity's tab views to its fields and sends clicks on five of those views to
 * target.onClicked, using ButterKnife's helpers. The constructor looks up each view by id under
 * the source view and casts it to the field's type. It keeps the clickable views in its own fields
 * so that unbind can later detach their listeners and null every field it set. unbind may run only
 * once after construction, and a second call throws.
 */
package club.bravevex.lovebook.page.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here means the bindings have already been cleared.
   */
  private MainActivity target;

  /**
   * These references exist only so unbind can remove the click listeners set in the constructor.
   */
  private View tab1View;
  private View tab2View;
  private View tabMView;
  private View imgMView;
  private View tab3View;
  private View tab4View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches under the window's decor view, so the activity's content must already be inflated
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tab_1, "field 'layout1' and method 'onClicked'");
    target.layout1 = Utils.castView(view, R.id.tab_1, "field 'layout1'", LinearLayout.class);
    tab1View = view;
    // DebouncingOnClickListener uses a shared static flag, so rapid repeated taps, even across
    // different tabs, reach onClicked only once until the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.rb_img_1, "field 'img1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.rb_tv_1, "field 'text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_2, "field 'layout2' and method 'onClicked'");
    target.layout2 = Utils.castView(view, R.id.tab_2, "field 'layout2'", LinearLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.rb_img_2, "field 'img2'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.rb_tv_2, "field 'text2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_m, "field 'layoutM' and method 'onClicked'");
    target.layoutM = Utils.castView(view, R.id.tab_m, "field 'layoutM'", LinearLayout.class);
    tabMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // imgM is clickable on its own as well as through its layoutM container, so onClicked can
    // receive either view and must handle both ids.
    view = Utils.findRequiredView(source, R.id.rb_img_m, "field 'imgM' and method 'onClicked'");
    target.imgM = Utils.castView(view, R.id.rb_img_m, "field 'imgM'", ImageView.class);
    imgMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.textM = Utils.findRequiredViewAsType(source, R.id.rb_tv_m, "field 'textM'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_3, "field 'layout3' and method 'onClicked'");
    target.layout3 = Utils.castView(view, R.id.tab_3, "field 'layout3'", LinearLayout.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.rb_img_3, "field 'img3'", ImageView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.rb_tv_3, "field 'text3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_4, "field 'layout4' and method 'onClicked'");
    target.layout4 = Utils.castView(view, R.id.tab_4, "field 'layout4'", LinearLayout.class);
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.img4 = Utils.findRequiredViewAsType(source, R.id.rb_img_4, "field 'img4'", ImageView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.rb_tv_4, "field 'text4'", TextView.class);
    // Bound as a plain View with no cast, so any view type under red_new is accepted.
    target.myRecommendedNew = Utils.findRequiredView(source, R.id.red_new, "field 'myRecommendedNew'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Prevents a second unbind from nulling fields on an activity that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout1 = null;
    target.img1 = null;
    target.text1 = null;
    target.layout2 = null;
    target.img2 = null;
    target.text2 = null;
    target.layoutM = null;
    target.imgM = null;
    target.textM = null;
    target.layout3 = null;
    target.img3 = null;
    target.text3 = null;
    target.layout4 = null;
    target.img4 = null;
    target.text4 = null;
    target.myRecommendedNew = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so views
    // that outlive it cannot keep it reachable.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tabMView.setOnClickListener(null);
    tabMView = null;
    imgMView.setOnClickListener(null);
    imgMView = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
  }
}
