/*
 * Contract pairing the recommended-reading view and presenter: the presenter either posts a
 * recommendation or asks for the class list, and each reply returns through the matching view
 * callback.
 */
package club.bravevex.lovebook.page.newRecommendedReading

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ChooseClassBean
import club.bravevex.lovebook.mvp.IMvp

interface INewRecommendedReadingActivity {

    interface View : IMvp.View<Presenter>{

        fun getNewRecommendedReading(result: BaseDto<Any>)

        fun getClassList(result: ChooseClassBean)
    }


    interface Presenter : IMvp.PresenterToView<View>{

        fun getNewRecommendedReadingData(classIds:String, recommendDesc:String ,bookId:String)

        fun getClassListData()
    }



}
