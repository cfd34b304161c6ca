// Stand-in for JPush (cn.jpush.android.service), not served by any registry here: the push
// service's host service; this stand-in keeps no connection, so it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
