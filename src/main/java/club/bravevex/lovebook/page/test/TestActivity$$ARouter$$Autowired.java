/*
 * Fills TestActivity's mName field from the launching intent, reading the string extra stored
 * under the key "mName".
 */
package club.bravevex.lovebook.page.test;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TestActivity substitute = (TestActivity)target;
    // The key is the field name because the annotation's name is empty; a missing extra leaves
    // mName null.
    substitute.mName = substitute.getIntent().getStringExtra("mName");
  }
}
