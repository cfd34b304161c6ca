/*
 * Turns this app's cumulative traffic counters into the average speed since the previous call. It
 * keeps the last byte total and timestamp between calls.
 */
package club.bravevex.lovebook.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Locale;

/**
 * 按本应用上下行流量计算网速
 */
public class NetSpeed {

    private long lastTotalBytes = -1;
    private long lastTime = 0;

    /**
     * 距上次调用的平均网速，如 "12.3 KB/s"
     */
    public String getNetSpeed(int uid) {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // A counter reported as UNSUPPORTED counts as 0, so its sentinel value never enters the
        // total.
        long total = (rx == TrafficStats.UNSUPPORTED ? 0 : rx) + (tx == TrafficStats.UNSUPPORTED ? 0 : tx);
        long now = SystemClock.elapsedRealtime();
        double speedKb = 0;
        // The first call only records a baseline and reports 0.0 KB/s. For example, 51200 bytes
        // over 2000 ms gives 51200*1000/2000/1024 = 25.0 KB/s.
        if (lastTotalBytes >= 0 && now > lastTime) {
            speedKb = (total - lastTotalBytes) * 1000.0 / (now - lastTime) / 1024;
        }
        lastTotalBytes = total;
        lastTime = now;
        if (speedKb >= 1024) {
            return String.format(Locale.CHINA, "%.1f MB/s", speedKb / 1024);
        }
        return String.format(Locale.CHINA, "%.1f KB/s", speedKb);
    }
}
