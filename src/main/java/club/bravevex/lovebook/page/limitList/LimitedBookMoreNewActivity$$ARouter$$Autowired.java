/*
 * Copies the "isUpdate" boolean extra from the activity's launching intent into its isUpdate
 * field, and keeps the field's current value when that extra is missing.
 */
package club.bravevex.lovebook.page.limitList;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LimitedBookMoreNewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Any target that is not this activity throws ClassCastException here.
        LimitedBookMoreNewActivity substitute = (LimitedBookMoreNewActivity)target;
        substitute.isUpdate = substitute.getIntent().getBooleanExtra("isUpdate", substitute.isUpdate);
    }
}
