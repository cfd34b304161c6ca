/*
 * Runs a logcat child process that writes this process's log lines into a file under the app's
 * files directory. One shared instance owns it: start launches the process only if none is
 * running, and stop kills it. Both run under the instance lock, so they cannot interleave.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 把本进程的logcat输出写到 files/logcat/logcat.txt
 */
public class LogcatHelper {

    private static LogcatHelper instance;
    private final File mLogFile;
    private Process mProcess;

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the instance does not hold on to an
            // Activity.
            instance = new LogcatHelper(context.getApplicationContext());
        }
        return instance;
    }

    private LogcatHelper(Context context) {
        File dir = new File(context.getFilesDir(), "logcat");
        dir.mkdirs();
        mLogFile = new File(dir, "logcat.txt");
    }

    public synchronized void start() {
        if (mProcess != null) {
            return;
        }
        try {
            // --pid limits the output to this app's process. If exec fails, mProcess stays null
            // and a later start tries again.
            mProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-f", mLogFile.getAbsolutePath(),
                    "--pid=" + android.os.Process.myPid()});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }
    }
}
