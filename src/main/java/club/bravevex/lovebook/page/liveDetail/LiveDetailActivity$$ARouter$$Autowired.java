/*
 * Fills LiveDetailActivity's fields from its launch intent when ARouter runs autowired injection
 * for it, so the screen knows which live stream to load.
 */
package club.bravevex.lovebook.page.liveDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveDetailActivity substitute = (LiveDetailActivity)target;
    // Null when the launching intent carries no "steamId" extra.
    substitute.id = substitute.getIntent().getStringExtra("steamId");
  }
}
