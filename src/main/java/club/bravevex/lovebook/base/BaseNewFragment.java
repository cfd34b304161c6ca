/*
 * Keeps the host context from onAttach, a loading dialog, an on-demand composite of Rx
 * subscriptions and an optional java.util.Timer whose ticks are posted to the UI thread. The timer
 * thread and the UI thread both read mTimer, and that field alone decides whether a tick is still
 * current. onDestroyView stops the timer and dismisses the dialog; subscriptions stay until a
 * subclass calls dispose.
 */
package club.bravevex.lovebook.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.loading.DialogCreator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the older (fragment/) fragments: the host context, toasts, a loading dialog and the Rx
 * subscriptions of the fragment (disposed with {@link #dispose()}), and a once-a-second
 * {@link #updateTime()} tick.
 */
public class BaseNewFragment extends Fragment {
    protected Context mContext;

    private Dialog dialog;
    private CompositeDisposable compositeDisposable;
    /**
     * The timer whose ticks may run; null while stopped.
     */
    private Timer mTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Calls {@link #updateTime()} on the main thread once a second until {@link #stopTimer()}.
     * A running timer is replaced.
     */
    public void startTimer() {
        // Cancelling first means at most one timer is held at a time.
        stopTimer();
        // The final local copy lets each posted tick check that it still belongs to the current
        // timer.
        final Timer timer = new Timer();
        mTimer = timer;
        // Delay 0 and period 1000 give a first tick at once, then one every 1000 ms, on the
        // timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After detach the fragment has no activity, and that tick is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick already posted when the timer was cancelled or replaced finds a
                        // different mTimer and skips; for example, calling startTimer twice makes
                        // the first timer's pending tick do nothing.
                        if (mTimer == timer && isAdded()) {
                            updateTime();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The timer's tick (see {@link #startTimer()}).
     */
    public void updateTime() {
    }

    @Override
    public void onDestroyView() {
        // Ticks end with the view, so updateTime is not called for a view that is being torn down.
        stopTimer();
        dismissLoading();
        super.onDestroyView();
    }

    public void showToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // No dialog is made when detached or while the host is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog = DialogCreator.createLoadingDialog(getActivity(), getString(R.string.love_loading));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * clear disposes every subscription but leaves the composite usable, so addDisposable can be
     * called again later.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
