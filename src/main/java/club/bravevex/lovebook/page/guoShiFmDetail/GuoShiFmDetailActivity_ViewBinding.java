/*
 * Connects the audio detail screen's views to fields of GuoShiFmDetailActivity and sends every
 * clickable view to the activity's single onClicked handler. The constructor finds each view by id
 * and stores it on the activity. For clickable views it also keeps the view in a private field, so
 * unbind can later remove its listener. unbind clears both the activity fields and those private
 * references. The back, share and single-loop views live only here, because the activity gets no
 * field for them. unbind may run only once, after the constructor.
 */
package club.bravevex.lovebook.page.guoShiFmDetail;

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
import club.bravevex.lovebook.widget.MySeekBar;

public class GuoShiFmDetailActivity_ViewBinding implements Unbinder {
  private GuoShiFmDetailActivity target;

  /**
   * Kept only so unbind can detach click listeners. These are the only references to the back,
   * share and single-loop views.
   */
  private View guoShiListenNextView;
  private View playSpeedView;
  private View playTimeView;
  private View audioStopView;
  private View nextImageView;
  private View previousImageView;
  private View addCommentView;
  private View guoShiBackView;
  private View guoShiShareView;
  private View singleLoopingTvView;

  @UiThread
  public GuoShiFmDetailActivity_ViewBinding(GuoShiFmDetailActivity target) {
    // Activity form: searches the whole window's decor view, so every id must exist somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuoShiFmDetailActivity_ViewBinding(final GuoShiFmDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. Finding it untyped first lets the same instance be both cast
    // into the activity field and given the listener.
    View view;
    target.autoScrollRv = Utils.findRequiredViewAsType(source, R.id.autoScrollRv, "field 'autoScrollRv'", RecyclerView.class);
    target.guoShiListen = Utils.findRequiredViewAsType(source, R.id.guoShiListen, "field 'guoShiListen'", TextView.class);
    target.guoShiName = Utils.findRequiredViewAsType(source, R.id.guoShiName, "field 'guoShiName'", TextView.class);
    // The description names both the field and the method and is used in the error if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.guoShiListenNext, "field 'guoShiListenNext' and method 'onClicked'");
    target.guoShiListenNext = Utils.castView(view, R.id.guoShiListenNext, "field 'guoShiListenNext'", TextView.class);
    guoShiListenNextView = view;
    // A debouncing listener ignores a click that arrives before the previous one has been reset.
    // Every view calls the same onClicked with itself, so that method must tell views apart, for
    // example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_speed, "field 'play_speed' and method 'onClicked'");
    target.play_speed = Utils.castView(view, R.id.play_speed, "field 'play_speed'", TextView.class);
    playSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_time, "field 'play_time' and method 'onClicked'");
    target.play_time = Utils.castView(view, R.id.play_time, "field 'play_time'", TextView.class);
    playTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // audio_status and seek_bar are bound without any click listener.
    target.audio_status = Utils.findRequiredViewAsType(source, R.id.audio_status, "field 'audio_status'", ImageView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", MySeekBar.class);
    view = Utils.findRequiredView(source, R.id.audio_stop, "field 'audio_stop' and method 'onClicked'");
    target.audio_stop = Utils.castView(view, R.id.audio_stop, "field 'audio_stop'", RelativeLayout.class);
    audioStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_image, "field 'next_image' and method 'onClicked'");
    target.next_image = Utils.castView(view, R.id.next_image, "field 'next_image'", ImageView.class);
    nextImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_image, "field 'previous_image' and method 'onClicked'");
    target.previous_image = Utils.castView(view, R.id.previous_image, "field 'previous_image'", ImageView.class);
    previousImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.guoShiBg = Utils.findRequiredViewAsType(source, R.id.guoShiBg, "field 'guoShiBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addComment, "field 'addComment' and method 'onClicked'");
    target.addComment = Utils.castView(view, R.id.addComment, "field 'addComment'", TextView.class);
    addCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Located only to attach the listener. Nothing is assigned on the activity for back, share or
    // single-loop.
    view = Utils.findRequiredView(source, R.id.guoShiBack, "method 'onClicked'");
    guoShiBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guoShiShare, "method 'onClicked'");
    guoShiShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleLoopingTv, "method 'onClicked'");
    singleLoopingTvView = view;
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
    GuoShiFmDetailActivity target = this.target;
    // Throws on a repeat call, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these leaves the activity with no references to the bound views.
    target.autoScrollRv = null;
    target.guoShiListen = null;
    target.guoShiName = null;
    target.guoShiListenNext = null;
    target.play_speed = null;
    target.play_time = null;
    target.audio_status = null;
    target.seek_bar = null;
    target.audio_stop = null;
    target.next_image = null;
    target.previous_image = null;
    target.guoShiBg = null;
    target.addComment = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    guoShiListenNextView.setOnClickListener(null);
    guoShiListenNextView = null;
    playSpeedView.setOnClickListener(null);
    playSpeedView = null;
    playTimeView.setOnClickListener(null);
    playTimeView = null;
    audioStopView.setOnClickListener(null);
    audioStopView = null;
    nextImageView.setOnClickListener(null);
    nextImageView = null;
    previousImageView.setOnClickListener(null);
    previousImageView = null;
    addCommentView.setOnClickListener(null);
    addCommentView = null;
    guoShiBackView.setOnClickListener(null);
    guoShiBackView = null;
    guoShiShareView.setOnClickListener(null);
    guoShiShareView = null;
    singleLoopingTvView.setOnClickListener(null);
    singleLoopingTvView = null;
  }
}
