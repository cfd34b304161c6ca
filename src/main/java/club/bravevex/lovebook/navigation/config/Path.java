/*
 * Holds the route path strings that NavigationExecutor.build takes through its @Path parameter.
 * The constants are implicitly public static final Strings. The annotation has no elements, so it
 * only tags a String as a route path and checks nothing itself. Each value must match the path
 * registered with ARouter exactly, or navigation finds no route. ARouter takes the first segment
 * as the group and loads a group's routes together the first time one of them is resolved:
 * "/search/SearchActivity" is in group "search".
 */
package club.bravevex.lovebook.navigation.config;

public @interface Path {
    String SIGNIN_PAGE = "/signIn/SignInActivity";
    /**
     * Group "page" spans many entries from here down to ACHIEVEMENT_PAGE, so the first lookup of
     * any of them loads all their routes together.
     */
    String BOOKDETAIL_PAGE = "/page/book/BookDetailActivity";
    String BOOKCOMMENT_PAGE = "/page/bookComment/BookCommentActivity";
    /**
     * HOME_PAGE and TEST_PAGE share group home_page; LOGIN_PAGE and LOGIN_MOBILE_PAGE share group
     * login_page.
     */
    String HOME_PAGE = "/home_page/HomePage";
    String LOGIN_PAGE = "/login_page/LoginPage";
    String LOGIN_MOBILE_PAGE = "/login_page/LoginMobilePage";
    String READCLOCK_PAGE = "/page/readClock/ReadClockActivity";
    String CHOOSEBOOK_PAGE = "/page/chooseBook/ReadClockChooseBookActivity";
    String CLOCKDETAIL_PAGE = "/page/clockDetail/ReadClockDetailActivity";
    String MYCLOCKIN_PAGE = "/page/myClock/MyClockInActivity";
    String MYTRAINING_PAGE = "/page/myTraining/MyTraniningActivity";
    String SEARCH_PAGE = "/search/SearchActivity";
    String SETTING_PAGE = "/setting/SettingActivity";
    String PERSONAL_PAGE = "/personal/PersonalActivity";
    String LOCKSCREEN_PAGE = "/page/lockScreen/LockScreenActivity";
    String COLLECTION_PAGE = "/collection/CollectionActivity";
    String MODULE_PAGE = "/category/ModuleActivity";
    String DOENLOAD_PAGE = "/download/DownloadsActivity";
    String LIVEPLAY_PAGE = "/page/livePlay/LivePlayActivity";
    String LIVEPUSH_PAGE = "/page/livePush/LivePushActivity";
    String SINGLEMODULELIST_PAGE = "/page/singleModule/SingleModuleBookListActivity";
    String CUSTOMLIST_PAGE = "/page/customList/CustomViewListActivity";
    String RECOMMENDLIST_PAGE = "/page/dayRecommend/DayRocommendListActivity";
    /**
     * The group here is "fragment", taken from the first segment and not from the name ending in
     * Activity.
     */
    String NEWCONCEPTENGLISH_PAGE = "/fragment/newConceptEnglish/NewConceptEnglishActivity";
    String PLUSIMAGE_PAGE = "/page/image/PlusImageActivity";
    String LIVEDETAIL_PAGE = "/page/liveDetail/LiveDetailActivity";
    String LIVELIST_PAGE = "/liveList/LiveListActivity";
    String XUEFALIST_PAGE = "/page/xuefa/XuefaListActivity";
    String LEARNLIST_PAGE = "/page/learnList/LearnListActivity";
    String TEST_PAGE = "/home_page/TestActivity";
    /**
     * Group exchange holds EXCHANGE_PAGE, EXCHANGERESULT_PAGE and EXCHANGE_POINT_PAGE;
     * EXCHANGECLASS_PAGE sits in its own exchangeClass group.
     */
    String EXCHANGE_PAGE = "/exchange/ExchangeActivity";
    String EXCHANGERESULT_PAGE = "/exchange/ExchangeResultActivity";
    String JOINCLASS_PAGE = "/joinClass/JoinClassActivity";
    String ITEMCLASS_PAGE = "/itemClass/ItemClassActivity";
    String EXCHANGE_POINT_PAGE = "/exchange/ExchangePointActivity";
    /**
     * TAOBAODETAIL_PAGE and TAOBAOSEARCH_PAGE have an extra level but stay in group taobao with
     * this entry.
     */
    String TAOBAO_PAGE = "/taobao/TaoBaoActivity";
    /**
     * WEBVIEW_PAGE, WEBVIEWRULES_PAGE, WEBVIEWHELP_PAGE and WEBVIEWDANG_PAGE all share group
     * webView.
     */
    String WEBVIEW_PAGE = "/webView/WebViewActivity";
    String WEBVIEWRULES_PAGE = "/webView/WebViewRulesActivity";
    String CHENXILIST_PAGE = "/chenxilist/ChenXiListActivity";
    String CHENXILDAKA_PAGE = "/chenxiDaka/ChenxiDakaActivity";
    String SIGNIN_NEW_PAGE = "/signIn/SignInNewActivity";
    String WEBVIEWHELP_PAGE = "/webView/HelpWebViewActivity";
    String INVITATIONRECOND_PAGE = "/invitation/InvitationRecordActivity";
    String INVITATIONSHARE_PAGE = "/invitationShare/InvitationShareActivity";
    String FEEDBACK_PAGE = "/feedback/FeedBackActivity";
    String NEWUSERORDER_PAGE = "/payOrder/NewUserOrderActivity";
    String PAY365_PAGE = "/payOrder/OpenVipOrderActivity";
    String LIMITFREE_PAGE = "/page/limitList/LimitedBookMoreNewActivity";
    String TAOBAODETAIL_PAGE = "/taobao/detail/TaoBaoDetailActivity";
    String TAOBAOSEARCH_PAGE = "/taobao/search/TaoBaoSearchActivity";
    String FFCOURSE_PAGE = "/ffCourse/FfCourseActivity";
    /**
     * MYCLASSTEACHER_PAGE and MYCLASSSTUDENT_PAGE are in group myClass, while MYCLASSSTUDENTS_PAGE
     * is a different path in myClassStudent; the two student constants are distinct strings.
     */
    String MYCLASSTEACHER_PAGE = "/myClass/MyClassTeacherActivity";
    String MYCLASSSTUDENTS_PAGE = "/myClassStudent/MyClassStudentActivity";
    /**
     * Group training also takes XLYAPPLYCLASS_PAGE, COURSEDETAIL_PAGE, XLYAPPLY_PAGE and
     * XLYACTIVITYTOFRAGMENT_PAGE; TRAININGLIST_NEW_PAGE sits in group xly.
     */
    String TRAININGLIST_PAGE = "/training/TrainingListActivity";
    String NOTICE_PAGE = "/notice/NoticeActivity";
    String BOOKALLCLASSIFY_PAGE = "/bookClassify/BookAllClassifyActivity";
    String FINDPASSWORD_PAGE = "/findPassword/FindPasswordActivity";
    String NEWRECOMMENDEDREADING_PAGE = "/newRecommendedReading/NewRecommendedReadingActivity";
    String JFHD_PAGE = "/Jfhd/JfhdActivity";
    String MYCLASSSTUDENT_PAGE = "/myClass/MyClassStudentActivity";
    String EXCHANGECLASS_PAGE = "/exchangeClass/ExchangeClassActivity";
    /**
     * RECOMMENDEDREAALLCLASS_PAGE shares group recommendedReading with this entry; the new,
     * teacher-detail and user-detail reading pages each have their own group.
     */
    String RECOMMENDEDREADING_PAGE = "/recommendedReading/RecommendedReadingActivity";
    String MYLIVE_PAGE = "/myLive/MyLiveActivity";
    String GUOSHIFMRV_PAGE = "/guoShiFm/GuoShiFmActivity";
    String RECOMMENDEDREADINGTEACHERDETAIL_PAGE = "/recommendedReadingTeacherDetail/RecommendedReadingTeacherDetailActivity";
    String MYPURCHASED_PAGE = "/myPurchased/MyPurchasedActivity";
    String MYINTEGRAL_PAGE = "/myIntegral/MyIntegralActivity";
    String MYINTEGRALRECORD_PAGE = "/myIntegralRecord/MyIntegralRecordActivity";
    String SCAN_PAGE = "/scan/CommonScanActivity";
    String WEBVIEWDANG_PAGE = "/webView/WebViewDangActivity";
    String XLYAPPLYCLASS_PAGE = "/training/classXly/ClassXlyApplyActivity";
    String MYCLASSNEW_PAGE = "/myClassNew/MyClassNewActivity";
    /**
     * This entry and COMMON_COMMENTDETAIL_PAGE end in similar names but lie in different groups,
     * so each needs its own route.
     */
    String BOOKCOMMENTDETAIL_PAGE = "/bookCommentDetail/CommentDetailActivity";
    String MYCARDTICKET_PAGE = "/myCardTicket/MyCardTicketActivity";
    /**
     * Group withdrawal holds seven entries from here to VALIDATIONTEL_PAGE, six of them one level
     * deeper; the group still comes from the first segment only.
     */
    String MYINCOME_PAGE = "/withdrawal/MyIncomeActivity";
    String MYINCOMEDETAIL_PAGE = "/withdrawal/detail/MyIncomeDetailActivity";
    String MYINCOMERECORD_PAGE = "/withdrawal/record/WithDrawalRecordActivity";
    String FINDPASSWORDSUCCESS_PAGE = "/findPassword/PasswordSuccessActivity";
    String WITHDRAWAL_PAGE = "/withdrawal/withDrawalWeChat/WithDrawalWeChatActivity";
    String WITHDRAWALOPPTION_PAGE = "/withdrawal/withdrawalOption/WithDrawalOptionActivity";
    String WITHDRAWALZHIFUBAO_PAGE = "/withdrawal/withDrawalZhiFuBao/WithDrawalZhiFuBaoActivity";
    String VALIDATIONTEL_PAGE = "/withdrawal/validationTel/ValidationTelActivity";
    String ACHIEVEMENT_PAGE = "/page/achievement/MyAchievementActivity";
    String SELECTEDTOPICS_PAGE = "/selectedTopics/SelectedTopicsActivity";
    String RECOMMENDEDREAALLCLASS_PAGE = "/recommendedReading/allClass/AllClassActivity";
    String MYEXPERIENCED_PAGE = "/myExperienced/MyExperiencedActivity";
    String PLAYHISTORY_PAGE = "/playHistory/PlayHistoryActivity";
    String COURSEDETAIL_PAGE = "/training/XlyCourseDetailActivity";
    String CONVERSIONRECORD_PAGE = "/conversionRecord/ConversionRecordActivity";
    /**
     * CONVERSIONRECORDSUCESS_PAGE shares group conversionCode with this entry, while
     * CONVERSIONRECORD_PAGE is in conversionRecord.
     */
    String CONVERSIONCODE_PAGE = "/conversionCode/ConversionCodeActivity";
    String CONVERSIONRECORDSUCESS_PAGE = "/conversionCode/ConversionCodeSucessActivity";
    /**
     * PUCHASE_VOUCHER has no _PAGE suffix but is a route path like the rest, in group
     * vipChangeRecord with VIPCHANGERECORD_PAGE.
     */
    String PUCHASE_VOUCHER = "/vipChangeRecord/voucher/PurchaseVoucherActivity";
    String VIPCHANGERECORD_PAGE = "/vipChangeRecord/VipChangeRecordActivity";
    String PAYMENTRECORDS_PAGE = "/paymentRecords/PaymentRecordsActivity";
    String CHANGEPASSWORD_PAGE = "/changePassword/ChangePasswordActivity";
    String GUOSHIFMDETAIL_PAGE = "/guoShiFmDetail/GuoShiFmDetailActivity";
    /**
     * Each ff course entry has its own first segment, such as ffCoursePlay or ffCourseManagement,
     * so each is a separate group.
     */
    String FFCOURSEPLAY_PAGE = "/ffCoursePlay/CoursePlayActivity";
    String FFCOURSELIST_PAGE = "/ffCourseList/CourseListActivity";
    String FFCLASSCOURSE_PAGE = "/ffClassCourse/FfClassCourseActivity";
    String FFCOURSEDETAIL_PAGE = "/ffCourseDetail/FfCourseDetailActivity";
    String FFCOURSEADDSTUDENT_PAGE = "/ffCourseAddStudent/FfCourseAddStudentActivity";
    String FFCOURSEADDCLASS_PAGE = "/ffCourseAddClass/FfCourseAddClassActivity";
    String COURSEMANAGEMENT_PAGE = "/ffCourseManagement/CourseManagementActivity";
    String COMMON_COMMENTDETAIL_PAGE = "/commonComment/CommentDetailActivity1";
    String RECOMMENDEDREADINGUSERDETAIL_PAGE = "/recommendedReadingUserDetail/RecommendedReadingUserDetailActivity";
    String GUOSHIFMDETAILCOMMENT_PAGE = "/guoShiComment/GuoShiFmCommentDetailActivity";
    String AGENCYALLCOURSE_PAGE = "/agencyAllCourse/AgencyAllCourseActivity";
    /**
     * AGENCYCOURSEPLAY_PAGE shares group agencyCourseDetail with this entry, so both routes load
     * together.
     */
    String AGENCYCOURSEDETAIL_PAGE = "/agencyCourseDetail/AgencyCourseDetailActivity";
    String AGENCYCOURSELIST_PAGE = "/agencyCourseList/AgencyCourseListActivity";
    String AGENCYCOURSEPLAY_PAGE = "/agencyCourseDetail/AgencyCoursePlayActivity";

    /**
     * A blank line sets this block apart, but the constants work the same; STARTPADE_PAGE is in
     * group startPage.
     */
    String STARTPADE_PAGE = "/startPage/WelcomeGuideActivity";
    String TRAININGLIST_NEW_PAGE = "/xly/NewTrainingListActivity";
    String XLYAPPLY_PAGE = "/training/XunLianYingApplyActivity";
    String JCHD_PAGE = "/jchdpage/JingcaihuodongActivity";
    String XLYACTIVITYTOFRAGMENT_PAGE = "/training/xly820/XlyActivityToFragment";

}
