/*
 * Contract between the book-classification screen and its presenter. The presenter reads filter
 * and paging values from the View getters while building requests and answers through the loadData
 * callbacks.
 */
package club.bravevex.lovebook.page.bookClassify

import club.bravevex.lovebook.dto.CommonBookListBean
import club.bravevex.lovebook.dto.DepartmentLanguageBookListBean
import club.bravevex.lovebook.dto.EnglishDto
import club.bravevex.lovebook.dto.ModuleDtoNew
import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.mvp.IMvp

interface IBookAllClassifyActivity {
    interface View : IMvp.View<Presenter> {
        fun loadData(
            data: ModuleDtoNew.Data?
        )

        /**
         * The module's card type decides which of loadData1 to loadData3 receives a book list;
         * loadData4 receives camp lists.
         */
        fun loadData1(data: DepartmentLanguageBookListBean.ResultBean)
        fun loadData2(data: CommonBookListBean.ResultBean)
        fun loadData3(data: EnglishDto.Data)
        fun loadData4(data: XunLianYingListBean)

        /**
         * These getters return strings that are copied into request bodies as they are.
         */
        fun getStartNum(): String
        fun getSequence(): String
        fun getOrderBy(): String
        fun getIsFinish(): String
        fun getModuleId(): String
        fun getLabelId(): String
        fun getModuleTypeId(): String
        fun autoLoad()
    }

    interface Presenter : IMvp.PresenterToView<View> {

        fun classifyData()
        //mPlateType：1-全部书籍 2-训练营
        fun getBookListData(mPlateType: String, mRefresh : Boolean)
    }
}
