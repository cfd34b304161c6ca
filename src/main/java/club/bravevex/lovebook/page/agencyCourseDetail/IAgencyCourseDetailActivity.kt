/*
 * Empty view and presenter contract linking the course detail screen to its presenter.
 */
package club.bravevex.lovebook.page.agencyCourseDetail

import club.bravevex.lovebook.mvp.IMvp

interface IAgencyCourseDetailActivity {
    interface View : IMvp.View<Presenter>{

    }

    interface Presenter:IMvp.PresenterToView<View>{

    }
}
