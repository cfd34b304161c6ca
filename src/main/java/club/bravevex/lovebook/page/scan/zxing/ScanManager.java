package club.bravevex.lovebook.page.scan.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Scanning for the scan screen over the served zxing core. The camera preview is a device this
 * host does not have: onResume reports it as unusable (as a phone without camera permission
 * would) and the screen scans a picture picked from the gallery instead (scanningImage).
 * scanMode 512 reads QR codes only, any other mode QR and bar codes.
 */
public class ScanManager {
    public static final String BARCODE_BITMAP = "barcode_bitmap";

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final ImageView scanLine;
    private final int scanMode;
    private final ScanListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean lightOn;
    private boolean running;

    public ScanManager(Activity activity, SurfaceView scanPreview, RelativeLayout scanContainer,
                       RelativeLayout scanCropView, ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanLine = scanLine;
        this.scanMode = scanMode;
        this.listener = listener;
    }

    public void onResume() {
        running = true;
        scanLine.setVisibility(View.VISIBLE);
        listener.scanError(new Exception("相机打开出错，请检查是否被禁止了该权限！"));
    }

    public void onPause() {
        running = false;
        lightOn = false;
    }

    /** Turns the flash light on or off; without a camera there is nothing to light. */
    public void switchLight() {
        lightOn = !lightOn;
    }

    /** Scans again after a result was refused: shows the preview area again. */
    public void reScan() {
        if (running) {
            scanPreview.setVisibility(View.VISIBLE);
            scanLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the code in the picture at path on a worker thread and answers on the main thread
     * with scanResult (the picture in the bundle under BARCODE_BITMAP) or scanError.
     */
    public void scanningImage(final String path) {
        new Thread(() -> {
            Bitmap decoded = null;
            Result found = null;
            try {
                decoded = BitmapFactory.decodeFile(path);
                found = decoded == null ? null : decode(decoded);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            final Bitmap bitmap = decoded;
            final Result result = found;
            handler.post(() -> {
                if (activity.isFinishing()) {
                    return;
                }
                if (result == null) {
                    listener.scanError(new Exception("图片有误，或者图片模糊！"));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BARCODE_BITMAP, bitmap);
                    listener.scanResult(result, bundle);
                }
            });
        }).start();
    }

    private Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, scanMode == 512 ? EnumSet.of(BarcodeFormat.QR_CODE)
                : EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
