/*
 * Contract between view and presenter for a user's own clock-in records: the presenter loads
 * pages, thumbs, unthumbs and deletes records, and the view gets each outcome by record id.
 */
package club.bravevex.lovebook.page.myClock

import club.bravevex.lovebook.dto.ClockInBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyClockActivity {

    public interface View: IMvp.View<Presenter> {

        fun loadData(data: ClockInBean.ResultBean)

        fun thumbResult(id:String, isThumb:Boolean)

        fun deleteResult(id:String)

        fun autoRefresh()
    }


    public interface Presenter : IMvp.PresenterToView<View> {

        fun getData(page:Int)

        fun thumb(id:String)

        fun cancelThumb(id:String)

        fun delete(id:String)

    }

}
