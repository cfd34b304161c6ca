/*
 * Copies the launching intent's string extras into the matching fields of FfClassCourseActivity
 * when ARouter injects that activity. inject casts the target and reads each of the seven keys
 * with getStringExtra. The keys match the companion constants used in the activity's @Autowired
 * annotations.
 */
package club.bravevex.lovebook.page.ffClassCourse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FfClassCourseActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a FfClassCourseActivity, or this cast throws ClassCastException
        // before any field is set.
        FfClassCourseActivity substitute = (FfClassCourseActivity) target;
        substitute.courseName = substitute.getIntent().getStringExtra("courseName");
        substitute.teacherCourseId = substitute.getIntent().getStringExtra("teacherCourseId");
        substitute.courseId = substitute.getIntent().getStringExtra("courseId");
        substitute.courseDay = substitute.getIntent().getStringExtra("courseDay");
        substitute.courseUrl = substitute.getIntent().getStringExtra("courseUrl");
        substitute.courseImage = substitute.getIntent().getStringExtra("courseImage");
        substitute.courseType = substitute.getIntent().getStringExtra("courseType");
    }
}
