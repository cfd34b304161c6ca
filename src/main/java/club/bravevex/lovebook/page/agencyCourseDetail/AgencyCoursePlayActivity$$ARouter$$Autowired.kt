/*
 * Fills the play activity's fields from the extras of its launch Intent, using the same keys as
 * the activity's constants. Before doing so it fetches a SerializationService from the router.
 */
package club.bravevex.lovebook.page.agencyCourseDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `AgencyCoursePlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    public override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val t: AgencyCoursePlayActivity = target as AgencyCoursePlayActivity
        // A missing string extra leaves the field at its current value, and isAudio falls back to
        // its current value in the same way.
        t.mediaUrl = t.intent.getStringExtra("url") ?: t.mediaUrl
        t.mediaName = t.intent.getStringExtra("name") ?: t.mediaName
        t.coverImage = t.intent.getStringExtra("coverImage") ?: t.coverImage
        t.courseId = t.intent.getStringExtra("courseId") ?: t.courseId
        t.shareUrl = t.intent.getStringExtra("shareUrl") ?: t.shareUrl
        t.isAudio = t.intent.getBooleanExtra("isAudio", t.isAudio)
    }
}
