/*
 * MVP contract for joining a class: the presenter receives seven form values to submit, and the
 * view receives the resulting JoinClassBean.
 */
package club.bravevex.lovebook.page.joinClass

import club.bravevex.lovebook.dto.JoinClassBean
import club.bravevex.lovebook.mvp.IMvp

interface IJoinClassActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        fun getJoinClassData(classId: String, childrenName: String, childrenGrade: String, childrenAge: String, oldClassId: String, userName: String, childrenGradeId: String)
    }

    interface View : IMvp.View<Presenter> {
        fun getJoinClass(result: JoinClassBean)
    }
}
