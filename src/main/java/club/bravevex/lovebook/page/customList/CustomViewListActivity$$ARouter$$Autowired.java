/*
 * Fills the routed activity's id field from the "_plateCommonId" string extra of its launching
 * intent, after looking up the router's SerializationService. The target must be a
 * CustomViewListActivity, or the cast throws ClassCastException.
 */
package club.bravevex.lovebook.page.customList;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomViewListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomViewListActivity substitute = (CustomViewListActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("_plateCommonId");
  }
}
