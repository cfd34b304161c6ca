/*
 * Sets ModuleActivity.typeId from the "_typeId" string extra of the activity's Intent when ARouter
 * injects into it. The field is null if that extra is absent, so injection must happen before the
 * activity reads it.
 */
package club.bravevex.lovebook.page.category;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModuleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModuleActivity substitute = (ModuleActivity)target;
    substitute.typeId = substitute.getIntent().getStringExtra("_typeId");
  }
}
