/*
 * Maps each app screen to a static entry point that builds a navigation request from a route path
 * string, attaches the screen's inputs as named extras, and starts it through NavigationExecutor.
 * Every method follows the same chain: build(path), then zero or more typed with… calls (strings,
 * integers, booleans, serializable objects, a string list or intent flags), then navigation().
 * Methods that receive an Activity and a request code call navigation(activity, code) instead of
 * the no-argument form, so the caller can match the page's reply to that code. The class holds no
 * state, so calls are independent and can be made in any order. The only coupling is that each
 * route and extra key must match, character for character, what the target page registers and
 * reads.
 */
package club.bravevex.lovebook.navigation;

import android.app.Activity;

import club.bravevex.lovebook.dto.FfCourseAddStudentListBean;
import club.bravevex.lovebook.dto.IncomeBean;
import club.bravevex.lovebook.dto.QrCodeBean;
import club.bravevex.lovebook.dto.RecommendedReadingClassBean;
import club.bravevex.lovebook.dto.TaoBaoListBean;
import club.bravevex.lovebook.navigation.config.Path;
import club.bravevex.lovebook.page.invitation.InvitationShareActivity;
import club.bravevex.lovebook.page.myIntegral.MyIntegralActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转管理类
 */
public class NavigationController {

    /**
     * Carries the third-party sign-in data (thirdId, thirdType, unionid, nickname, avatar URL) and
     * an int type into the mobile login page. Each value goes under a key equal to its parameter
     * name. The page is started from activity with requestCode, so the caller can tell this page's
     * reply apart from others it launched.
     */
    public static void goToLoginMobilePage(Activity activity, String thirdId, String thirdType, String unionid, String nickName, String avatarUrl, int type, int requestCode) {
        NavigationExecutor.build("/login_page/LoginMobilePage")
                .withString("thirdId", thirdId)
                .withString("thirdType", thirdType)
                .withString("unionid", unionid)
                .withString("nickName", nickName)
                .withString("avatarUrl", avatarUrl)
                .withInteger("type", type)
                .navigation(activity, requestCode);

    }

    /**
     * Starts the page with no extras. The route string is the only link to the page, so it must
     * change here whenever the page's registered route does.
     */
    public static void goTojchd() {
        NavigationExecutor.build("/jchdpage/JingcaihuodongActivity").navigation();


    }

    /**
     * Plain login entry that sends none of the third-party data and no request code, unlike
     * goToLoginMobilePage, so there is no code for the caller to match a result against.
     */
    public static void goToLogin() {
        NavigationExecutor.build("/login_page/LoginPage").navigation();
    }

    /**
     * 跳转到直播详情页
     *
     * @param steamId
     */
    public static void goToLiveDetail(String steamId) {
        // The key is spelled "steamId" here, so the detail page must read that exact key. Changing
        // the spelling on only one side would leave the page without its id.
        NavigationExecutor.build("/page/liveDetail/LiveDetailActivity")
                .withString("steamId", steamId)
                .navigation();

    }

    /**
     * 最新发布更多
     */
    public static void goToLimitFreeNew() {
        // Always sets isUpdate to true. No overload accepts a different value, so callers cannot
        // choose it.
        NavigationExecutor.build("/page/limitList/LimitedBookMoreNewActivity").withBoolean("isUpdate", true).navigation();

    }


    /**
     * @param path 页面的路由（router）
     * @Info 使用path打开未传递数据的Activity
     */
    public static void openActivity(@Path String path) {
        // Generic entry for pages that need no data. The path goes to build unchanged, so it must
        // be a registered route. Any page that needs extras has to be opened through a dedicated
        // method instead.
        NavigationExecutor.build(path).navigation();
    }

    /**
     * 跳转到测试Activity
     */
    public static void goToTestPage3(Activity activity, String name, int REQ_CHOOSE_DATE) {
        NavigationExecutor.build("/home_page/TestActivity")
                .withString("", name)
                .navigation(activity, REQ_CHOOSE_DATE);
    }

    public static void goToMyClockPage(Activity activity, int req) {
        // Sends no extras. The req code is the only thing that ties the caller to whatever the
        // clock-in page returns.
        NavigationExecutor.build("/page/myClock/MyClockInActivity").navigation(activity, req);
    }

    /**
     * 跳转到训练营（精品课程）
     */
    public static void goToTrainingListPage(String campid) {
        // The parameter campid is stored under "campId", the same key goToXlyApplyActivity and
        // goToClassXlyApplyActivity use for their pages.
        NavigationExecutor.build("/training/TrainingListActivity").withString("campId", campid).navigation();
    }

    /**
     * 跳转到直播list
     */
    public static void goToLiveListPage() {
        // This route has no "/page" prefix, unlike the live detail and live play routes. Routes
        // are matched as whole strings, so each prefix must be kept exactly.
        NavigationExecutor.build("/liveList/LiveListActivity").navigation();
    }


    /**
     * 跳转到学发
     */
    public static void goToXuefaListPage(String type) {
        // The type goes under "_type" with a leading underscore. goToConversionRecordActivity
        // reuses "_type" for a boolean, so the value type behind a key depends on the page.
        NavigationExecutor.build("/page/xuefa/XuefaListActivity").withString("_type", type).navigation();
    }

    /**
     * 跳转到训练营（精品课程）
     */
    public static void goToTrainingNewPage() {
        // Reaches a different route from goToTrainingListPage and, unlike it, sends no camp id.
        NavigationExecutor.build("/xly/NewTrainingListActivity").navigation();
    }

    /**
     * open ReadClockDetail Page
     */
    public static void goToReadClockDetailPage(Activity activity, String punchRecordId, int flags, int REQUEST_CODE) {
        // flags are applied as intent flags through withFlags, not sent as an extra. REQUEST_CODE
        // ties the returned result to the caller.
        NavigationExecutor.build("/page/clockDetail/ReadClockDetailActivity").withString("punchRecordId", punchRecordId).withFlags(flags).navigation(activity, REQUEST_CODE);
    }

    /**
     * position and imgList are forwarded as given, with no check that position falls within the
     * list's size. The list travels as a string ArrayList extra under "img_list", and the page
     * starts from activity with REQUEST_CODE.
     */
    public static void goToPlusImagePage(Activity activity, int psition, ArrayList<String> imgList, int REQUEST_CODE) {
        NavigationExecutor.build("/page/image/PlusImageActivity")
                .withInteger("position", psition)
                .withStringArrayList("img_list", imgList)
                .navigation(activity, REQUEST_CODE);
    }

    /**
     * Opens the clock-in page directly with no extras. goToChooseReadClockBookPage reaches the
     * book chooser instead, with flags and a request code.
     */
    public static void goToReadClockPage() {
        NavigationExecutor.build("/page/readClock/ReadClockActivity").navigation();
    }

    /**
     * 进入直播页面开启直播
     */
    public static void goToLivePushPage(String url, String roomId, String roomTittle, String coverUrl, String streamType) {
        // Forwards five strings under snake_case keys: url under "push_url", roomId under
        // "room_id", roomTittle under "room_title", coverUrl under "cover_pic" and streamType
        // under "stream_type". Renaming a parameter does not affect the page; changing a key does.
        NavigationExecutor.build("/page/livePush/LivePushActivity")
                .withString("push_url", url)
                .withString("room_id", roomId)
                .withString("room_title", roomTittle)
                .withString("cover_pic", coverUrl)
                .withString("stream_type", streamType)
                .navigation();
    }

    public static void goToLivePlayPage(String pusherId, String play_url, String pusher_name, String pusher_avatar,
                                        String heart_count, String member_count, String room_title, String cover_pic) {
        // Sends eight strings. The heart and member counts travel as text, so the page has to
        // parse them if it needs numbers.
        NavigationExecutor.build("/page/livePlay/LivePlayActivity")
                .withString("pusher_id", pusherId)
                .withString("group_id", play_url)
                .withString("pusher_name", pusher_name)
                .withString("pusher_avatar", pusher_avatar)
                .withString("heart_count", heart_count)
                .withString("member_count", member_count)
                .withString("room_title", room_title)
                .withString("cover_pic", cover_pic)
                .navigation();
    }

    /**
     * 进入书籍详情页
     *
     * @param bookId
     * @param title
     */
    public static void goToBookDetailPage(String bookId, String title) {
        // Both goToBookDetailPage overloads share the route and the "_bookId" key. This one adds
        // "_title" and leaves "_scrollToComment" unset.
        NavigationExecutor.build("/page/book/BookDetailActivity").withString("_bookId", bookId).withString("_title", title).navigation();
    }

    public static void goToBookDetailPage(String bookId, boolean _isScroll) {
        // Same page, with the boolean "_scrollToComment" in place of a title. Java picks this
        // overload when the second argument is a boolean and the other one when it is a String.
        NavigationExecutor.build("/page/book/BookDetailActivity").withString("_bookId", bookId).withBoolean("_scrollToComment", _isScroll).navigation();
    }

    /**
     * open 选择书籍页面 打卡必须选择书籍
     */
    public static void goToChooseReadClockBookPage(Activity activity, int flags, int REQUEST_CODE) {
        // As with the clock detail page, flags become intent flags, and the result comes back to
        // the activity under REQUEST_CODE.
        NavigationExecutor.build("/page/chooseBook/ReadClockChooseBookActivity").withFlags(flags).navigation(activity, REQUEST_CODE);
    }

    /**
     * 跳转到首页
     */
    public static void goToHomePage(int selectedPosition) {
        // _selectedPosition is forwarded as an int with no range check. Any validation is left to
        // the home page.
        NavigationExecutor.build("/home_page/HomePage")
                .withInteger("_selectedPosition", selectedPosition)
                .navigation();
    }

    /**
     * 跳转到说明页面  （一次打卡所有规则说明）
     *
     * @param url
     * @param title
     */
    public static void goWebViewRules(String url, String title) {
        // Uses the plain "url" and "title" keys, the same pair goToWebViewDangActivity uses.
        // goToWebViewActivity uses underscored keys, and each web page reads only its own set.
        NavigationExecutor.build("/webView/WebViewRulesActivity").withString("url", url).withString("title", title).navigation();
    }

    /**
     * 跳转设置页面
     */
    public static void goToSettingActivity() {
        // Sends no extras and no request code, so the settings page starts from its own defaults.
        NavigationExecutor.build("/setting/SettingActivity").navigation();
    }

    /**
     * 跳转个人设置页面
     */
    public static void goToPersonalActivity() {
        NavigationExecutor.build("/personal/PersonalActivity").navigation();
    }

    /**
     * 跳转下载页面
     */
    public static void goToDownloadsActivity() {
        NavigationExecutor.build("/download/DownloadsActivity").navigation();
    }

    /**
     * 跳转到评论列表页
     *
     * @param ratingid
     * @param bookId
     */
    public static void goToBookComment(Activity activity, String ratingid, String bookId, int REQUEST_CODE) {
        // Started from activity with REQUEST_CODE, so the caller can match the comment page's
        // reply. The book id goes under "_bookId", the same key the book detail page reads.
        NavigationExecutor.build("/page/bookComment/BookCommentActivity").withString("_title", ratingid).withString("_bookId", bookId)
                .navigation(activity, REQUEST_CODE);
    }

    /**
     * 转换码页面
     */
    public static void goToConversionCodeActivity() {
        NavigationExecutor.build("/conversionCode/ConversionCodeActivity").navigation();
    }


    /**
     * 进入二级列表页
     */
    public static void goToModulePage(String typeId) {
        // typeId is the only input and goes under "_typeId".
        NavigationExecutor.build("/category/ModuleActivity").withString("_typeId", typeId).navigation();
    }

    /**
     * 跳转卡券页面
     */
    public static void goToMyCardTicketActivity() {
        NavigationExecutor.build("/myCardTicket/MyCardTicketActivity").navigation();
    }

    /**
     * 跳转体验券页面
     */
    public static void goToMyExperiencedActivity() {
        NavigationExecutor.build("/myExperienced/MyExperiencedActivity").navigation();
    }

    /**
     * 跳转消费券页面
     */
    public static void goToMyPurchasedActivity() {
        NavigationExecutor.build("/myPurchased/MyPurchasedActivity").navigation();
    }

    /**
     * 跳转会员变更记录页面
     */
    public static void goToVipChangeRecordActivity() {
        NavigationExecutor.build("/vipChangeRecord/VipChangeRecordActivity").navigation();
    }

    /**
     * 跳转消费券页面详情
     */
    public static void goToPucherVoucherActivity() {
        // This route sits under the "/vipChangeRecord" segment rather than a segment of its own.
        // Look for it there when routes are reorganised.
        NavigationExecutor.build("/vipChangeRecord/voucher/PurchaseVoucherActivity").navigation();
    }

    /**
     * 签到
     */
    public static void goToSignInActivity() {
        NavigationExecutor.build("/signIn/SignInNewActivity").navigation();
    }


    /**
     * 训练营我的训练营
     */
    public static void goToMyTrainingActivity(String schoolid, String classid) {
        // schoolid and classid are always sent together under underscored keys.
        // goToClassXlyApplyActivity sends the same two ids under the plain keys "schoolId" and
        // "classId".
        NavigationExecutor.build("/page/myTraining/MyTraniningActivity")
                .withString("_schoolId", schoolid)
                .withString("_classId", classid)
                .navigation();
    }

    /**
     * 跳转到学习列表页
     */
    public static void goToLearnListActivity() {
        NavigationExecutor.build("/page/learnList/LearnListActivity").navigation();
    }


    /**
     * 跳转到我的成就页
     */
    public static void goToAchievementActivity() {
        NavigationExecutor.build("/page/achievement/MyAchievementActivity").navigation();
    }

    public static void goToNewUserOrderActivity() {
        NavigationExecutor.build("/payOrder/NewUserOrderActivity").navigation();
    }

    /**
     * 进入邀请页面
     */
    public static void goToInvitationShareActivity() {
        NavigationExecutor.build("/invitationShare/InvitationShareActivity").navigation();
    }

    /**
     * 帮助页面
     */
    public static void goToHelpWebViewActivity() {
        NavigationExecutor.build("/webView/HelpWebViewActivity").navigation();
    }

    /**
     * 我的积分
     */
    public static void goToMyIntegralActivity(String integralnum) {
        // The key comes from MyIntegralActivity.K_INTEGRALNUM rather than a literal, so sender and
        // receiver share one constant. The points figure is passed as a string.
        NavigationExecutor.build("/myIntegral/MyIntegralActivity")
                .withString(MyIntegralActivity.K_INTEGRALNUM, integralnum)
                .navigation();
    }

    /**
     * 开通会员界面
     */
    public static void goToOpenVipOrderActivity() {
        NavigationExecutor.build("/payOrder/OpenVipOrderActivity").navigation();
    }

    /**
     * 云上播放历史
     */
    public static void goToPlayHistoryActivity() {
        NavigationExecutor.build("/playHistory/PlayHistoryActivity").navigation();
    }

    /**
     * 跳转收藏页面
     */
    public static void goToCollectionActivity() {
        NavigationExecutor.build("/collection/CollectionActivity").navigation();
    }

    /**
     * 跳转通知页面
     */
    public static void goToNoticeActivity() {
        NavigationExecutor.build("/notice/NoticeActivity").navigation();
    }

    /**
     * 跳转意见反馈页面
     */
    public static void goToFeedBackActivity() {
        NavigationExecutor.build("/feedback/FeedBackActivity").navigation();
    }

    /**
     * 跳转积分记录页面
     */
    public static void goToMyIntegralRecordActivity() {
        NavigationExecutor.build("/myIntegralRecord/MyIntegralRecordActivity").navigation();
    }

    /**
     * 跳转积分兑换大卖场页面
     */
    public static void goToExchangeActivity() {
        // Sends an empty string for "_itemClassType" so the key is always present. This does the
        // same as calling the overload below with "".
        NavigationExecutor.build("/exchange/ExchangePointActivity").withString("_itemClassType", "").navigation();
    }

    /**
     * 跳转积分兑换大卖场页面 带参 参数为类型
     */
    public static void goToExchangeActivity(String itemClassType) {
        // Uses the same "_itemClassType" key as goToItemClassActivity, but on a different route.
        NavigationExecutor.build("/exchange/ExchangePointActivity").withString("_itemClassType", itemClassType).navigation();
    }

    /**
     * 跳转兑换记录页面
     */
    public static void goToConversionRecordActivity(boolean type) {
        NavigationExecutor.build("/conversionRecord/ConversionRecordActivity").withBoolean("_type", type).navigation();
    }

    /**
     * 跳转积分兑换页面
     */
    public static void goToExchangeResultActivity(String result, boolean action, String accountNo) {
        // Three parameters go under keys that differ from their names: result under "_data",
        // action under "_result" and accountNo under "_type".
        NavigationExecutor.build("/exchange/ExchangeResultActivity").withString("_data", result)
                .withBoolean("_result", action)
                .withString("_type", accountNo)
                .navigation();
    }

    /**
     * 跳转兑换成功页面
     */
    public static void goToConversionCodeSucessActivity(String viptime) {
        // viptime is forwarded as text under "_viptime", unparsed.
        NavigationExecutor.build("/conversionCode/ConversionCodeSucessActivity").withString("_viptime", viptime).navigation();
    }

    /**
     * 训练营详情页
     */
    public static void goToXlyApplyActivity(String campId) {
        // The camp id goes under "campId", the key goToTrainingListPage also uses.
        NavigationExecutor.build("/training/XunLianYingApplyActivity").withString("campId", campId).navigation();
    }

    /**
     * 跳转到邀请记录页面
     */
    public static void goInvitationRecordActivity(String Qrcode, String name, String img, String day, String time, String count) {
        // All six keys are constants on InvitationShareActivity even though the target is a
        // different page. Changing one of those constants therefore changes what this page must
        // read as well.
        NavigationExecutor.build("/invitation/InvitationRecordActivity")
                .withString(InvitationShareActivity.K_QRCODE, Qrcode)
                .withString(InvitationShareActivity.K_NAME, name)
                .withString(InvitationShareActivity.K_IMG, img)
                .withString(InvitationShareActivity.K_DAY, day)
                .withString(InvitationShareActivity.K_TIME, time)
                .withString(InvitationShareActivity.K_COUNT, count)
                .navigation();
    }

    /**
     * 跳转到webView
     */
    public static void goToWebViewActivity(String name, String url, String img, String des, String rtype) {
        // Five strings go under underscore-prefixed keys. rtype is forwarded without any
        // interpretation here.
        NavigationExecutor.build("/webView/WebViewActivity")
                .withString("_name", name)
                .withString("_url", url)
                .withString("_img", img)
                .withString("_des", des)
                .withString("_rtype", rtype)
                .navigation();
    }

    /**
     * 跳转到专题推荐展示页
     */
    public static void goToSelectedTopicsActivity(String title, String subid) {
        // title goes under "selectTitle" and subid under "subjectId". The keys do not follow the
        // parameter names, so match the keys, not the names, when editing the page.
        NavigationExecutor.build("/selectedTopics/SelectedTopicsActivity")
                .withString("selectTitle", title)
                .withString("subjectId", subid)
                .navigation();
    }

    /**
     * 跳转到班级管理（班主任）
     */
    public static void goToMyClassTeacherActivity() {
        NavigationExecutor.build("/myClass/MyClassTeacherActivity")
                .navigation();
    }

    /**
     * 跳转到班级管理（学员）
     */
    public static void goToMyClassStudentActivity(String classid) {
        // The class id goes under the plain key "classId", unlike the "_classId" key of
        // goToMyClassStudentEditorActivity.
        NavigationExecutor.build("/myClass/MyClassStudentActivity")
                .withString("classId", classid)
                .navigation();
    }

    /**
     * 跳转到二维码扫描页面 类似扫码加入班级
     */
    public static void goToCommonScanActivity() {
        NavigationExecutor.build("/scan/CommonScanActivity")
                .navigation();
    }

    /**
     * 跳转到我的白板直播
     */
    public static void goToMineLiveActivity() {
        NavigationExecutor.build("/myLive/MyLiveActivity")
                .navigation();
    }

    /**
     * 跳转到交费记录
     */
    public static void goToPaymentRecordsActivity(String classid) {
        NavigationExecutor.build("/paymentRecords/PaymentRecordsActivity")
                .withString("classId", classid)
                .navigation();
    }

    /**
     * 跳转加入班级页面
     */
    public static void goToJoinClassActivity(QrCodeBean bean, String classType) {
        // The QrCodeBean is attached with withSerializable, so it and every field it holds must
        // implement Serializable. The class type string travels alongside under "classType".
        NavigationExecutor.build("/joinClass/JoinClassActivity")
                .withSerializable("classData", bean)
                .withString("classType", classType)
                .navigation();
    }

    public static void goToJfhdPage() {
        // Sends no extras.
        NavigationExecutor.build("/Jfhd/JfhdActivity")
                .navigation();
    }

    /**
     * 兑换班级的页面
     */
    public static void goToExchangeClassActivity(QrCodeBean bean) {
        // Sends the same bean type under the same "classData" key as goToJoinClassActivity, but to
        // the exchange page and without a class type.
        NavigationExecutor.build("/exchangeClass/ExchangeClassActivity")
                .withSerializable("classData", bean)
                .navigation();
    }

    /**
     * 跳转到推荐列表页（不重要好书那里）
     */
    public static void goToRecommendedReadingActivity() {
        NavigationExecutor.build("/recommendedReading/RecommendedReadingActivity")
                .navigation();
    }

    /**
     * 跳转到新版推荐列表页,需要返回值 （不重要好书那里）
     */
    public static void goToNewRecommendedReadingActivity(Activity activity, int requestCode) {
        // Unlike goToRecommendedReadingActivity, this version takes a request code and starts the
        // page from activity, so the caller can receive a result.
        NavigationExecutor.build("/newRecommendedReading/NewRecommendedReadingActivity")
                .navigation(activity, requestCode);
    }

    /**
     * 跳转到推荐列表（自由读书馆）
     */
    public static void goToRecommendedReadingTeacherDetailActivity(String classId, String bookId) {
        // Both ids are sent under plain keys. The page receives them as strings, without any check
        // here that they are non-empty.
        NavigationExecutor.build("/recommendedReadingTeacherDetail/RecommendedReadingTeacherDetailActivity")
                .withString("classId", classId)
                .withString("bookId", bookId)
                .navigation();
    }

    /**
     * 跳转到推荐列表（普通用户，用户好书那里）
     */
    public static void goToRecommendedReadingUserDetailActivity() {
        NavigationExecutor.build("/recommendedReadingUserDetail/RecommendedReadingUserDetailActivity")
                .navigation();
    }

    /**
     * 每日推荐 的跳转
     */
    public static void goToRecommendedListActivity() {
        NavigationExecutor.build("/page/dayRecommend/DayRocommendListActivity").navigation();
    }

    /**
     * 跳转到自定义专题详情页
     */
    public static void goToCustomViewListActivity(String flate) {
        // The parameter flate goes under "_plateCommonId".
        NavigationExecutor.build("/page/customList/CustomViewListActivity").withString("_plateCommonId", flate).navigation();
    }


    /**
     * 跳转到单个模块列表
     */
    public static void goToSingleModuleListActivity(String id) {
        // The single id goes under "_id".
        NavigationExecutor.build("/page/singleModule/SingleModuleBookListActivity").withString("_id", id).navigation();
    }

    /**
     * 跳转到评论详情页面
     */
    public static void goToCommentDetailActivity(String commentid) {
        // Uses the "commentId" key, which goToGuoShiFmDetailCommentActivity also uses for a
        // different route.
        NavigationExecutor.build("/bookCommentDetail/CommentDetailActivity").withString("commentId", commentid).navigation();
    }

    /**
     * 跳转到全部班级管理页面
     */
    public static void goToAllClassActivity(Activity activity, int req, RecommendedReadingClassBean cbean) {
        // Serializes the class bean under "classData", the key the join and exchange pages use for
        // QrCodeBean, and starts the page from activity with req.
        NavigationExecutor.build("/recommendedReading/allClass/AllClassActivity")
                .withSerializable("classData", cbean)
                .navigation(activity, req);
    }

    /**
     * 跳转搜索页面
     */
    public static void goToSearchActivity() {
        // Sends no extras and no request code.
        NavigationExecutor.build("/search/SearchActivity").navigation();
    }

    /**
     * 跳转到引导页面
     */
    public static void goToWelcomeGuideActivity() {
        NavigationExecutor.build("/startPage/WelcomeGuideActivity").navigation();
    }

    /**
     * 跳转到重置密码页面
     */
    public static void goToFindPasswordActivity() {
        NavigationExecutor.build("/findPassword/FindPasswordActivity").navigation();
    }

    /**
     * 跳转到重置密码成功页面
     */
    public static void goToPasswordSuccessActivity() {
        NavigationExecutor.build("/findPassword/PasswordSuccessActivity").navigation();
    }

    /**
     * 跳转到设置密码页面
     */
    public static void goToChangePasswordActivity() {
        NavigationExecutor.build("/changePassword/ChangePasswordActivity").navigation();
    }

    /**
     * 跳转国时FM
     */
    public static void goToGuoShiFmActivity() {
        NavigationExecutor.build("/guoShiFm/GuoShiFmActivity").navigation();
    }

    /**
     * 国时FM详情页面
     */
    public static void goToGuoShiFmDetailActivity(String fmid) {
        // fmid goes under "fmId".
        NavigationExecutor.build("/guoShiFmDetail/GuoShiFmDetailActivity")
                .withString("fmId", fmid)
                .navigation();
    }

    /**
     * 国时FM评论详情页面
     */
    public static void goToGuoShiFmDetailCommentActivity(String commentId) {
        // The key matches goToCommentDetailActivity's "commentId", but the route differs, so the
        // two comment pages are reached separately.
        NavigationExecutor.build("/guoShiComment/GuoShiFmCommentDetailActivity")
                .withString("commentId", commentId)
                .navigation();
    }

    /**
     * 训练营 班级训练营详情页
     */
    public static void goToClassXlyApplyActivity(String campId, String schoolid, String classid) {
        // Sends three ids under plain keys. The route sits under "/training", beside the apply
        // page that takes only campId.
        NavigationExecutor.build("/training/classXly/ClassXlyApplyActivity")
                .withString("campId", campId)
                .withString("schoolId", schoolid)
                .withString("classId", classid)
                .navigation();
    }

    /**
     * 跳转淘宝购物车页面
     */
    public static void goTaoBaoActivity() {
        NavigationExecutor.build("/taobao/TaoBaoActivity").navigation();
    }

    /**
     * 跳转淘宝购物车搜索页面
     */
    public static void goTaoBaoSearchActivity(String searchid) {
        // searchid goes under "searchId".
        NavigationExecutor.build("/taobao/search/TaoBaoSearchActivity")
                .withString("searchId", searchid)
                .navigation();
    }

    /**
     * 跳转淘宝购物车的详情页面
     */
    public static void goTaoBaoDetailActivity(TaoBaoListBean.ResultBean.ProductListBean bean, String isOAuth) {
        // The nested product bean travels as a serializable extra. isOAuth is passed as a string
        // rather than a boolean, so the page compares text.
        NavigationExecutor.build("/taobao/detail/TaoBaoDetailActivity")
                .withSerializable("_taoBaoDetail", bean)
                .withString("isOAuth", isOAuth)
                .navigation();
    }

    /**
     * 我的收益界面
     */
    public static void goToMyIncomeActivity() {
        NavigationExecutor.build("/withdrawal/MyIncomeActivity").navigation();
    }

    /**
     * 我的收益详情界面
     */
    public static void goToMyIncomeDetailActivity(String incomeDetail) {
        // The detail is a string under "_incomeDetail". goToWithDrawalActivity reuses that key for
        // a serialized bean, so each page must expect its own type.
        NavigationExecutor.build("/withdrawal/detail/MyIncomeDetailActivity")
                .withString("_incomeDetail", incomeDetail)
                .navigation();
    }

    /**
     * 提现通过微信
     */
    public static void goToWithDrawalWeChatActivity(String withdrImoney, String openId) {
        // This and the next withdrawal method send the amount and openId under identical keys;
        // only the route differs between them.
        NavigationExecutor.build("/withdrawal/withDrawalWeChat/WithDrawalWeChatActivity")
                .withString("_withdrawMoney", withdrImoney)
                .withString("_openId", openId)
                .navigation();
    }

    /**
     * 提现通过支付宝
     */
    public static void goToWithDrawalZhiFuBaoActivity(String withdrImoney, String openId) {
        // The amount travels as a string, so a value such as "12.50" reaches the page exactly as
        // written, with no parsing or rounding here.
        NavigationExecutor.build("/withdrawal/withDrawalZhiFuBao/WithDrawalZhiFuBaoActivity")
                .withString("_withdrawMoney", withdrImoney)
                .withString("_openId", openId)
                .navigation();
    }

    /**
     * 提现选择
     *
     * @param resultBean
     */
    public static void goToWithDrawalActivity(Activity activity, int req, IncomeBean.ResultBean resultBean) {
        // Carries an IncomeBean.ResultBean as a serializable extra under "_incomeDetail" and
        // starts the page from activity with req, so the choice made there can return to the
        // caller.
        NavigationExecutor.build("/withdrawal/withdrawalOption/WithDrawalOptionActivity")
                .withSerializable("_incomeDetail", resultBean)
                .navigation(activity, req);
    }

    /**
     * 提现验证数据
     */
    public static void goToValidationTelActivity(String money, String openId) {
        // The amount goes under "_money", not "_withdrawMoney" as in the two withdrawal pages,
        // while openId keeps the "_openId" key.
        NavigationExecutor.build("/withdrawal/validationTel/ValidationTelActivity")
                .withString("_money", money)
                .withString("_openId", openId)
                .navigation();
    }

    /**
     * 提现明细
     */
    public static void goToWithDrawalRecordActivity() {
        NavigationExecutor.build("/withdrawal/record/WithDrawalRecordActivity").navigation();
    }


    /**
     * 跳转到商城分类
     */
    public static void goToItemClassActivity(String id) {
        // id goes under "_itemClassType", the key the exchange page also reads.
        NavigationExecutor.build("/itemClass/ItemClassActivity").withString("_itemClassType", id).navigation();
    }


    /**
     * web的跳转,返回带栏
     */
    public static void goToWebViewDangActivity(String url, String name) {
        // name goes under "title" and url under "url", matching the keys of goWebViewRules.
        NavigationExecutor.build("/webView/WebViewDangActivity")
                .withString("url", url)
                .withString("title", name)
                .navigation();
    }

    /**
     * 晨曦列表
     */
    public static void goToChenxiActivity() {
        NavigationExecutor.build("/chenxilist/ChenXiListActivity").navigation();
    }


    /**
     * ff课程列表
     */
    public static void goToCourseManagementActivity() {
        NavigationExecutor.build("/ffCourseManagement/CourseManagementActivity").navigation();
    }

    /**
     * ff课程
     */
    public static void goToFfCourseActivity(String courseName, String courseId, String teacherCourseId, String courseDay, String url, String img, String student) {
        // url goes under "courseUrl", img under "courseImage" and student under "courseType". The
        // keys, not the parameter names, are what the page reads.
        NavigationExecutor.build("/ffCourse/FfCourseActivity")
                .withString("courseName", courseName)
                .withString("courseId", courseId)
                .withString("teacherCourseId", teacherCourseId)
                .withString("courseDay", courseDay)
                .withString("courseUrl", url)
                .withString("courseImage", img)
                .withString("courseType", student)
                .navigation();
    }

    /**
     * ff班级课程
     */
    public static void goToFfClassCourseActivity(String courseName, String courseId, String teacherCourseId, String courseDay, String url, String img, String student) {
        // Sends the same seven keys as goToFfCourseActivity; only the route differs, so a key
        // change has to be made in both methods.
        NavigationExecutor.build("/ffClassCourse/FfClassCourseActivity")
                .withString("courseName", courseName)
                .withString("courseId", courseId)
                .withString("teacherCourseId", teacherCourseId)
                .withString("courseDay", courseDay)
                .withString("courseUrl", url)
                .withString("courseImage", img)
                .withString("courseType", student)
                .navigation();
    }

    /**
     * ff添加课程学员
     */
    public static void goToFfCourseAddStudentActivity(Activity activity, int req, List<FfCourseAddStudentListBean.Data.ListBean> listBeans, String courseId) {
        // The list is cast to Serializable. The cast succeeds for an ArrayList but throws
        // ClassCastException for a list type that does not implement Serializable. Starting from
        // activity with req lets the caller collect the chosen students.
        NavigationExecutor.build("/ffCourseAddStudent/FfCourseAddStudentActivity")
                .withSerializable("courseUser", (Serializable) listBeans)
                .withString("courseId", courseId)
                .navigation(activity, req);
    }

    /**
     * 添加班级
     */
    public static void goToFfCourseAddClassActivity(Activity activity, int req, List<RecommendedReadingClassBean.ListBean> listBeans, String courseId) {
        // Uses the same "courseUser" key as the add-student method, but carries
        // RecommendedReadingClassBean.ListBean elements, so this page must expect class beans. The
        // same Serializable cast rule applies.
        NavigationExecutor.build("/ffCourseAddClass/FfCourseAddClassActivity")
                .withSerializable("courseUser", (Serializable) listBeans)
                .withString("courseId", courseId)
                .navigation(activity, req);
    }

    /**
     * ff详情页
     *
     * @param courseId
     */
    public static void goToFfCourseDetailActivity(String courseId) {
        // The course id is the only extra.
        NavigationExecutor.build("/ffCourseDetail/FfCourseDetailActivity")
                .withString("courseId", courseId)
                .navigation();
    }

    /**
     * ff详情播放页
     *
     * @param url
     * @param name
     * @param courseImage
     * @param courseId
     */
    public static void goToFfCoursePlayActivity(String url, String name, String courseImage, String courseId, boolean isAudio) {
        // This overload sets "isAudio" explicitly. The one below omits the extra entirely, so the
        // player then uses whatever default it applies when the key is absent.
        NavigationExecutor.build("/ffCoursePlay/CoursePlayActivity")
                .withString("url", url)
                .withString("name", name)
                .withString("coverImage", courseImage)
                .withString("courseId", courseId)
                .withBoolean("isAudio", isAudio)
                .navigation();
    }

    public static void goToFfCoursePlayActivity(String url, String name, String courseImage, String courseId) {
        // Identical to the five-argument form except that no "isAudio" extra is attached.
        NavigationExecutor.build("/ffCoursePlay/CoursePlayActivity")
                .withString("url", url)
                .withString("name", name)
                .withString("coverImage", courseImage)
                .withString("courseId", courseId)
                .navigation();
    }

    /**
     *  ff详情列表页
     */
    public static void goToFfCourseListActivity() {
        // Sends no extras.
        NavigationExecutor.build("/ffCourseList/CourseListActivity").navigation();
    }


    /**
     * 新概念英语阅读页面
     */
    public static void goToNewConceptEnglishActivity(
            String titleName,
            String startNum,
            String pageSize,
            String moduleId,
            String typeId) {
        // startNum and pageSize are strings, for example "0" and "20", so the page must convert
        // them. Nothing here checks that they are numeric.
        NavigationExecutor.build("/fragment/newConceptEnglish/NewConceptEnglishActivity")
                .withString("titleName", titleName)
                .withString("startNum", startNum)
                .withString("pageSize", pageSize)
                .withString("moduleId", moduleId)
                .withString("typeId", typeId)
                .navigation();
    }

    /**
     * 跳转到新版的班级管理
     */
    public static void goToMyClassNew(Activity activity, int req) {
        // No extras. The req code lets the caller learn what changed in class management.
        NavigationExecutor.build("/myClassNew/MyClassNewActivity")
                .navigation(activity, req);
    }

    /**
     * 跳转到新版的学生列表
     */
    public static void goToMyClassStudentEditorActivity(Activity activity, int req, String classId, String className, String defaul) {
        // Its route "/myClassStudent/MyClassStudentActivity" differs from the
        // "/myClass/MyClassStudentActivity" route of goToMyClassStudentActivity. defaul goes under
        // "is_default" as a string.
        NavigationExecutor.build("/myClassStudent/MyClassStudentActivity")
                .withString("_classId", classId)
                .withString("_className", className)
                .withString("is_default", defaul)
                .navigation(activity, req);
    }

    /**
     * 跳转全部图书分类
     */
    public static void goToBookAllClassifyActivity() {
        NavigationExecutor.build("/bookClassify/BookAllClassifyActivity").navigation();
    }

    /**
     * @Info 训练营展示界面
     */
    public static void goToXlyActivityToFragment() {
        NavigationExecutor.build("/training/xly820/XlyActivityToFragment").navigation();
    }

    /**
     * @Info 代理课程列表
     */
    public static void goToAgencyAllCourseActivity(String title, String schoolId, String tutoringCourseTypeId) {
        // Sends a title plus the school and course-type ids under plain keys.
        NavigationExecutor.build("/agencyAllCourse/AgencyAllCourseActivity")
                .withString("title", title)
                .withString("schoolId", schoolId)
                .withString("tutoringCourseTypeId", tutoringCourseTypeId)
                .navigation();
    }

    /**
     * @Info 代理课程播放界面
     */
    public static void goToAgencyCoursePlayActivity(String url, String name, String courseImage, String courseId, String shareUrl, boolean isAudio) {
        // Uses the same url, name, coverImage, courseId and isAudio keys as
        // goToFfCoursePlayActivity, plus "shareUrl", on a separate route.
        NavigationExecutor.build("/agencyCourseDetail/AgencyCoursePlayActivity")
                .withString("url", url)
                .withString("name", name)
                .withString("coverImage", courseImage)
                .withString("courseId", courseId)
                .withString("shareUrl",shareUrl)
                .withBoolean("isAudio", isAudio)
                .navigation();
    }

    /**
     * @Info 代理课程课程详情界面
     */
    public static void goToAgencyCourseDetailActivity(String courseId, String courseImageView, String schoolId, String teacherCourseId, String tutoringCourseTypeId,String imgUrl) {
        // Mixes key styles: the first three values use underscores ("_courseId",
        // "_courseImageView", "_schoolId"), while the last three use plain names. The page must
        // read each key exactly as written.
        NavigationExecutor.build("/agencyCourseDetail/AgencyCourseDetailActivity")
                .withString("_courseId", courseId)
                .withString("_courseImageView", courseImageView)
                .withString("_schoolId", schoolId)
                .withString("teacherCourseId", teacherCourseId)
                .withString("tutoringCourseTypeId", tutoringCourseTypeId)
                .withString("imgUrl",imgUrl)
                .navigation();
    }

    /**
     * @Info 未报名的课程列表
     */
    public static void goToAgencyCourseListActivity(String schoolId, String tutoringCourseTypeId) {
        // Sends the same schoolId and tutoringCourseTypeId keys as goToAgencyAllCourseActivity,
        // without the title.
        NavigationExecutor.build("/agencyCourseList/AgencyCourseListActivity")
                .withString("schoolId", schoolId)
                .withString("tutoringCourseTypeId", tutoringCourseTypeId)
                .navigation();
    }
}
