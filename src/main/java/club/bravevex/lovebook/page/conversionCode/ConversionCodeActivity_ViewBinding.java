/*
 * Binds the three views of the conversion-code screen into its fields by id and clears them in
 * unbind; each view must exist with the expected type, or binding throws.
 */
package club.bravevex.lovebook.page.conversionCode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

public class ConversionCodeActivity_ViewBinding implements Unbinder {
  private ConversionCodeActivity target;

  /**
   * Searches the activity's whole window through its decor view.
   */
  @UiThread
  public ConversionCodeActivity_ViewBinding(ConversionCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversionCodeActivity_ViewBinding(ConversionCodeActivity target, View source) {
    this.target = target;

    target.conversion_alert = Utils.findRequiredViewAsType(source, R.id.conversion_alert, "field 'conversion_alert'", TextView.class);
    target.conversion_bt = Utils.findRequiredViewAsType(source, R.id.conversion_bt, "field 'conversion_bt'", Button.class);
    target.conversion_code = Utils.findRequiredViewAsType(source, R.id.conversion_code, "field 'conversion_code'", EditText.class);
  }

  /**
   * Nulls the target first, so a second call throws IllegalStateException, then releases the three
   * view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConversionCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversion_alert = null;
    target.conversion_bt = null;
    target.conversion_code = null;
  }
}
