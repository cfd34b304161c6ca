/*
 * Presenter for the book-classification screen. It builds JSON request bodies from the stored
 * credentials and from values the view exposes, sends them through api, and hands each response's
 * data to a matching view callback. requestData only delegates to the view's autoLoad.
 * classifyData fetches the module list, and getBookListData pages either book lists or camp lists.
 * The view supplies its filter and paging values at call time, so it must be attached before these
 * methods run.
 */
package club.bravevex.lovebook.page.bookClassify

import club.bravevex.lovebook.adapter.CommonBookListAdapter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class BookAllClassifyPresenter : BasePresenter<IBookAllClassifyActivity.View>(),IBookAllClassifyActivity.Presenter {

    override fun requestData() {
        getView()!!.autoLoad()
    }

    override fun classifyData() {
        // userid and token are read with an empty-string default and cast to String, so a missing
        // login still produces a body with empty values.
        val id = SPUtils[mApplicationContext, "userid", ""] as String
        val token = SPUtils[mApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = id
        map["token"] = token
        val body = RequestBody.create(
            MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeOnAutoLoadAsset(api.getBookModuleListNew(body), Consumer {
            getView()!!.loadData(it.data)
        },false )
    }

    /**
     * Only plateType "1" and "2" send a request; any other value returns without touching api or
     * the view.
     */
    override fun getBookListData(plateType: String, mRefresh: Boolean) {
        val id = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        if (plateType == "1") {
            val map = HashMap<String, String>()
            map["userId"] = id
            // pageSize is always "10", and every value goes into the JSON as a string, numbers
            // included, e.g. "pageSize":"10".
            map["pageSize"] = "10"
            map["moduleId"] = getView()!!.getModuleId()
            map["startNum"] = getView()!!.getStartNum()
            map["token"] = token
            map["isFinish"] = getView()!!.getIsFinish()
            map["orderBy"] = getView()!!.getOrderBy()
            map["sequence"] = getView()!!.getSequence()
            map["labelId"] = getView()!!.getLabelId()
            map["moduleTypeId"] = getView()!!.getModuleTypeId()
            val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
            // The module's card type picks both endpoint and callback: 3 goes to
            // getBookListByModuleId1/loadData1, 4 to getBookListByModuleId3/loadData3, anything
            // else to getBookListByModuleId2/loadData2; mRefresh is passed through unchanged.
            if(CommonBookListAdapter.getCurItemType(getView()!!.getModuleId()) == 3){
//                二级语言对比卡
                subscribeSingle(api.getBookListByModuleId1(body), Consumer {
                    getView()!!.loadData1(it.data)
                },mRefresh)
            }else  if(CommonBookListAdapter.getCurItemType(getView()!!.getModuleId()) == 4){
//                英语对比卡
                subscribeSingle(api.getBookListByModuleId3(body), Consumer {
                    getView()!!.loadData3(it.data)
                },mRefresh)
            }else{
                subscribeSingle(api.getBookListByModuleId2(body), Consumer {
                    getView()!!.loadData2(it.data)
                },mRefresh)
            }
        } else if (plateType == "2") {
            val map = HashMap<String, String>()
            map["userId"] = id
            map["token"] = token
            // The camp request reuses the same view getters under other keys: labelId is sent as
            // subclassId and moduleId as campType.
            map["subclassId"] = getView()!!.getLabelId()
            map["campType"] = getView()!!.getModuleId()
            map["startNum"] = getView()!!.getStartNum()
            map["pageSize"] = "10"
            val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
            // map - "token" builds a copy without the token key, so the logged JSON shows every
            // body field except the token.
            Logger.e("ggggggggg"+JSONObject(map - "token").toString())
            subscribeSingle(api.getCampList(body), Consumer {
                getView()!!.loadData4(it.data)
            },mRefresh)
        }
    }
}
