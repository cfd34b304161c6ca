/*
 * Copies the launch intent's "_schoolId" and "_classId" string extras into the target activity's
 * mSchoolId and mClassId fields when ARouter injects it.
 */
package club.bravevex.lovebook.page.myTraining;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyTraniningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyTraniningActivity substitute = (MyTraniningActivity)target;
    // An absent extra leaves the field null, because getStringExtra returns null for a missing
    // key.
    substitute.mSchoolId = substitute.getIntent().getStringExtra("_schoolId");
    substitute.mClassId = substitute.getIntent().getStringExtra("_classId");
  }
}
