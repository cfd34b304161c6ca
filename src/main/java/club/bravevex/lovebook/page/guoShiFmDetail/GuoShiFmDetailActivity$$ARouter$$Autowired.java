/*
 * Fills the detail activity's episode id from its launching intent when ARouter injects it. The
 * injector looks up the SerializationService through ARouter, casts the target, and copies the
 * "fmId" string extra into guoShiId.
 */
package club.bravevex.lovebook.page.guoShiFmDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuoShiFmDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuoShiFmDetailActivity substitute = (GuoShiFmDetailActivity)target;
    substitute.guoShiId = substitute.getIntent().getStringExtra("fmId");
  }
}
