/*
 * Pairs each request method of the personal-page presenter with a view callback that receives its
 * result: getUpHeadData answers through getUpHead, getPersonalData through getPersonal,
 * upLoadQiNiuData through returnImage, and so on.
 */
package club.bravevex.lovebook.page.personal

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.LoveBookListBean
import club.bravevex.lovebook.dto.PersonalMessageBean
import club.bravevex.lovebook.mvp.IMvp

interface IPersonalActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        fun getUpHeadData(avatarUrl: String)

        fun getPersonalData()

        fun upLoadQiNiuData(localUrl: String)

        fun updateInfoData(key: String, value: String)

        fun getLoveListData()

        fun getUpLoadLoveData(typeId: String, typeName: String)
    }

    interface View : IMvp.View<Presenter> {
        fun getUpHead(result: BaseDto<Any>)

        fun getPersonal(result: PersonalMessageBean)

        fun returnImage(result: String)

        /**
         * Also receives the key given to updateInfoData, so one callback can tell which field was
         * changed.
         */
        fun updateInfo(result: BaseDto<Any>, key: String)

        fun getLoveList(result: LoveBookListBean)

        fun getUpLoadLove(result: BaseDto<Any>)
    }
}
