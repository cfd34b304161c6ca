/*
 * Fills AgencyAllCourseActivity's route arguments. It casts the target and copies three string
 * extras from its launch intent, keyed by the activity's companion constants, straight into its
 * public fields. When an extra is absent, getStringExtra returns null, and that null replaces the
 * field's empty-string default.
 */
package club.bravevex.lovebook.page.agencyAllCourse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// ARouter finds this injector by its class name
public class AgencyAllCourseActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AgencyAllCourseActivity substitute = (AgencyAllCourseActivity) target;
        substitute.schoolId = substitute.getIntent().getStringExtra(AgencyAllCourseActivity.SCHOOLID);
        substitute.title = substitute.getIntent().getStringExtra(AgencyAllCourseActivity.TITLE);
        substitute.tutoringCourseTypeId = substitute.getIntent().getStringExtra(AgencyAllCourseActivity.TUTORINGCOURSETYPEID);
    }
}
