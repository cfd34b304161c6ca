/*
 * Forwards database change notifications to a Handler. Each change that comes with a uri becomes a
 * message whose what is DBCHANGED (99) and whose obj is the uri as a string, handled on the
 * handler's thread.
 */
package club.bravevex.lovebook.download;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public class DbContentObserver extends ContentObserver {
    public static final String URISPLITECHAR = "/ajds/";
    public static final int DBCHANGED = 99;

    private Handler mHandler;

    public DbContentObserver(Handler handler) {
        super(handler);
        this.mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        //当DB展示的内容发生变化时，会调用该方法
        super.onChange(selfChange, uri);
        Message message =mHandler.obtainMessage();
        message.what = DBCHANGED;
        message.obj = uri.toString();
        message.sendToTarget();
    }

}
