/*
 * MVP contract for a teacher's class list, where the presenter loads classes or renames one and
 * the view receives each result.
 */
package club.bravevex.lovebook.page.myClass

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.TeacherClassBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyClassTeacherActivity {
    interface View : IMvp.View<Presenter> {
        fun getClassList(result : TeacherClassBean)
        /**
         * Carries the new name and list position beside the response, matching the parameters of
         * getChangeClassNameData.
         */
        fun getChangeClassName(result: BaseDto<Any>, newClassName: String, pos: Int)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getClassListData(startNum : String)
        fun getChangeClassNameData(classId : String,newClassName : String, pos: Int)
    }
}
