/*
 * A popup panel that tunes skin smoothing, whiteness and ruddiness on a TXBeautyManager from the
 * Tencent LiteAV SDK. The constructor finds the switch, the reset label and three seek bars, loads
 * defaults from a new BeautyParams, then wires listeners, and every control then pushes its value
 * straight to the manager. Turning the switch off disables the bars and sends 0 for all three
 * levels but keeps the bar positions, so turning it back on restores them. The panel slides in and
 * out vertically in portrait and from the right edge otherwise.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.BeautyParams;

import com.tencent.liteav.beauty.TXBeautyManager;

import razerdp.basepopup.BasePopupWindow;

public class BeautyPopup extends BasePopupWindow {

    /**
     * Receives every level change. It is supplied by the caller and not created here.
     */
    private TXBeautyManager txBeautyManager;
    private Context mContext;
    private Switch beautySwitch;
    private TextView resetTv;
    private SeekBar beautyLevelSeekBar, whiteLevelSeekBar, ruddyLevelSeekBar;



    private int color = Color.parseColor("#cc000000");

    public BeautyPopup(Context context, TXBeautyManager txBeautyManager) {
        super(context);
        this.txBeautyManager = txBeautyManager;
        mContext = context;
        beautySwitch = findViewById(R.id.beautySwitch);
        resetTv = findViewById(R.id.resetTv);
        beautyLevelSeekBar = findViewById(R.id.beautyLevelSeekBar);
        whiteLevelSeekBar = findViewById(R.id.whiteLevelSeekBar);
        ruddyLevelSeekBar = findViewById(R.id.ruddyLevelSeekBar);
        // Runs before any listener is attached, so setting the defaults here changes only the
        // widgets and sends nothing to txBeautyManager.
        initDefault();
        beautySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setEnabled only blocks user dragging. The bars keep their progress, which the on
                // branch reads back.
                beautyLevelSeekBar.setEnabled(isChecked);
                whiteLevelSeekBar.setEnabled(isChecked);
                ruddyLevelSeekBar.setEnabled(isChecked);
                if (!isChecked){
                    beautyLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_style_unable));
                    whiteLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_style_unable));
                    ruddyLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_style_unable));
                    // The SDK levels drop to 0 while the bar values stay put, so the effect goes
                    // off without losing the chosen settings.
                    txBeautyManager.setBeautyLevel(0);
                    txBeautyManager.setWhitenessLevel(0);
                    txBeautyManager.setRuddyLevel(0);
                }else {
                    beautyLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_style));
                    whiteLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_style));
                    ruddyLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_style));
                    // Resends the kept positions. For example, a beauty bar left at 5 before
                    // switching off gives setBeautyLevel(5) when the switch turns back on.
                    txBeautyManager.setBeautyLevel(beautyLevelSeekBar.getProgress());
                    txBeautyManager.setWhitenessLevel(whiteLevelSeekBar.getProgress());
                    txBeautyManager.setRuddyLevel(ruddyLevelSeekBar.getProgress());
                }

            }
        });
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside initDefault, setProgress fires mListener only for bars whose value
                // actually changes, and setChecked(true) fires the switch listener only if the
                // switch was off. The three explicit calls below make sure the SDK gets the
                // defaults even when nothing changed.
                initDefault();
                txBeautyManager.setBeautyLevel(beautyLevelSeekBar.getProgress());
                txBeautyManager.setWhitenessLevel(whiteLevelSeekBar.getProgress());
                txBeautyManager.setRuddyLevel(ruddyLevelSeekBar.getProgress());
            }
        });
        // One shared listener serves all three bars and tells them apart by view ID.
        beautyLevelSeekBar.setOnSeekBarChangeListener(mListener);
        whiteLevelSeekBar.setOnSeekBarChangeListener(mListener);
        ruddyLevelSeekBar.setOnSeekBarChangeListener(mListener);
        // Tapping the view with ID topLl dismisses the popup.
        findViewById(R.id.topLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reads from a new BeautyParams each time, not from the popup's current state, and also turns
     * the switch on.
     */
    private void initDefault(){
        BeautyParams beautyParams = new BeautyParams();
        beautySwitch.setChecked(true);
        beautyLevelSeekBar.setProgress(beautyParams.mBeautyLevel);
        whiteLevelSeekBar.setProgress(beautyParams.mWhiteLevel);
        ruddyLevelSeekBar.setProgress(beautyParams.mRuddyLevel);
    }

    @Override
    public View onCreateContentView() {
        // The constructor dereferences every view it looks up, so this layout has to provide all
        // of those IDs.
        return createPopupById(R.layout.beayty_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Orientation is read each time the popup shows, so rotating between shows changes the
        // animation.
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            return getTranslateVerticalAnimation(1, 0,100);
        }else {
            // Moves x from 1 (one parent width to the right) to 0 with y fixed, over 100 ms, so
            // the panel slides in from the right edge.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 0f);
            translateAnimation.setDuration(100);
            return translateAnimation;
        }
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            // Mirrors the show animation: portrait goes from 0 back to 1 vertically, and landscape
            // moves x from 0 to 1, both over 100 ms.
            return getTranslateVerticalAnimation(0, 1,100);
        }else {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 1f,Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 0f);
            translateAnimation.setDuration(100);
            return translateAnimation;
        }
    }

    SeekBar.OnSeekBarChangeListener mListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Returns early when no manager was supplied.
            if(txBeautyManager == null) return;
            // Progress is passed on unscaled, so a bar at 7 sends level 7.
            switch (seekBar.getId()) {
                case R.id.beautyLevelSeekBar:
                    // 基于SDK的接口，实现磨皮功能
                    txBeautyManager.setBeautyLevel(progress);
                    break;
                case R.id.whiteLevelSeekBar:
                    // 基于SDK的接口，实现美白功能
                    txBeautyManager.setWhitenessLevel(progress);
                    break;
                case R.id.ruddyLevelSeekBar:
                    // 基于SDK的接口，实现红润功能
                    txBeautyManager.setRuddyLevel(progress);
                    break;
            }
        }

        // Touch start and stop need no work, because each progress step is already sent from
        // onProgressChanged.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
