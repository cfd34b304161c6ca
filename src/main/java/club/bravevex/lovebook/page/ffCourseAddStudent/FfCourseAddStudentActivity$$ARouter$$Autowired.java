/*
 * Copies the launching intent's "courseId" string extra into the courseId field of a
 * FfCourseAddStudentActivity when ARouter injects it.
 */
package club.bravevex.lovebook.page.ffCourseAddStudent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FfCourseAddStudentActivity$$ARouter$$Autowired  implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FfCourseAddStudentActivity; any other object makes this cast throw
    // ClassCastException.
    FfCourseAddStudentActivity substitute = (FfCourseAddStudentActivity)target;
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
  }
}
