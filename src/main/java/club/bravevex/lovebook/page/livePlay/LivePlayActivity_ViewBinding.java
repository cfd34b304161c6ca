/*
 * Binds the views of the live playback screen into the fields of a LivePlayActivity and releases
 * them again. Each constructor looks up every view by resource id under a root view, checks its
 * type and stores it in the matching activity field. unbind() clears all those fields and drops
 * the activity reference, so it can run only once per binding.
 */
package club.bravevex.lovebook.page.livePlay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import club.bravevex.lovebook.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity while bindings are live; unbind() sets it to null, which is how a
   * second unbind() call is detected.
   */
  private LivePlayActivity target;

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window; the
    // activity's content view must already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    // The target is stored first so unbind() can later find and clear the same fields that are
    // filled below.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under the root or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.smallScreenLayout = Utils.findRequiredViewAsType(source, R.id.smallScreenLayout, "field 'smallScreenLayout'", LinearLayout.class);
    target.fullScreenContainer = Utils.findRequiredViewAsType(source, R.id.fullScreenContainer, "field 'fullScreenContainer'", RelativeLayout.class);
    target.fullScreenLayout = Utils.findRequiredViewAsType(source, R.id.fullScreenLayout, "field 'fullScreenLayout'", RelativeLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.controlLayout, "field 'controlLayout'", RelativeLayout.class);
    target.smallScreenContainer = Utils.findRequiredViewAsType(source, R.id.smallScreenContainer, "field 'smallScreenContainer'", RelativeLayout.class);
    // The id and the field name differ here (image_orientation feeds mButtonRenderRotation), so
    // searching the layout by field name will not find this view.
    target.mButtonRenderRotation = Utils.findRequiredViewAsType(source, R.id.image_orientation, "field 'mButtonRenderRotation'", ImageView.class);
    target.palyStatusImage = Utils.findRequiredViewAsType(source, R.id.palyStatusImage, "field 'palyStatusImage'", ImageView.class);
    target.palyGifImage = Utils.findRequiredViewAsType(source, R.id.palyGifImage, "field 'palyGifImage'", ImageView.class);
    target.smallScreenTitle = Utils.findRequiredViewAsType(source, R.id.smallScreenTitle, "field 'smallScreenTitle'", TextView.class);
    target.smallScreenTitle_fullscreen = Utils.findRequiredViewAsType(source, R.id.smallScreenTitle_fullscreen, "field 'smallScreenTitle_fullscreen'", TextView.class);
    target.jsRecyceler = Utils.findRequiredViewAsType(source, R.id.jsRecyceler, "field 'jsRecyceler'", RecyclerView.class);
    target.hideDmTv = Utils.findRequiredViewAsType(source, R.id.hideDmTv, "field 'hideDmTv'", TextView.class);
    target.audienceNum = Utils.findRequiredViewAsType(source, R.id.audienceNum, "field 'audienceNum'", TextView.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lockImage, "field 'lockImage'", ImageView.class);
    target.actionBarLl = Utils.findRequiredViewAsType(source, R.id.actionBarLl, "field 'actionBarLl'", LinearLayout.class);
    target.fullScreenActionBar = Utils.findRequiredViewAsType(source, R.id.fullScreenActionBar, "field 'fullScreenActionBar'", LinearLayout.class);
    target.endedLl = Utils.findRequiredViewAsType(source, R.id.endedLl, "field 'endedLl'", LinearLayout.class);
    target.dksLl = Utils.findRequiredViewAsType(source, R.id.dksLl, "field 'dksLl'", LinearLayout.class);
    target.playingLl = Utils.findRequiredViewAsType(source, R.id.playingLl, "field 'playingLl'", LinearLayout.class);
    target.palyGifImage1 = Utils.findRequiredViewAsType(source, R.id.palyGifImage1, "field 'palyGifImage1'", ImageView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goodsNum, "field 'goodsNum'", TextView.class);
    // Another field whose id differs from its name: audience_background feeds mBgImageView.
    target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.audience_background, "field 'mBgImageView'", ImageView.class);
    target.liveStatusTv = Utils.findRequiredViewAsType(source, R.id.liveStatusTv, "field 'liveStatusTv'", TextView.class);
    target.statusRl = Utils.findRequiredViewAsType(source, R.id.statusRl, "field 'statusRl'", RelativeLayout.class);
    target.upload_pic = Utils.findRequiredViewAsType(source, R.id.upload_pic, "field 'upload_pic'", TextView.class);
    target.mListViewMsg = Utils.findRequiredViewAsType(source, R.id.im_msg_listview, "field 'mListViewMsg'", ListView.class);
    // The video surface is looked up by anchor_video_view and typed as TXCloudVideoView, so the
    // layout must declare that exact view class at this id.
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after the stored reference
    // is nulled.
    LivePlayActivity target = this.target;
    // Calling unbind() twice on the same binding throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing means this binding object no longer keeps the
    // activity alive.
    this.target = null;

    // Every field set in the constructor is nulled so the activity holds no view references after
    // unbinding; a field added above must also be cleared here.
    target.smallScreenLayout = null;
    target.fullScreenContainer = null;
    target.fullScreenLayout = null;
    target.videoLayout = null;
    target.controlLayout = null;
    target.smallScreenContainer = null;
    target.mButtonRenderRotation = null;
    target.palyStatusImage = null;
    target.palyGifImage = null;
    target.smallScreenTitle = null;
    target.smallScreenTitle_fullscreen = null;
    target.jsRecyceler = null;
    target.hideDmTv = null;
    target.audienceNum = null;
    target.lockImage = null;
    target.actionBarLl = null;
    target.fullScreenActionBar = null;
    target.endedLl = null;
    target.dksLl = null;
    target.playingLl = null;
    target.palyGifImage1 = null;
    target.goodsNum = null;
    target.mBgImageView = null;
    target.liveStatusTv = null;
    target.statusRl = null;
    target.upload_pic = null;
    target.mListViewMsg = null;
    target.mTXCloudVideoView = null;
  }
}
