/*
 * Copies the launch intent's "_itemClassType" string extra into the activity's campType field when
 * the router injects this activity.
 */
package club.bravevex.lovebook.page.itemClass;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ItemClassActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast expects the router to pass an ItemClassActivity here; any other target throws
        // ClassCastException.
        ItemClassActivity substitute = (ItemClassActivity) target;
        substitute.campType = substitute.getIntent().getStringExtra("_itemClassType");
    }
}
