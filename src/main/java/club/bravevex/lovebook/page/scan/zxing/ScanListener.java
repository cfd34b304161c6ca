package club.bravevex.lovebook.page.scan.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * What the scan screen hears from {@link ScanManager}: a decoded code, or an error (a message
 * starting with "相机" means the camera could not be used).
 */
public interface ScanListener {
    void scanResult(Result rawResult, Bundle bundle);

    void scanError(Exception e);
}
