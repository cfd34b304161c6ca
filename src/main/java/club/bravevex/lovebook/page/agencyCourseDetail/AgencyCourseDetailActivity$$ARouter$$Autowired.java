/*
 * Copies the routing extras from the launching intent of an AgencyCourseDetailActivity into that
 * activity's fields, reading the same keys the activity declares. It first fetches
 * SerializationService from ARouter, then does every assignment in a single inject call.
 */
package club.bravevex.lovebook.page.agencyCourseDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AgencyCourseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgencyCourseDetailActivity substitute = (AgencyCourseDetailActivity)target;
    substitute.courseId = substitute.getIntent().getStringExtra("_courseId");
    substitute.teacherCourseId = substitute.getIntent().getStringExtra("teacherCourseId");
    substitute.courseImageView = substitute.getIntent().getStringExtra("_courseImageView");
    substitute.schoolId = substitute.getIntent().getStringExtra("_schoolId");
    substitute.tutoringCourseTypeId = substitute.getIntent().getStringExtra("tutoringCourseTypeId");
    substitute.imgUrl = substitute.getIntent().getStringExtra("imgUrl");
    // getIntExtra falls back to the field's current value, so seekpos keeps its own value when
    // "seekPos" is absent; a missing string extra becomes null instead.
    substitute.seekpos = substitute.getIntent().getIntExtra("seekPos", substitute.seekpos);
  }
}
