/*
 * Assigns the five view fields of LimiteExcellentView, including the PileLayout and
 * VerticalTransitionLayout, from the inflated hierarchy, and nulls them on unbind.
 * ButterKnife.bind(this) in the view finds this class by name and uses the view as the root
 * searched for ids.
 */
package club.bravevex.lovebook.widget.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.PileLayout;
import club.bravevex.lovebook.widget.VerticalTransitionLayout;

public class LimiteExcellentView_ViewBinding implements Unbinder {
  private LimiteExcellentView target;

  @UiThread
  public LimiteExcellentView_ViewBinding(LimiteExcellentView target) {
    this(target, target);
  }

  @UiThread
  public LimiteExcellentView_ViewBinding(LimiteExcellentView target, View source) {
    this.target = target;

    target.moreLl = Utils.findRequiredViewAsType(source, R.id.moreLl, "field 'moreLl'", LinearLayout.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.excellentDesc = Utils.findRequiredViewAsType(source, R.id.excellentDesc, "field 'excellentDesc'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another class, so the layout must contain all five.
    target.excellentTitle = Utils.findRequiredViewAsType(source, R.id.excellentTitle, "field 'excellentTitle'", VerticalTransitionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimiteExcellentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of repeating the clear.
    this.target = null;

    target.moreLl = null;
    target.pileLayout = null;
    target.excellentDesc = null;
    target.titleTv = null;
    target.excellentTitle = null;
  }
}
