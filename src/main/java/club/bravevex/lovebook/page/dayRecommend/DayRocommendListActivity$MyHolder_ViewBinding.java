/*
 * Binds the five views of one recommendation row to a MyHolder's fields by id, and clears those
 * fields again on unbind. The constructor needs the inflated row view as its source. Unbind can
 * run only once: it nulls target first, so a second call throws.
 */
package club.bravevex.lovebook.page.dayRecommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class DayRocommendListActivity$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings are already
   * cleared.
   */
  private DayRocommendListActivity.MyHolder target;

  @UiThread
  public DayRocommendListActivity$MyHolder_ViewBinding(DayRocommendListActivity.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.moreLl, "field 'moreLl'", LinearLayout.class);
    target.recommendImage = Utils.findRequiredViewAsType(source, R.id.recommendImage, "field 'recommendImage'", ImageView.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommendTitle, "field 'recommendTitle'", TextView.class);
    target.recommendDesc = Utils.findRequiredViewAsType(source, R.id.recommendDesc, "field 'recommendDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayRocommendListActivity.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.moreLl = null;
    target.recommendImage = null;
    target.recommendTitle = null;
    target.recommendDesc = null;
  }
}
