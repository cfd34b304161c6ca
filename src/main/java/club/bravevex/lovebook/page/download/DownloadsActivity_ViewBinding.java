/*
 * Fills the activity's view fields with views found by id under a root view and routes both radio
 * buttons' checked changes to onRadioCheck. The one-argument constructor uses the window's decor
 * view as the root. The two radio views are also kept in fields so unbind can remove their
 * listeners. Each lookup is required, so a missing id or a wrong view type fails during binding.
 */
package club.bravevex.lovebook.page.download;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity target;

  private View view7f0902a4;

  private View view7f0902a7;

  @UiThread
  public DownloadsActivity_ViewBinding(DownloadsActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadsActivity_ViewBinding(final DownloadsActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.alert_ll = Utils.findRequiredViewAsType(source, R.id.alert_ll, "field 'alert_ll'", LinearLayout.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    // The view is found once, then cast for the field and stored so its listener can be cleared
    // later.
    view = Utils.findRequiredView(source, R.id.downloadedRb, "field 'downloadedRb' and method 'onRadioCheck'");
    target.downloadedRb = Utils.castView(view, R.id.downloadedRb, "field 'downloadedRb'", RadioButton.class);
    view7f0902a4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadingRb, "field 'downloadingRb' and method 'onRadioCheck'");
    target.downloadingRb = Utils.castView(view, R.id.downloadingRb, "field 'downloadingRb'", RadioButton.class);
    view7f0902a7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.alert_ll = null;
    target.fileSize = null;
    target.downloadedRb = null;
    // Fields are cleared first, then both listeners are detached and the stored views are
    // released.
    target.downloadingRb = null;

    ((CompoundButton) view7f0902a4).setOnCheckedChangeListener(null);
    view7f0902a4 = null;
    ((CompoundButton) view7f0902a7).setOnCheckedChangeListener(null);
    view7f0902a7 = null;
  }
}
