/*
 * Connects DownLoadAlready to its layout: the constructor finds the list and empty-state views by
 * id and puts a debounced click listener on the return button that forwards to onClicked, and
 * unbind undoes all of it.
 */
package club.bravevex.lovebook.page.download.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class DownLoadAlready_ViewBinding implements Unbinder {
  private DownLoadAlready target;

  private View view7f0b0287;

  @UiThread
  public DownLoadAlready_ViewBinding(final DownLoadAlready target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the field name in the message, if the view is missing or has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noData_ll = Utils.findRequiredViewAsType(source, R.id.noData_ll, "field 'noData_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.download_main, "method 'onClicked'");
    view7f0b0287 = view;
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
    DownLoadAlready target = this.target;
    // The target is cleared before anything else, so a second unbind throws instead of running
    // again; nulling the fields and the listener lets the fragment and views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noData_ll = null;

    view7f0b0287.setOnClickListener(null);
    view7f0b0287 = null;
  }
}
