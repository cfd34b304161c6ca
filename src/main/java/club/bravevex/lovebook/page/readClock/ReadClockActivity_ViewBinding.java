/*
 * Binds the views of a ReadClockActivity layout into the activity's fields and sends clicks and
 * radio check changes back to the activity's onClick and onRadioCheck. The constructor looks up
 * each view under a root view with ButterKnife's Utils. A required view that is missing or has the
 * wrong type makes the lookup fail with a message naming the field. Views that get a listener are
 * also kept in this object's own fields. unbind reverses this by clearing the activity's fields
 * and detaching those listeners, and it may run only once per binding.
 */
package club.bravevex.lovebook.page.readClock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.XEditText;

public class ReadClockActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ReadClockActivity target;

  /**
   * Views that received listeners are kept here only so unbind can take those listeners off again.
   */
  private View view7f090696;

  private View view7f090682;

  private View view7f090683;

  private View view7f090860;

  private View view7f090285;

  @UiThread
  public ReadClockActivity_ViewBinding(ReadClockActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadClockActivity_ViewBinding(final ReadClockActivity target, View source) {
    this.target = target;

    View view;
    target.clock_bookname = Utils.findRequiredViewAsType(source, R.id.clock_bookname, "field 'clock_bookname'", EditText.class);
    target.read_bookhere_clock = Utils.findRequiredViewAsType(source, R.id.read_bookhere_clock, "field 'read_bookhere_clock'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Looked up untyped first because this view gets both a field and a listener; the message
    // names both so a lookup failure says which binding needed it.
    view = Utils.findRequiredView(source, R.id.read_bookadd, "field 'read_bookadd' and method 'onClick'");
    target.read_bookadd = Utils.castView(view, R.id.read_bookadd, "field 'read_bookadd'", RelativeLayout.class);
    view7f090696 = view;
    // ButterKnife's DebouncingOnClickListener drops a tap that comes too soon after an earlier
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.read_bookhere = Utils.findRequiredViewAsType(source, R.id.read_bookhere, "field 'read_bookhere'", RelativeLayout.class);
    target.read_bookhere_iv = Utils.findRequiredViewAsType(source, R.id.read_bookhere_iv, "field 'read_bookhere_iv'", ImageView.class);
    target.read_bookhere_name = Utils.findRequiredViewAsType(source, R.id.read_bookhere_name, "field 'read_bookhere_name'", TextView.class);
    target.read_bookhere_author = Utils.findRequiredViewAsType(source, R.id.read_bookhere_author, "field 'read_bookhere_author'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'tv_num'", TextView.class);
    target.read_choicebook = Utils.findRequiredViewAsType(source, R.id.read_choicebook, "field 'read_choicebook'", RelativeLayout.class);
    target.read_rl1 = Utils.findRequiredViewAsType(source, R.id.read_rl1, "field 'read_rl1'", RelativeLayout.class);
    target.readclock_ll = Utils.findRequiredViewAsType(source, R.id.readclock_ll, "field 'readclock_ll'", LinearLayout.class);
    target.clock_name = Utils.findRequiredViewAsType(source, R.id.clock_name, "field 'clock_name'", XEditText.class);
    target.readclock_cb = Utils.findRequiredViewAsType(source, R.id.readclock_cb, "field 'readclock_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.radio_online, "field 'radio_online' and method 'onRadioCheck'");
    target.radio_online = Utils.castView(view, R.id.radio_online, "field 'radio_online'", RadioButton.class);
    view7f090682 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_outline, "field 'radio_outline' and method 'onRadioCheck'");
    target.radio_outline = Utils.castView(view, R.id.radio_outline, "field 'radio_outline'", RadioButton.class);
    view7f090683 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_clock, "field 'tv_btn_clock' and method 'onClick'");
    target.tv_btn_clock = Utils.castView(view, R.id.tv_btn_clock, "field 'tv_btn_clock'", TextView.class);
    view7f090860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // delete_bookhere gets a listener but no activity field, so this binding reaches it only
    // through view7f090285.
    view = Utils.findRequiredView(source, R.id.delete_bookhere, "method 'onClick'");
    view7f090285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadClockActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops holding the activity even though the steps below still
    // use the local copy.
    this.target = null;

    // Nulling the activity's view fields lets it drop its references to the view tree.
    target.clock_bookname = null;
    target.read_bookhere_clock = null;
    target.gridView = null;
    target.recyclerView = null;
    target.read_bookadd = null;
    target.read_bookhere = null;
    target.read_bookhere_iv = null;
    target.read_bookhere_name = null;
    target.read_bookhere_author = null;
    target.comment = null;
    target.tv_num = null;
    target.read_choicebook = null;
    target.read_rl1 = null;
    target.readclock_ll = null;
    target.clock_name = null;
    target.readclock_cb = null;
    target.radio_online = null;
    target.radio_outline = null;
    target.tv_btn_clock = null;

    // Each anonymous listener holds the activity, so removing them keeps the views from keeping
    // the activity reachable.
    view7f090696.setOnClickListener(null);
    view7f090696 = null;
    ((CompoundButton) view7f090682).setOnCheckedChangeListener(null);
    view7f090682 = null;
    ((CompoundButton) view7f090683).setOnCheckedChangeListener(null);
    view7f090683 = null;
    view7f090860.setOnClickListener(null);
    view7f090860 = null;
    view7f090285.setOnClickListener(null);
    view7f090285 = null;
  }
}
