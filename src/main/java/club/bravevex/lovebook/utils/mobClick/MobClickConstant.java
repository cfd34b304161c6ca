/*
 * Holds the fixed event ID strings that MobClickUtil.mobClick passes to the Umeng
 * MobclickAgent.onEvent call. Each value is a public static final String, so callers compile to
 * the literal text and the string reaches the SDK unchanged. Values follow a prefix_feature_suffix
 * shape, with click or page as the prefix. The string value is what gets reported, not the Java
 * name: editing a value reports the event under a different ID, while renaming a constant changes
 * nothing on the analytics side.
 */
package club.bravevex.lovebook.utils.mobClick;

/**
 * Has only static constants and no methods, so nothing here is sent by itself. A value takes
 * effect only when a caller passes it to a sender such as MobClickUtil.mobClick.
 */
public class MobClickConstant {

    /**
     * 充值卡
     **/
    public static final String CLICK_MYCARDS_MINE = "click_myCards_mine";
    /**
     * Sits among the values ending in _mine. Values keep the mixed case of their name parts, as in
     * click_myCards_mine, so a change of letter case gives a different ID string.
     */
    public static final String CLICK_JCHD_MINE = "click_jchd_mine";
    /**
     * 开通会员
     **/
    public static final String CLICK_OPENVIP_MINE = "click_openVip_mine";
    /**
     * 我的购买
     **/
    public static final String CLICK_MYBUYS_MINE = "click_myBuys_mine";
    /**
     * 收藏
     **/
    public static final String CLICK_MYCOLLECTS_MINE = "click_myCollects_mine";
    /**
     * 下载
     **/
    public static final String CLICK_MYDOWNS_MINE = "click_myDowns_mine";
    /**
     * The only value in this run that ends in _circle rather than _mine. It shares the click_Daka_
     * stem with CLICK_DAKA_TOTAL and CLICK_DAKA_BOOKDETAIL further down, and nothing in this class
     * combines the three, so each stays a separate event ID.
     */
    public static final String CLICK_DAKA_CIRCLE = "click_Daka_circle";
    /**
     * 我的积分
     **/
    public static final String CLICK_MYPOINTS_MINE = "click_myPoints_mine";
    /**
     * 积分兑换
     **/
    public static final String CLICK_JIFENDUIHUAN_MINE = "click_jifenduihuan_mine";
    /**
     * 积分抽奖
     **/
    public static final String CLICK_JIFENCHOUJIANG_MINE = "click_jifenchoujiang_mine";
    /**
     * 我的收益
     **/
    public static final String CLICK_MYINCOME_MINE = "click_myIncome_mine";
    /**
     * 常见问题
     **/
    public static final String CLICK_COMMONQUES_MINE = "click_commonQues_mine";
    /**
     * 我要投资
     **/
    public static final String CLICK_INVEST_MINE = "click_invest_mine";
    /**
     * 我的课堂
     **/
    public static final String CLICK_MYCLASS_MINE = "click_myClass_mine";
    /**
     * 兑换码
     **/
    public static final String CLICK_EXCHANGECODE_MINE = "click_exchangeCode_mine";
    /**
     * 课堂管理
     **/
    public static final String CLICK_LESSONMANAGE_MINE = "click_lessonManage_mine";
    /**
     * CLICK_MYREADRECOMMOD_MINE and CLICK_MYPLAYHISTORY_MINE close the block of _mine IDs. The
     * next two, CLICK_LIVE and CLICK_DAILIDINGZHIKE, have no suffix token at all.
     */
    public static final String CLICK_MYREADRECOMMOD_MINE = "click_myReadRecommod_mine";
    /**
     * 我的播放历史
     **/
    public static final String CLICK_MYPLAYHISTORY_MINE = "click_myPlayHistory_mine";


    /**
     * 直播
     **/
    public static final String CLICK_LIVE = "click_live";
    /**
     * 代理订制课
     **/
    public static final String CLICK_DAILIDINGZHIKE = "click_daiLiDingZhiKe";

    /**
     * 习惯打卡
     **/
    public static final String CLICK_DAKA_TOTAL = "click_Daka_total";
    /**
     * Capitalizes Daka the same way as the other two click_Daka_ values; a lowercase daka would be
     * a different string.
     */
    public static final String CLICK_DAKA_BOOKDETAIL = "click_Daka_bookdetail";

    /**
     * 兴趣养成
     **/
    public static final String CLICK_INTEREST_MAIN = "click_interest_main";
    /**
     * After main, the click_interest_ group has four more suffixes: total, classify, guoshi and
     * guoshiMore. Each is its own ID, and no code here sums them.
     */
    public static final String CLICK_INTEREST_TOTAL = "click_interest_total";
    public static final String CLICK_INTEREST_CLASSIFY = "click_interest_classify";
    public static final String CLICK_INTEREST_GUOSHI = "click_interest_guoshi";
    public static final String CLICK_INTEREST_GUOSHIMORE = "click_interest_guoshiMore";


    /**
     * Same main, total and classify shape as the click_interest_ IDs, but with parent as the
     * fourth suffix and no guoshi entries.
     */
    public static final String CLICK_MONTHREAD_MAIN = "click_monthread_main";
    public static final String CLICK_MONTHREAD_TOTAL = "click_monthread_total";
    public static final String CLICK_MONTHREAD_CLASSIFY = "click_monthread_classify";
    public static final String CLICK_MONTHREAD_PARENT = "click_monthread_parent";


    /**
     * 亲子关系
     **/
    public static final String PAGE_QINZI_TOTAL = "page_qinzi_total";
    /**
     * PAGE_ constants are plain strings like the CLICK_ ones. Nothing in this class treats them
     * differently, so the prefix is only part of the ID text.
     */
    public static final String PAGE_QINZI_PARENT = "page_qinzi_parent";
    public static final String PAGE_QINZI_CLASSIFY = "page_qinzi_classify";


    /**
     * The page_huibengushi_ group uses child where page_qinzi_ uses parent; both also have total
     * and classify.
     */
    public static final String PAGE_HUIBENGUSHI_TOTAL = "page_huibengushi_total";
    public static final String PAGE_HUIBENGUSHI_CLASSIFY = "page_huibengushi_classify";
    public static final String PAGE_HUIBENGUSHI_CHILD = "page_huibengushi_child";

    /**
     * 新概念英语
     **/
    public static final String PAGE_NEWENGLISH_TOTAL = "page_newEnglish_total";
    /**
     * The value puts camel-case newEnglish between a lowercase prefix and suffix, for example
     * page_newEnglish_classify.
     */
    public static final String PAGE_NEWENGLISH_CLASSIFY = "page_newEnglish_classify";
    public static final String PAGE_NEWENGLISH_CHILD = "page_newEnglish_child";


    /**
     * 情诗
     **/
    public static final String PAGE_LOVEPOEM_TOTAL = "page_lovePoem_total";
    /**
     * Uses the same total, classify and child triple as page_newEnglish_.
     */
    public static final String PAGE_LOVEPOEM_CLASSIFY = "page_lovePoem_classify";
    public static final String PAGE_LOVEPOEM_CHILD = "page_lovePoem_child";


    /**
     * page_qinmi_ uses the total, classify and parent triple, matching page_qinzi_ rather than the
     * child-based groups.
     */
    public static final String PAGE_QINMI_TOTAL = "page_qinmi_total";
    public static final String PAGE_QINMI_CLASSIFY = "page_qinmi_classify";
    public static final String PAGE_QINMI_PARENT = "page_qinmi_parent";

    /**
     * page_eduRecommand_ follows the total, classify and child triple.
     */
    public static final String PAGE_EDURECOMMAND_TOTAL = "page_eduRecommand_total";
    public static final String PAGE_EDURECOMMAND_CLASSIFY = "page_eduRecommand_classify";
    public static final String PAGE_EDURECOMMAND_CHILD = "page_eduRecommand_child";

    /**
     * 时间管理
     **/
    public static final String CLICK_TIME_MANAGE_TOTAL = "click_timeManage_total";
    /**
     * These names write TIMEMANAGE while the total constant above writes TIME_MANAGE, but every
     * value uses the token timeManage. The group mixes click_ and page_ prefixes, so the same
     * feature token appears under both.
     */
    public static final String CLICK_TIMEMANAGE_MAIN = "click_timeManage_main";
    public static final String CLICK_TIMEMANAGE_CLASSIFY = "click_timeManage_classify";
    public static final String PAGE_TIMEMANAGE_CLASSIFY = "page_timeManage_classify";
    public static final String CLICK_TIMEMANAGE_GUOSHI = "click_timeManage_guoshi";
    public static final String PAGE_TIMEMANAGE_PARENT = "page_timeManage_parent";
    public static final String PAGE_TIMEMANAGE_TOTAL = "page_timeManage_total";
    public static final String CLICK_TIMEMANAGE_GUOSHIMORE = "click_timeManage_guoshiMore";



    /**
     * The click_xuefa_ IDs are interleaved with page_bubianyuwen_ ones. The two sets have
     * different feature tokens, so they are separate strings even though they sit together.
     */
    public static final String CLICK_XUEFA_MAIN = "click_xuefa_main";
    public static final String CLICK_XUEFA_TOTAL = "click_xuefa_total";
    public static final String CLICK_XUEFA_CLASSIFY = "click_xuefa_classify";
    public static final String PAGE_BUBIANYUWEN_CLASSIFY = "page_bubianyuwen_classify";
    public static final String CLICK_XUEFA_GUOSHI = "click_xuefa_guoshi";
    public static final String PAGE_BUBIANYUWEN_CHILD = "page_bubianyuwen_child";
    public static final String PAGE_BUBIANYUWEN_TOTAL = "page_bubianyuwen_total";
    /**
     * The value ends in guoshi_more with an underscore, unlike the guoshiMore form in the
     * interest, timeManage and xueke groups, so these suffixes do not match by exact text.
     */
    public static final String CLICK_XUEFA_GUOSHI_MORE = "click_xuefa_guoshi_more";


    /**
     * 意见反馈
     **/
    public static final String CLICK_ADVICE_MINE = "click_davice_mine";
    /**
     * The four CLICK_ADVICE_ values differ only in the final token: mine, child, parent and total.
     */
    public static final String CLICK_ADVICE_CHILD = "click_davice_child";
    public static final String CLICK_ADVICE_PARENT = "click_davice_parent";
    public static final String CLICK_ADVICE_TOTAL = "click_davice_total";

    /**
     * click_Sign_ capitalizes Sign, in the same way click_Daka_ capitalizes Daka.
     */
    public static final String CLICK_SIGN_MAIN = "click_Sign_main";
    public static final String CLICK_SIGN_TOTAL = "click_Sign_total";
    public static final String CLICK_SIGN_MINE = "click_Sign_mine";


    /**
     * These _bookdetail values go with CLICK_DAKA_BOOKDETAIL above. Here the middle token varies
     * and the suffix stays fixed, the reverse of the feature groups.
     */
    public static final String CLICK_BOOKCOMMEND_BOOKDETAIL = "click_bookCommend_bookdetail";
    public static final String CLICK_COLLECTBOOK_BOOKDETAIL = "click_collectbook_bookdetail";
    public static final String CLICK_DIANZAN_BOOKDETAIL = "click_dianZan_bookdetail";
    public static final String CLICK_BUYBOOK_BOOKDETAIL = "click_buybook_bookdetail";
    public static final String CLICK_DOWNBOOK_BOOKDETAIL = "click_downbook_bookdetail";
    public static final String CLICK_RECOMMONDPARENT_BOOKDETAIL = "click_RecommondParent_bookdetail";

    /**
     * The banner, pop, splash, daily sign and horizontal ad IDs each end in _ad, and
     * CLICK_AD_TOTAL sits beside them as its own string. mobClick sends one ID per call, so the
     * total is recorded only when a caller sends it as well.
     */
    public static final String CLICK_PARENT_BANNER_AD = "click_parent_banner_ad";
    public static final String CLICK_CHILD_BANNER_AD = "click_child_banner_ad";
    public static final String CLICK_GUOSHI_BANNER_AD = "click_guoshi_banner_ad";
    public static final String CLICK_MAIN_BANNER_AD = "click_main_banner_ad";
    public static final String CLICK_POP_AD = "click_pop_ad";
    public static final String CLICK_SPLASH_AD = "click_splash_ad";
    public static final String CLICK_DAILY_SIGN_AD = "click_daily_sign_ad";
    public static final String CLICK_HORIZONTAL_AD = "click_horizontal_ad";
    public static final String CLICK_AD_TOTAL = "click_ad_total";

    /**
     * page_parentOther_, page_ziwochengzhang_ and page_suchHappy_ all use the total, parent and
     * classify triple.
     */
    public static final String PAGE_PARENTOTHER_TOTAL = "page_parentOther_total";
    public static final String PAGE_PARENTOTHER_PARENT = "page_parentOther_parent";
    public static final String PAGE_PARENTOTHER_CLASSIFY = "page_parentOther_classify";

    public static final String PAGE_ZIWOCHENGZHANG_TOTAL = "page_ziwochengzhang_total";
    public static final String PAGE_ZIWOCHENGZHANG_PARENT = "page_ziwochengzhang_parent";
    public static final String PAGE_ZIWOCHENGZHANG_CLASSIFY = "page_ziwochengzhang_classify";

    public static final String PAGE_SUCHHAPPY_TOTAL = "page_suchHappy_total";
    public static final String PAGE_SUCHHAPPY_PARENT = "page_suchHappy_parent";
    public static final String PAGE_SUCHHAPPY_CLASSIFY = "page_suchHappy_classify";

    /**
     * page_parentRecommend_ uses main and guoshi where the groups above use parent or child, which
     * gives four IDs instead of three.
     */
    public static final String PAGE_PARENTRECOMMEND_TOTAL = "page_parentRecommend_total";
    public static final String PAGE_PARENTRECOMMEND_MAIN = "page_parentRecommend_main";
    public static final String PAGE_PARENTRECOMMEND_GUOSHI = "page_parentRecommend_guoshi";
    public static final String PAGE_PARENTRECOMMEND_CLASSIFY = "page_parentRecommend_classify";

    /**
     * page_childRecommond_ goes back to the classify, parent and total set, listed here in that
     * order.
     */
    public static final String PAGE_CHILDRECOMMOND_CLASSIFY = "page_childRecommond_classify";
    public static final String PAGE_CHILDRECOMMOND_PARENT = "page_childRecommond_parent";
    public static final String PAGE_CHILDRECOMMOND_TOTAL = "page_childRecommond_total";


    /**
     * The value of CLICK_XUEKE_CLASSIFY capitalizes Classify, unlike every other classify suffix
     * in this class, so it is a distinct string from any lowercase spelling.
     */
    public static final String CLICK_XUEKE_TOTAL = "click_xueke_total";
    public static final String CLICK_XUEKE_MAIN = "click_xueke_main";
    public static final String CLICK_XUEKE_GUOSHI = "click_xueke_guoshi";
    public static final String CLICK_XUEKE_CLASSIFY = "click_xueke_Classify";
    public static final String CLICK_XUEKE_GUOSHIMORE = "click_xueke_guoshiMore";

    /**
     * Like CLICK_LIVE, these three values have no location suffix.
     */
    public static final String CLICK_TAOBAO = "click_taobao";
    public static final String CLICK_ZIXI = "click_zixi";
    public static final String CLICK_SEARCH = "click_search";

    /**
     * CLICK_SEARCH_RESULT extends the click_search stem, but the two are separate IDs, and sending
     * one does not record the other.
     */
    public static final String CLICK_SEARCH_RESULT = "click_search_result";
    public static final String CLICK_GASSYOULIKE = "click_gassYouLike";

    }
