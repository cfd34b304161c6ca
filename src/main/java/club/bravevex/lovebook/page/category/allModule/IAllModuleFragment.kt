/*
 * Contract between the all-modules fragment and its presenter: the view receives module data, and
 * the presenter adds no methods.
 */
package club.bravevex.lovebook.page.category.allModule

import club.bravevex.lovebook.dto.ModuleDto
import club.bravevex.lovebook.mvp.IMvp

interface IAllModuleFragment {
    interface View : IMvp.View<Presenter> {
        fun loadData(data: ModuleDto.Data);
    }

    interface Presenter : IMvp.PresenterToView<View> {

    }
}
