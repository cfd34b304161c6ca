package club.bravevex.lovebook.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.loading.DialogCreator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the older (ui/) activities: loading dialog, toasts, the Rx subscriptions of the page
 * (disposed with {@link #dispose()}) and starting other pages. Each activity is kept in
 * {@link ActivityStackManager} while it exists.
 */
public class BaseActivity extends AppCompatActivity {
    public final static String TAG = "BaseActivity";
    public Context mContext;

    private Dialog dialog;
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStackManager.getManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityStackManager.getManager().removeActivity(this);
        super.onDestroy();
    }

    public void showLoading() {
        // A second call while the dialog shows does nothing, so dialogs never stack.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogCreator.createLoadingDialog(this, getString(R.string.love_loading));
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps a subscription so that {@link #dispose()} can cancel it.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels every subscription added so far (取消rx订阅).
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Opens the page sliding up from the bottom.
     */
    public void openBottomActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
