/*
 * Copies views found in a source view into package-visible fields of a LimitExcellentView, and
 * clears them again on unbind. The two-argument constructor looks up each id and casts it to the
 * field's type, and unbind nulls the same fields, so each binding can be unbound only once.
 */
package club.bravevex.lovebook.widget.guoShi;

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

public class LimitExcellentView_ViewBinding implements Unbinder {
  private LimitExcellentView target;

  @UiThread
  public LimitExcellentView_ViewBinding(LimitExcellentView target) {
    this(target, target);
  }

  @UiThread
  public LimitExcellentView_ViewBinding(LimitExcellentView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // absent from source, so the layout must already be inflated.
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'moreLl'", LinearLayout.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.excellentDesc = Utils.findRequiredViewAsType(source, R.id.excellentDesc, "field 'excellentDesc'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.excellentTitle = Utils.findRequiredViewAsType(source, R.id.excellentTitle, "field 'excellentTitle'", VerticalTransitionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitExcellentView target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreLl = null;
    target.pileLayout = null;
    target.excellentDesc = null;
    target.titleTv = null;
    target.excellentTitle = null;
  }
}
