/*
 * Connects AgencyCourseDetailActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view, assigns the typed reference to the activity's field and
 * routes every clickable view to the one handler, target.onClicked(View). Clickable views are also
 * kept in private fields so that unbind() can detach their listeners later. Calls must come in a
 * fixed order: construct once after the activity's content view exists, then call unbind() once,
 * because a second call throws.
 */
package club.bravevex.lovebook.page.agencyCourseDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.MySeekBar;

public class AgencyCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind() sets it to null, and that null is how a repeated
   * unbind() is detected.
   */
  private AgencyCourseDetailActivity target;

  /**
   * Each View field below holds one clickable view whose listener unbind() must remove; views that
   * are only assigned to the activity get no such field.
   */
  private View view7f090090;

  private View view7f090607;

  private View view7f090610;

  private View view7f0900de;

  private View view7f090559;

  private View view7f09064c;

  private View view7f09078a;

  private View view7f090093;

  private View view7f09008b;

  @UiThread
  public AgencyCourseDetailActivity_ViewBinding(AgencyCourseDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyCourseDetailActivity_ViewBinding(final AgencyCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, naming the field and method in
    // the message; castView then checks the widget class, so a layout change to another widget
    // type fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.agencyListenNext, "field 'agencyListenNext' and method 'onClicked'");
    target.agencyListenNext = Utils.castView(view, R.id.agencyListenNext, "field 'agencyListenNext'", TextView.class);
    view7f090090 = view;
    // The debouncing listener suppresses rapid repeat clicks, and because every clickable view
    // shares onClicked, that method has to branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_speed, "field 'play_speed' and method 'onClicked'");
    target.play_speed = Utils.castView(view, R.id.play_speed, "field 'play_speed'", TextView.class);
    view7f090607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_time, "field 'play_time' and method 'onClicked'");
    target.play_time = Utils.castView(view, R.id.play_time, "field 'play_time'", TextView.class);
    view7f090610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener or stored View field.
    target.audio_status = Utils.findRequiredViewAsType(source, R.id.audio_status, "field 'audio_status'", ImageView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", MySeekBar.class);
    view = Utils.findRequiredView(source, R.id.audio_stop, "field 'audio_stop' and method 'onClicked'");
    target.audio_stop = Utils.castView(view, R.id.audio_stop, "field 'audio_stop'", RelativeLayout.class);
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_image, "field 'next_image' and method 'onClicked'");
    target.next_image = Utils.castView(view, R.id.next_image, "field 'next_image'", ImageView.class);
    view7f090559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_image, "field 'previous_image' and method 'onClicked'");
    target.previous_image = Utils.castView(view, R.id.previous_image, "field 'previous_image'", ImageView.class);
    view7f09064c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.agencyIv = Utils.findRequiredViewAsType(source, R.id.agencyIv, "field 'agencyIv'", ImageView.class);
    target.agencyLearn = Utils.findRequiredViewAsType(source, R.id.agencyLearn, "field 'agencyLearn'", TextView.class);
    target.agencyName = Utils.findRequiredViewAsType(source, R.id.agencyName, "field 'agencyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.singleLoopingTv, "field 'singleLoopingTv' and method 'onClicked'");
    target.singleLoopingTv = Utils.castView(view, R.id.singleLoopingTv, "field 'singleLoopingTv'", TextView.class);
    view7f09078a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agencyShare, "field 'agencyShare' and method 'onClicked'");
    target.agencyShare = Utils.castView(view, R.id.agencyShare, "field 'agencyShare'", LinearLayout.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.play_loop = Utils.findRequiredViewAsType(source, R.id.play_loop, "field 'play_loop'", TextView.class);
    // The back button gets only a click handler and no activity field, so only its listener field
    // needs clearing in unbind().
    view = Utils.findRequiredView(source, R.id.agencyBack, "method 'onClicked'");
    view7f09008b = view;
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
    AgencyCourseDetailActivity target = this.target;
    // Reading target into a local and then clearing the field marks the binding as spent before
    // any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // lives on.
    target.agencyListenNext = null;
    target.play_speed = null;
    target.play_time = null;
    target.audio_status = null;
    target.seek_bar = null;
    target.audio_stop = null;
    target.next_image = null;
    target.previous_image = null;
    target.agencyIv = null;
    target.agencyLearn = null;
    target.agencyName = null;
    target.singleLoopingTv = null;
    target.agencyShare = null;
    target.play_loop = null;

    // Removing each listener breaks the reference that every anonymous listener holds back to the
    // activity.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f090607.setOnClickListener(null);
    view7f090607 = null;
    view7f090610.setOnClickListener(null);
    view7f090610 = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    view7f09064c.setOnClickListener(null);
    view7f09064c = null;
    view7f09078a.setOnClickListener(null);
    view7f09078a = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
  }
}
