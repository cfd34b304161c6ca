/*
 * Defines how the training screen and its presenter work together: the view supplies school and
 * class ids and receives the loaded data.
 */
package club.bravevex.lovebook.page.myTraining

import club.bravevex.lovebook.dto.MyTrainingDto
import club.bravevex.lovebook.mvp.IMvp

interface IMyTrainingActivity {

    interface View : IMvp.View<Presenter>{
            fun getCId():String

            fun getSId():String

            fun setData(dto: MyTrainingDto.Data)
    }

    interface Presenter : IMvp.PresenterToView<View>{

    }

}
