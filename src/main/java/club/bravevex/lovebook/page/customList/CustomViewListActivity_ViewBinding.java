/*
 * Looks up the activity's six view fields by id in a source view, which is the window's decor view
 * by default. The lookup fails with an error naming the field if a view is missing or has the
 * wrong type. unbind nulls every field and may run only once; a second call throws
 * IllegalStateException.
 */
package club.bravevex.lovebook.page.customList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CustomViewListActivity_ViewBinding implements Unbinder {
  private CustomViewListActivity target;

  @UiThread
  public CustomViewListActivity_ViewBinding(CustomViewListActivity target) {
    // Resolves the views against the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomViewListActivity_ViewBinding(CustomViewListActivity target, View source) {
    this.target = target;

    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.bookRecycler = Utils.findRequiredViewAsType(source, R.id.bookRecycler, "field 'bookRecycler'", RecyclerView.class);
    target.noBook = Utils.findRequiredViewAsType(source, R.id.noBook, "field 'noBook'", LinearLayout.class);
    target.networkerr = Utils.findRequiredViewAsType(source, R.id.netWorkErr1, "field 'networkerr'", LinearLayout.class);
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomViewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target first, so a repeated unbind hits the check above.
    this.target = null;

    target.topImage = null;
    target.mRefresh = null;
    target.bookRecycler = null;
    target.noBook = null;
    target.networkerr = null;
    target.data_no = null;
  }
}
