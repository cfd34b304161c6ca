/*
 * Subclasses the JPush JCommonService without adding any behavior of its own.
 */
package club.bravevex.lovebook.page.jpush;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
