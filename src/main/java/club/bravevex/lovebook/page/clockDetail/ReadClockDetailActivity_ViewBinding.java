/*
 * Binds views of a ReadClockDetailActivity layout into the activity's fields and routes clicks
 * from five of them to the activity's onClicked method, then undoes all of it in unbind. The
 * constructor finds each view by id under a source view and casts it to the field's declared type.
 * For each clickable view it also keeps the view in a private field, so unbind can later detach
 * that view's listener. Every lookup is required, so the activity's layout must already be set
 * when binding starts. unbind works once; a second call finds target null and throws.
 */
package club.bravevex.lovebook.page.clockDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.lzy.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadClockDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private ReadClockDetailActivity target;

  /**
   * This field and the next four each hold one clickable view, so unbind can remove its listener
   * without looking it up again.
   */
  private View view7f0801b8;

  private View view7f0801c6;

  private View view7f080253;

  private View view7f080273;

  private View view7f080290;

  /**
   * Binds against the window's decor view, so the lookups search the whole activity hierarchy and
   * the content view must already be set.
   */
  @UiThread
  public ReadClockDetailActivity_ViewBinding(ReadClockDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills each field with the view of the matching id under source; a missing id or a wrong type
   * raises an exception whose message names the field in quotes.
   */
  @UiThread
  public ReadClockDetailActivity_ViewBinding(final ReadClockDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into its field where there
    // is one, stored for unbind, and given a listener.
    View view;
    target.love_iv = Utils.findRequiredViewAsType(source, R.id.love_iv, "field 'love_iv'", ImageView.class);
    target.love_num = Utils.findRequiredViewAsType(source, R.id.love_num, "field 'love_num'", TextView.class);
    target.no_iv = Utils.findRequiredViewAsType(source, R.id.no_iv, "field 'no_iv'", ImageView.class);
    target.community_bookiv = Utils.findRequiredViewAsType(source, R.id.community_bookiv, "field 'community_bookiv'", ImageView.class);
    target.no_tv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'no_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.clock_no = Utils.findRequiredViewAsType(source, R.id.clock_no, "field 'clock_no'", LinearLayout.class);
    target.clock_data = Utils.findRequiredViewAsType(source, R.id.clock_data, "field 'clock_data'", RelativeLayout.class);
    target.image_rl = Utils.findRequiredViewAsType(source, R.id.image_rl, "field 'image_rl'", RelativeLayout.class);
    // This view fills a field and also takes clicks, so it is looked up as a plain View first and
    // cast in a separate step.
    view = Utils.findRequiredView(source, R.id.community_bookrl, "field 'community_bookrl' and method 'onClicked'");
    target.community_bookrl = Utils.castView(view, R.id.community_bookrl, "field 'community_bookrl'", RelativeLayout.class);
    view7f0801b8 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach onClicked once; each listener passes the tapped view on, so onClicked can tell the
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.community_otherbookrl = Utils.findRequiredViewAsType(source, R.id.community_otherbookrl, "field 'community_otherbookrl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.community_delete, "field 'community_delete' and method 'onClicked'");
    target.community_delete = Utils.castView(view, R.id.community_delete, "field 'community_delete'", TextView.class);
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.community_title = Utils.findRequiredViewAsType(source, R.id.community_title, "field 'community_title'", TextView.class);
    target.community_des = Utils.findRequiredViewAsType(source, R.id.community_des, "field 'community_des'", TextView.class);
    target.community_time = Utils.findRequiredViewAsType(source, R.id.community_time, "field 'community_time'", TextView.class);
    target.community_bookname = Utils.findRequiredViewAsType(source, R.id.community_bookname, "field 'community_bookname'", TextView.class);
    target.community_otherbookname = Utils.findRequiredViewAsType(source, R.id.community_otherbookname, "field 'community_otherbookname'", TextView.class);
    target.community_bookauthor = Utils.findRequiredViewAsType(source, R.id.community_bookauthor, "field 'community_bookauthor'", TextView.class);
    target.community_bookclock = Utils.findRequiredViewAsType(source, R.id.community_bookclock, "field 'community_bookclock'", TextView.class);
    target.community_otherbookclock = Utils.findRequiredViewAsType(source, R.id.community_otherbookclock, "field 'community_otherbookclock'", TextView.class);
    target.community_child = Utils.findRequiredViewAsType(source, R.id.community_child, "field 'community_child'", TextView.class);
    target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_fake_button, "field 'commentFakeButton' and method 'onClicked'");
    target.commentFakeButton = Utils.castView(view, R.id.tv_comment_fake_button, "field 'commentFakeButton'", TextView.class);
    view7f080290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.community_iv = Utils.findRequiredViewAsType(source, R.id.community_iv, "field 'community_iv'", CircleImageView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.data_no = Utils.findRequiredViewAsType(source, R.id.data_no, "field 'data_no'", LinearLayout.class);
    // input_love and, below it, clock_bt get a click handler but no field, so they are reachable
    // only through the private view fields.
    view = Utils.findRequiredView(source, R.id.input_love, "method 'onClicked'");
    view7f080253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_bt, "method 'onClicked'");
    view7f080273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field and detaches all five click listeners, so the views no longer call
   * into the activity and the activity holds none of them.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeat
    // call sees null and fails at once.
    ReadClockDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.love_iv = null;
    target.love_num = null;
    target.no_iv = null;
    target.community_bookiv = null;
    target.no_tv = null;
    target.recyclerView = null;
    target.clock_no = null;
    target.clock_data = null;
    target.image_rl = null;
    target.community_bookrl = null;
    target.community_otherbookrl = null;
    target.community_delete = null;
    target.community_title = null;
    target.community_des = null;
    target.community_time = null;
    target.community_bookname = null;
    target.community_otherbookname = null;
    target.community_bookauthor = null;
    target.community_bookclock = null;
    target.community_otherbookclock = null;
    target.community_child = null;
    target.comment_num = null;
    target.commentFakeButton = null;
    target.community_iv = null;
    target.nineGrid = null;
    target.data_no = null;

    // Listeners are removed through the saved views because input_love and clock_bt have no
    // activity field to reach them through.
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
    view7f080290.setOnClickListener(null);
    view7f080290 = null;
    view7f080253.setOnClickListener(null);
    view7f080253 = null;
    view7f080273.setOnClickListener(null);
    view7f080273 = null;
  }
}
