/*
 * Binds the five view fields of MyCardTicketFragment by id from the inflated layout and clears
 * them again on unbind. Each lookup fails when the id is absent or the view has another class.
 * unbind may run only once.
 */
package club.bravevex.lovebook.page.myCardTicket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCardTicketFragment_ViewBinding implements Unbinder {
  private MyCardTicketFragment target;

  @UiThread
  public MyCardTicketFragment_ViewBinding(MyCardTicketFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or of the wrong class, and the message names the field.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.card_list = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'card_list'", RecyclerView.class);
    target.alertTv = Utils.findRequiredViewAsType(source, R.id.alertTv, "field 'alertTv'", TextView.class);
    target.record_no = Utils.findRequiredViewAsType(source, R.id.record_no, "field 'record_no'", LinearLayout.class);
    target.netWorkErr = Utils.findRequiredViewAsType(source, R.id.netWorkErr, "field 'netWorkErr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardTicketFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.card_list = null;
    target.alertTv = null;
    target.record_no = null;
    target.netWorkErr = null;
  }
}
