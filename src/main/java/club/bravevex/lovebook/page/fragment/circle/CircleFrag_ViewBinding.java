/*
 * Binds CircleFrag's view fields to the views of its layout by id, and sends taps on the floating
 * button to onClicked. The constructor fails as soon as a required id is missing or has another
 * type. unbind nulls the fields, drops the click listener and may run only once.
 */
package club.bravevex.lovebook.page.fragment.circle;

import android.view.View;
import android.widget.ImageView;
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
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.SugarWaveView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CircleFrag_ViewBinding implements Unbinder {
  private CircleFrag target;

  /**
   * The button view is kept so unbind can remove its click listener.
   */
  private View thirdImgFloatView;

  @UiThread
  public CircleFrag_ViewBinding(final CircleFrag target, View source) {
    this.target = target;

    target.myTitleView = Utils.findRequiredViewAsType(source, R.id.myTitleView, "field 'myTitleView'", AppTitleView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.netWorkErr = Utils.findRequiredViewAsType(source, R.id.netWorkErr, "field 'netWorkErr'", LinearLayout.class);
    target.record_no = Utils.findRequiredViewAsType(source, R.id.record_no, "field 'record_no'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.myClockTv = Utils.findRequiredViewAsType(source, R.id.myClockTv, "field 'myClockTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    View view;
    // The button is looked up and cast in two steps because the same view also receives the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.third_img_float, "field 'third_img_float' and method 'onClicked'");
    target.third_img_float = Utils.castView(view, R.id.third_img_float, "field 'third_img_float'", ImageView.class);
    thirdImgFloatView = view;
    // The debouncing listener drops taps that follow one another too quickly, so onClicked runs
    // once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.waveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'waveview'", SugarWaveView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFrag target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleView = null;
    target.refresh = null;
    target.netWorkErr = null;
    target.record_no = null;
    target.recyclerView = null;
    target.myClockTv = null;
    target.rootView = null;
    target.third_img_float = null;
    target.waveview = null;
    target.scrollView = null;

    // Removing the listener stops a tap on the detached view from reaching the fragment after
    // unbinding.
    thirdImgFloatView.setOnClickListener(null);
    thirdImgFloatView = null;
  }
}
