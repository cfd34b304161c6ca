/*
 * Copies the "classId" and "bookId" string extras from the activity's launching intent into its
 * matching fields; a null or missing extra leaves that field untouched, so the lateinit field
 * stays unassigned.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RecommendedReadingTeacherDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val activity = `object` as RecommendedReadingTeacherDetailActivity
    activity.getIntent().getStringExtra("classId")?.let { activity.classId = it }
    activity.getIntent().getStringExtra("bookId")?.let { activity.bookId = it }
  }
}
