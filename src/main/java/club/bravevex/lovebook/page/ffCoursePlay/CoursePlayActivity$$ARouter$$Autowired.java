/*
 * Copies the launch Intent's extras into a CoursePlayActivity when the router injects it. It reads
 * the keys "url", "name", "coverImage", "courseId" and "isAudio". A missing "isAudio" extra falls
 * back to the field's current value, which is false by its initializer.
 */
package club.bravevex.lovebook.page.ffCoursePlay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CoursePlayActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CoursePlayActivity substitute = (CoursePlayActivity) object;
        substitute.mediaUrl = substitute.getIntent().getStringExtra("url");
        substitute.mediaName = substitute.getIntent().getStringExtra("name");
        substitute.coverImage = substitute.getIntent().getStringExtra("coverImage");
        substitute.courseId = substitute.getIntent().getStringExtra("courseId");
        substitute.isAudio = substitute.getIntent().getBooleanExtra("isAudio", substitute.isAudio);
    }
}
