/*
 * Binds a CommunityFragment's view fields to views looked up by id under a given root view, and
 * sends clicks on the floating image to the fragment's onClicked handler through Butter Knife's
 * debouncing listener. The constructor resolves each required view, and Utils fails if one is
 * missing or has the wrong type. It keeps the clickable view so that unbind can detach its
 * listener later. unbind clears every bound field and that listener, and a second call throws.
 */
package club.bravevex.lovebook.page.fragment.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.SugarWaveView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Holds the clickable view that the constructor sets up, so unbind can remove its listener.
   */
  private View view7f090811;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.netWorkErr = Utils.findRequiredViewAsType(source, R.id.netWorkErr, "field 'netWorkErr'", LinearLayout.class);
    target.record_no = Utils.findRequiredViewAsType(source, R.id.record_no, "field 'record_no'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.myClockTv = Utils.findRequiredViewAsType(source, R.id.myClockTv, "field 'myClockTv'", TextView.class);
    // One lookup serves both the third_img_float field and the click wiring, and the view is then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.third_img_float, "field 'third_img_float' and method 'onClicked'");
    target.third_img_float = Utils.castView(view, R.id.third_img_float, "field 'third_img_float'", ImageView.class);
    view7f090811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.waveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'waveview'", SugarWaveView.class);
    // This id comes from dev.utils.R, not the app's own R, so the layout must use that library's
    // scrollView id.
    target.scrollView = Utils.findRequiredViewAsType(source, dev.utils.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before it touches
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.netWorkErr = null;
    target.record_no = null;
    target.recyclerView = null;
    target.myClockTv = null;
    target.third_img_float = null;
    target.waveview = null;
    target.scrollView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps the fragment reachable.
    view7f090811.setOnClickListener(null);
    view7f090811 = null;
  }
}
