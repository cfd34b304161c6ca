/*
 * Singleton uncaught-exception handler. init stores the context and the handler installed before
 * it, then returns itself for registration. On a crash it writes device info and the stack trace
 * to a timestamped file, then passes the exception on or ends the process.
 */
package club.bravevex.lovebook.utils.crash;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：写入 files/crash/crash-时间.txt，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        return instance;
    }

    private CrashHandler() {
    }

    /**
     * @return 自身，供 Thread.setDefaultUncaughtExceptionHandler 使用
     */
    public CrashHandler init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps a repeat init after registration from making the handler forward
        // to itself in a loop.
        if (current != this) {
            mDefaultHandler = current;
        }
        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written first, while the process is still alive.
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the process ends here directly.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        if (mContext == null) {
            return;
        }
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        // Timestamps have one-second precision, so two crashes in the same second write to the
        // same file name and the later one overwrites it.
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
            pw.println("brand=" + Build.BRAND + " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            // Any failure while writing is swallowed, so the crash still reaches the next step.
            ex.printStackTrace(pw);
        } catch (Exception ignored) {
        }
    }
}
