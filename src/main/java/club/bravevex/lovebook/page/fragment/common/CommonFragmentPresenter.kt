/*
 * Loads one page of books for a module. getData reads every filter from the view, adds the saved
 * user id and token, and posts them as JSON. It picks one of three endpoints by the module's item
 * type and hands each typed result to its own loader on the view. requestData only asks the view
 * to autoLoad, and the view must be able to answer its getters whenever getData runs.
 */
package club.bravevex.lovebook.page.fragment.common

import club.bravevex.lovebook.adapter.CommonBookListAdapter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.CommonBookListBean
import club.bravevex.lovebook.dto.DepartmentLanguageBookListBean
import club.bravevex.lovebook.dto.EnglishDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class CommonFragmentPresenter : BasePresenter<ICommonFragment.View>(), ICommonFragment.Presenter {

    override fun requestData() {
        getView().autoLoad()
    }

    override fun getData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String

        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val params = HashMap<String, String>()
        params["userId"] = userId
        // The page size is fixed at ten here, while the book-list presenter takes it from its
        // caller.
        params["pageSize"] = "10"
        params["moduleId"] = getView().getModuleId()
        params["startNum"] = getView().getStartNum()
        params["token"] = token
        params["isFinish"] = getView().getIsFinish()
        params["orderBy"] = getView().getOrderBy()
        params["sequence"] = getView().getSequence()
        params["labelId"] = getView().getLabelId()

        params["moduleTypeId"] = getView().getModuleTypeId()
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        // 条目类型决定请求的接口
        if (CommonBookListAdapter.getCurItemType(getView().getModuleId()) == 3) {
            subscribeSingle(
                getApi().getBookListByModuleId1(
                    body
                ),
                Consumer<DepartmentLanguageBookListBean> { bean -> getView().loadData(bean.data as DepartmentLanguageBookListBean.ResultBean) },
                false
            )
        } else if (CommonBookListAdapter.getCurItemType(getView().getModuleId()) == 4) {
            subscribeSingle(
                getApi().getBookListByModuleId3(
                    body
                ),
                Consumer<EnglishDto> { bean ->
                    getView().loadData3(bean.data as EnglishDto.Data)
                },
                false
            )

        } else {
            subscribeSingle(
                getApi().getBookListByModuleId2(
                    body
                ),
                Consumer<CommonBookListBean> { bean -> getView().loadData2(bean.data as CommonBookListBean.ResultBean) },
                false
            )
        }
    }


}
