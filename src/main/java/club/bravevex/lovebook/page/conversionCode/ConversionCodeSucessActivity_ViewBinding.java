/*
 * Binds the countdown screen's back text and status text by id, and clears both in unbind, which
 * throws if called twice.
 */
package club.bravevex.lovebook.page.conversionCode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class ConversionCodeSucessActivity_ViewBinding implements Unbinder {
  private ConversionCodeSucessActivity target;

  /**
   * Looks up views in the activity's whole decor view, so the content view must already be set.
   */
  @UiThread
  public ConversionCodeSucessActivity_ViewBinding(ConversionCodeSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversionCodeSucessActivity_ViewBinding(ConversionCodeSucessActivity target, View source) {
    this.target = target;

    target.conversion_back = Utils.findRequiredViewAsType(source, R.id.conversion_back, "field 'conversion_back'", TextView.class);
    target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing is what makes a repeat call fail with IllegalStateException.
    ConversionCodeSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversion_back = null;
    target.tv_success = null;
  }
}
