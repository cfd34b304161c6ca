/*
 * Shows four groups of six lesson buttons and fetches a book list once, when the view is built.
 * The first four items of the list supply module and type ids for book groups one to four and make
 * the matching layouts visible. Each button passes a book title, a group number from 1 to 6 and a
 * per-group size to NavigationController. A button does this only once its book's module id is
 * non-empty, so clicks do nothing until a successful response has filled the ids. getData makes
 * the request on the io scheduler and updates the fields and views on the main thread; a failure
 * only shows a toast.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.EnglishDto
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.network.RequestLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_english_new.view.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 新概念英语自定义view
 */
class NewConceptEnglishView : LinearLayout {

    /**
     * Fixed filter values that getData sends with every request; none of them change after
     * construction.
     */
    private val isFinish = "0"
    private val orderBy = 1
    private val sequence = "DESC"
    private val labelId = "0" //标签id
    private val moduleTypeId = "0" // 模块类型id

    /**
     * Inflation, the request and listener wiring happen only here; the other two constructors
     * delegate to this one. The class has no primary constructor, so every property initializer,
     * including the id fields declared below, runs before this body, and getData's callback never
     * meets them unset.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.activity_english_new, this)
        // The response is delivered on the main thread, so when the view is built there, its
        // callback runs only after this constructor has set every listener.
        getData()
        // Group n with size s covers (n-1)*s+1 to n*s, which matches the id suffix: group "2" with
        // size "12" gives 13 to 24.
        english_new1_1_12.setOnClickListener {
            // moduleId1 stays "" until a successful response has at least one list item, so early
            // clicks are ignored rather than sending an empty id.
            if (!TextUtils.isEmpty(moduleId1)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "1", "12", moduleId1, typeId1)
            }
        }
        english_new1_13_24.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId1)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "2", "12", moduleId1, typeId1)
            }
        }
        english_new1_25_36.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId1)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "3", "12", moduleId1, typeId1)
            }
        }
        english_new1_37_48.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId1)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "4", "12", moduleId1, typeId1)
            }
        }
        english_new1_49_60.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId1)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "5", "12", moduleId1, typeId1)
            }
        }
        english_new1_61_72.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId1)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第一册", "6", "12", moduleId1, typeId1)
            }
        }


        // Book two uses the second list item's ids and a group size of 16, so group "6" covers 81
        // to 96.
        english_new2_1_16.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId2)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "1", "16", moduleId2, typeId2)
            }
        }
        english_new2_17_32.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId2)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "2", "16", moduleId2, typeId2)
            }
        }
        english_new2_33_48.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId2)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "3", "16", moduleId2, typeId2)
            }
        }
        english_new2_49_64.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId2)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "4", "16", moduleId2, typeId2)
            }
        }
        english_new2_65_80.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId2)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "5", "16", moduleId2, typeId2)
            }
        }
        english_new2_81_96.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId2)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第二册", "6", "16", moduleId2, typeId2)
            }
        }


        // Book three uses the third list item's ids and a group size of 10.
        english_new3_1_10.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId3)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "1", "10", moduleId3, typeId3)
            }
        }
        english_new3_11_20.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId3)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "2", "10", moduleId3, typeId3)
            }
        }
        english_new3_21_30.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId3)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "3", "10", moduleId3, typeId3)
            }
        }
        english_new3_31_40.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId3)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "4", "10", moduleId3, typeId3)
            }
        }
        english_new3_41_50.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId3)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "5", "10", moduleId3, typeId3)
            }
        }
            english_new3_51_60.setOnClickListener {
                if (!TextUtils.isEmpty(moduleId3)) {
                    NavigationController.goToNewConceptEnglishActivity("新概念英语第三册", "6", "10", moduleId3, typeId3)
                }
        }


        // Book four uses the fourth list item's ids and a group size of 8. It stays inert when the
        // response has fewer than four items.
        english_new4_1_8.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId4)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "1", "8", moduleId4, typeId4)
            }
        }
        english_new4_9_16.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId4)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "2", "8", moduleId4, typeId4)
            }
        }
        english_new4_17_24.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId4)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "3", "8", moduleId4, typeId4)
            }
        }
        english_new4_25_32.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId4)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "4", "8", moduleId4, typeId4)
            }
        }
        english_new4_33_40.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId4)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "5", "8", moduleId4, typeId4)
            }
        }
    english_new4_41_48.setOnClickListener {
            if (!TextUtils.isEmpty(moduleId4)) {
                NavigationController.goToNewConceptEnglishActivity("新概念英语第四册", "6", "8", moduleId4, typeId4)
            }
        }
    }

    /**
     * getData fills these from list items 0 to 3. An empty string means that book was not
     * returned, and its buttons ignore clicks.
     */
    private var moduleId1 = ""
    private var typeId1 = ""
    private var moduleId2 = ""
    private var typeId2 = ""
    private var moduleId3 = ""
    private var typeId3 = ""
    private var moduleId4 = ""
    private var typeId4 = ""

    /**
     * Passes null attrs, which reaches the main constructor with style 0.
     */
    constructor(context: Context) : this(context, null) {
    }

    /**
     * Passes defStyleAttr 0 to the main constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    /**
     * Builds a JSON request for the first page of module "16" and maps up to four returned items
     * onto the four book groups. Each call overwrites only the ids for items actually present.
     */
    fun getData() {
        // A missing user id or token falls back to "" and is sent as is; nothing checks for this
        // before the request.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        // The request asks for the first page of 10 items starting at 1, but only the first four
        // items are ever read.
        map["pageSize"] = 10.toString()
        map["moduleId"] = "16"
        map["startNum"] = 1.toString()
        map["token"] = token
        map["isFinish"] = isFinish
        map["orderBy"] = orderBy.toString()
        map["sequence"] = sequence
        map["labelId"] = labelId
        map["moduleTypeId"] = moduleTypeId
        // 将Map转化为JSONObject
        var params = JSONObject(map)
        // The body is sent as raw JSON with the application/json media type, not as form fields.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            params.toString()
        )
        RequestLoader.getApi().getBookListByModuleId3(body)
            .subscribeOn(Schedulers.io()) //在子线程访问数据
            .observeOn(AndroidSchedulers.mainThread()) //使用主线程回调。
            .subscribe(object : SingleObserver<EnglishDto> {
                // Only status "1" counts as success. Any other status is dropped without a
                // message, and the ids keep their earlier values.
                override fun onSuccess(t: EnglishDto) {
                    if ("1" == t.status) {
                        // A null or empty list changes nothing, so all four layouts keep the
                        // visibility they were inflated with.
                        if (t.data.list != null && t.data.list.size != 0) {
                            moduleId1 = t.data.list[0].moduleId
                            typeId1 = t.data.list[0].typeId
                            englishLayout1.visibility = LinearLayout.VISIBLE
                            // Each later book needs one more item: a list of 3 fills books one to
                            // three and shows their layouts, while moduleId4 stays "" and book
                            // four's buttons stay inert.
                            if (t.data.list.size >= 2) {
                                moduleId2 = t.data.list[1].moduleId
                                typeId2 = t.data.list[1].typeId
                                englishLayout2.visibility = LinearLayout.VISIBLE
                            }
                            if (t.data.list.size >= 3) {
                                moduleId3 = t.data.list[2].moduleId
                                typeId3 = t.data.list[2].typeId
                                englishLayout3.visibility = LinearLayout.VISIBLE
                            }
                            if (t.data.list.size >= 4) {
                                moduleId4 = t.data.list[3].moduleId
                                typeId4 = t.data.list[3].typeId
                                englishLayout4.visibility = LinearLayout.VISIBLE
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }

                // A network or parsing failure only shows the okgofail toast; ids and layout
                // visibility stay as they were.
                override fun onError(e: Throwable) {
                    ToastManager.getInstance().show(R.string.okgofail)
                }
            })

    }

}
