/*
 * Helpers for a streaming screen: format a seconds count as a clock string, load a round avatar
 * with Glide or fall back to a default image, and check camera and microphone permissions,
 * requesting whichever are missing.
 */
package club.bravevex.lovebook.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 直播推流页工具
 */
public class TCUtils {

    /** 与推流页 onRequestPermissionsResult 中的请求码一致 */
    private static final int REQUEST_CODE = 100;

    /**
     * 秒 -> HH:mm:ss
     */
    public static String formattedTime(long second) {
        // Hours are not capped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 头像，url为空时显示默认图
     */
    public static void showPicWithUrl(Context context, ImageView view, String url, int defaultRes) {
        // When this context check fails, the view is left untouched.
        if (!ImageLoader.isValidContextForGlide(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL sets the default image directly, with no Glide request.
            view.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).circleCrop())
                .into(view);
    }

    /**
     * 检查相机与录音权限，缺少时发起申请并返回false
     */
    public static boolean checkRecordPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested; the answer arrives later in the Activity's
        // onRequestPermissionsResult, so false means a request was made, not that it was refused.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
