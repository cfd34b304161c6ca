/*
 * Sends analytics events. singleTon lazily creates one shared instance under the class lock, and
 * mobClick forwards the given event ID, with App.sApplicationContext, to MobclickAgent.onEvent.
 */
package club.bravevex.lovebook.utils.mobClick;

import club.bravevex.lovebook.base.App;

import com.umeng.analytics.MobclickAgent;

public class MobClickUtil {

    private static MobClickUtil mobClickUtil;

    private MobClickUtil() {
    }

    public static synchronized MobClickUtil singleTon() {
        if (mobClickUtil == null) {
            mobClickUtil = new MobClickUtil();
        }
        return mobClickUtil;
    }

    public void mobClick(String mobClickConstant) {
        MobclickAgent.onEvent(App.sApplicationContext, mobClickConstant);
    }

}
