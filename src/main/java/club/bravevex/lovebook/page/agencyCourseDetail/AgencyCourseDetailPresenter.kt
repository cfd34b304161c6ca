/*
 * Presenter for the course detail screen, adding nothing beyond BasePresenter.
 */
package club.bravevex.lovebook.page.agencyCourseDetail

import club.bravevex.lovebook.mvp.BasePresenter

class AgencyCourseDetailPresenter : BasePresenter<IAgencyCourseDetailActivity.View>(),IAgencyCourseDetailActivity.Presenter{
}
