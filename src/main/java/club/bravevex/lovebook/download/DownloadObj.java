/*
 * Serializable record of one audio download: who downloaded it, which book it belongs to, where
 * the file lives, how far it has got and its status. changeProgress stores the sizes on every call
 * but recomputes the fraction and calls back at most once per REFRESH_TIME milliseconds, or when
 * the download completes. buildContentValues and buildUpdateContentValues turn a record into
 * column values, and parseCursorToBean reads one back. Serializable fields are stored as byte
 * blobs through IOUtils. Equality and hashing use only tag.
 */
package club.bravevex.lovebook.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;

import club.bravevex.lovebook.utils.IOUtils;

import java.io.Serializable;

public class DownloadObj implements Serializable {

    public static final int NONE = 0;         //这个状态只有在未保存的时候存在
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /**
     * Column names shared by the build and parse methods. parseCursorToBean looks each one up with
     * getColumnIndex, so each must match a column in the cursor.
     */
    public static final String TAG = "tag";
    public static final String MP3URL = "mp3Url";
    public static final String USERID = "userId";
    public static final String BOOKID = "bookId";
    public static final String FILE_PATH = "filePath";
    public static final String FILE_NAME = "fileName";
    public static final String FRACTION = "fraction";
    public static final String TOTAL_SIZE = "totalSize";
    public static final String CURRENT_SIZE = "currentSize";
    public static final String STATUS = "status";
    public static final String DATE = "date";
    public static final String EXTRA1 = "extra1";
    public static final String EXTRA2 = "extra2";
    public static final String EXTRA3 = "extra3";
    public static final String BEANINFO = "beanInfo";

    public String tag; //下载惟一标识
    public String userId; // 用户ID
    public String bookId; // 书籍ID
    public String mp3Url; //音频下载链接

    public String filePath; // 文件路径
    public String fileName; // 文件名称

    public long totalSize; // 文件总大小
    public long currentSize; // 当前下载长度
    public float fraction; //下载进度百分比
    public int status; // 下载状态

    public long date; // 下载时间

    public Serializable extra1; // 额外的数据
    public Serializable extra2;// 额外的数据
    public Serializable extra3;// 额外的数据

    /**
     * Kept only in memory; none of the database methods write it.
     */
    public Throwable exception; //下载出错时接收到的异常

    public Serializable beanInfo; //书籍等实体对象

    /**
     * Because this field is transient it is 0 after deserialization rather than the creation time,
     * so the next changeProgress call notifies at once. A freshly built object starts from its
     * creation time, so an update within 300 ms of creation is held back unless the download is
     * complete.
     */
    private transient long lastRefreshTime = SystemClock.elapsedRealtime();
    /**
     * Throttle interval in milliseconds. It is static and not final, so a change applies to every
     * record.
     */
    public static long REFRESH_TIME = 300;

    public DownloadObj() {
        // The date defaults to the creation time; parseCursorToBean overwrites it with the stored
        // value.
        totalSize = 0;
        date = System.currentTimeMillis();
    }


    public static DownloadObj changeProgress(DownloadObj downloadObj, long writeSize, Action action) {
        // Keeps the record's current total size.
        return changeProgress(downloadObj, writeSize, downloadObj.totalSize, action);
    }

    public static DownloadObj changeProgress(DownloadObj downloadObj, long writeSize, long totalSize, Action action) {
        downloadObj.totalSize = totalSize;
        downloadObj.currentSize = writeSize;

        long curTime = SystemClock.elapsedRealtime();
        // Example: last refresh at 1000 ms and now 1200 ms gives 200, below 300, so nothing is
        // published unless currentSize equals totalSize; at 1300 ms it publishes. The sizes are
        // stored in either case.
        boolean isNotify = (curTime - downloadObj.lastRefreshTime) >= REFRESH_TIME || downloadObj.currentSize == totalSize;
        if (isNotify) {
            // 512 of 2048 bytes gives 0.25. The fraction is recomputed only when notifying, so
            // between notifications it lags behind the sizes.
            downloadObj.fraction = downloadObj.currentSize * 1.0f / totalSize;
            downloadObj.lastRefreshTime = curTime;
            if (action != null) action.call(downloadObj);
        }
        return downloadObj;
    }

    /**
     * Copies only progress and throttle state, leaving identity, paths and status as they are.
     */
    public void from(DownloadObj f) {
        this.totalSize = f.totalSize;
        this.currentSize = f.currentSize;
        this.fraction = f.fraction;
        this.lastRefreshTime = f.lastRefreshTime;
    }

    /**
     * tag and exception are not written here.
     */
    public static ContentValues buildContentValues(DownloadObj downloadBean) {
        ContentValues values = new ContentValues();
        values.put(BEANINFO, IOUtils.toByteArray(downloadBean.beanInfo));
        values.put(BOOKID, downloadBean.bookId);
        values.put(MP3URL, downloadBean.mp3Url);
        values.put(USERID, downloadBean.userId);

        values.put(FILE_PATH, downloadBean.filePath);
        values.put(FILE_NAME, downloadBean.fileName);

        values.put(FRACTION, downloadBean.fraction);
        values.put(TOTAL_SIZE, downloadBean.totalSize);
        values.put(CURRENT_SIZE, downloadBean.currentSize);
        values.put(STATUS, downloadBean.status);
        values.put(DATE, downloadBean.date);

        values.put(EXTRA1, IOUtils.toByteArray(downloadBean.extra1));
        values.put(EXTRA2, IOUtils.toByteArray(downloadBean.extra2));
        values.put(EXTRA3, IOUtils.toByteArray(downloadBean.extra3));
        return values;
    }

    /**
     * Writes only the fields that change while a download runs.
     */
    public static ContentValues buildUpdateContentValues(DownloadObj downloadBean) {
        ContentValues values = new ContentValues();

        values.put(FRACTION, downloadBean.fraction);
        values.put(TOTAL_SIZE, downloadBean.totalSize);
        values.put(CURRENT_SIZE, downloadBean.currentSize);
        values.put(STATUS, downloadBean.status);
        values.put(DATE, downloadBean.date);
        return values;
    }

    /**
     * The cursor must already sit on a row. Blob columns are turned back into objects and cast to
     * Serializable.
     */
    public static DownloadObj parseCursorToBean(Cursor cursor) {

        DownloadObj downloadBean = new DownloadObj();
        downloadBean.tag = cursor.getString(cursor.getColumnIndex(DownloadObj.TAG));

        downloadBean.beanInfo = (Serializable) IOUtils.toObject(cursor.getBlob(cursor.getColumnIndex(DownloadObj.BEANINFO)));
        downloadBean.bookId = cursor.getString(cursor.getColumnIndex(DownloadObj.BOOKID));
        downloadBean.mp3Url = cursor.getString(cursor.getColumnIndex(DownloadObj.MP3URL));
        downloadBean.userId = cursor.getString(cursor.getColumnIndex(DownloadObj.USERID));

        downloadBean.filePath = cursor.getString(cursor.getColumnIndex(DownloadObj.FILE_PATH));
        downloadBean.fileName = cursor.getString(cursor.getColumnIndex(DownloadObj.FILE_NAME));

        downloadBean.fraction = cursor.getFloat(cursor.getColumnIndex(DownloadObj.FRACTION));
        downloadBean.totalSize = cursor.getLong(cursor.getColumnIndex(DownloadObj.TOTAL_SIZE));
        downloadBean.currentSize = cursor.getLong(cursor.getColumnIndex(DownloadObj.CURRENT_SIZE));
        downloadBean.status = cursor.getInt(cursor.getColumnIndex(DownloadObj.STATUS));
        downloadBean.date = cursor.getLong(cursor.getColumnIndex(DownloadObj.DATE));

        downloadBean.extra1 = (Serializable) IOUtils.toObject(cursor.getBlob(cursor.getColumnIndex(DownloadObj.EXTRA1)));
        downloadBean.extra2 = (Serializable) IOUtils.toObject(cursor.getBlob(cursor.getColumnIndex(DownloadObj.EXTRA2)));
        downloadBean.extra3 = (Serializable) IOUtils.toObject(cursor.getBlob(cursor.getColumnIndex(DownloadObj.EXTRA3)));

        return downloadBean;
    }

    public interface Action {
        void call(DownloadObj progress);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadObj that = (DownloadObj) o;
        return tag != null ? tag.equals(that.tag) : that.tag == null;
    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DownloadObj{" +
                "fraction=" + fraction +
                ", totalSize=" + totalSize +
                ", currentSize=" + currentSize +
                ", status=" + status +
                ", filePath=" + filePath +
                ", fileName=" + fileName +
                ", tag=" + tag +
                '}';
    }
}
