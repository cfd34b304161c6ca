/*
 * Copies the launching intent's string extra stored under SingleModuleBookListActivity.MODULEID
 * into the activity's mId field, so the activity knows which module's fragment to show when it
 * builds its content.
 */
package club.bravevex.lovebook.page.singleModle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SingleModuleBookListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SingleModuleBookListActivity substitute = (SingleModuleBookListActivity)target;
    // getStringExtra yields null when the extra is absent; a null mId then falls through to the
    // FirstCommonFrag branch of initFragment.
    substitute.mId = substitute.getIntent().getStringExtra(SingleModuleBookListActivity.MODULEID);
  }
}
