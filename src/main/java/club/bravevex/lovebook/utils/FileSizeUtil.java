/*
 * Formats byte counts and reads the total and free space of the internal data partition through
 * StatFs.
 */
package club.bravevex.lovebook.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * 存储空间大小
 */
public class FileSizeUtil {

    /**
     * 字节数格式化，如 "1.50GB"；isShort为true时不带小数
     */
    public static String formatFileSize(long size, boolean isShort) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = Math.max(size, 0);
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB. 1572864 bytes becomes
        // 1.5 MB, shown as "1.50MB", or "2MB" when short, since Math.round rounds half up.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes never get decimals, e.g. "512B"; negative sizes count as 0.
        if (isShort || unit == 0) {
            return String.format(Locale.CHINA, "%d%s", Math.round(value), units[unit]);
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[unit]);
    }

    /**
     * 内部存储总大小（字节）
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size, both long, gives bytes.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * 内部存储可用大小（字节）
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
