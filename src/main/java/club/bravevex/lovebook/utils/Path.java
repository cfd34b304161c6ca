/*
 * Holds the request addresses the app uses as string constants. Most are SERVER plus a service
 * name and a method, so changing SERVER moves all of them. URL_SIGNATURE and the last three
 * root-based constants strip the loveHomeService segment from SERVER to reach sibling paths on the
 * same host. URL_ACTIVITYDETIAL and HAPPY_BOOK are written out in full and do not follow SERVER.
 * PAGESIZE is a page length stored as a string, which matches the String maps that
 * KotlinPostUtil.getData posts.
 */
package club.bravevex.lovebook.utils;

/**
 * 存放常用地址
 */
public class Path {
    /**
     * Ends with a slash, so every constant appends its path without one; the replace calls further
     * down also depend on this exact loveHomeService/ segment.
     */
    public final static String SERVER = "https://www.service.example/loveHomeService/";//服务总路径

    /**
     * Subject service method for a subject's book play list; URL_LOVESELECT and
     * URL_LOVESELECTDETAIL below use the same service prefix.
     */
    public static final String URL_GETSUBJECTBOOKPLAYLIST=SERVER+"subjectService/getSubjectBookPlayList";
    /**
     * Books filtered by type from the book service; URL_LOVELIST further down fetches the list of
     * types itself.
     */
    public static final String URL_ALLBOOLIST=SERVER+"bookService/getBookListByType";
    /**
     * Full book detail, built like most others from SERVER, the book service and a method name.
     */
    public static final String URL_BOOKDETAILALL=SERVER+"bookService/getBookDetail";//书籍详细信息
    /**
     * Same service as URL_BOOKDETAILALL but the getBookDetailNew method; both constants remain
     * available, so callers pick one by name.
     */
    public static final String URL_BOOKDETAILALL_221=SERVER+"bookService/getBookDetailNew";//书籍详细信息

    //活动
    public final static String URL_GETACTIVELIST =SERVER+"activeService/getActiveList";//获取活动
    /**
     * Tag list for activities. URL_GETACTIVELIST above and URL_ACTIVITYLIST below both point to
     * the same getActiveList method, so either name reaches one endpoint.
     */
    public final static String URL_GETACTIVETYPE =SERVER+"activeService/getActiveType";//获取活动标签
    /**
     * Page length as text, ten items per page; it is not an address even though it sits among
     * them.
     */
    public static final String PAGESIZE="10";
    //首页数据
    public static final String URL_FIRSTFRAGMENT=SERVER+"bookService/firstInfo";

    //活动列表信息
    public static final String URL_ACTIVITYLIST=SERVER+"activeService/getActiveList";

    //启动页
    public static final String URL_SPALSH =SERVER+"commonService/getStartPage";

    //轮播图
    public final static String URL_HOME_CIRCLE_PATH = SERVER+"commonService/getCarouselList";

    //获取版本更新信息
    public static final String URL_VERSIONCODE=SERVER+"userService/getNewVersion";

    //广告页
    public static final String URL_ADVERTISINGPAGE=SERVER+"commonService/getPoster";
    //问题反馈
    public static final String URL_PROBLEMFEEDBACK=SERVER+"commonService/saveFeedbackInfo";
    //提现信息列表
    public static final String URL_MYTIXIAN=SERVER+"userService/getWithdrawalList";

    //发送短信验证码
    public static final String URL_MESSAGECODE=SERVER+"commonService/sendSMS";

    //验证手机号验证码
    public static final String URL_CHECKMESSAGECODE=SERVER+"userService/forgetPasswordCheck";
    //找回密码
    public static final String URL_FINFPASSWORD=SERVER+"userService/retrievePassword";
    //保存用户信息
    public static final String URL_PERFECT=SERVER+"userService/perfectInformation";
    //修改邮箱
    public static final String URL_CHANGEMAIL=SERVER+"userService/updateEmail";
    //修改昵称
    public static final String URL_CHANGENAME=SERVER+"userService/updateNickName";
    //修改格言
    public static final String URL_CHANGEMOTTO=SERVER+"userService/updateMotto";
    //修改密码
    public static final String URL_CHANGEPASSWORD=SERVER+"userService/updatePassword";

    //上传头像链接地址（二维码单独带头像）
    public final static String URL_AVATARURL=SERVER+"userService/updateAvatarUrl";
    /**
     * Updates the avatar held in the user's QR code info; URL_QRCODE_INFO further down reads that
     * QR code info back from the same user service.
     */
    public final static String URL_AVATARURLQRCODE=SERVER+"userService/updateUserQRCodeInfo";
    //更新用户身份信息
    public static final String URL_SCANDATA=SERVER+"userService/updateUserIdentity";
    //获取个人中心的其他信息
    public final static String URL_MYOTHER=SERVER+"userService/getUserIndex";
    //获取用户个人信息
    public final static String URL_PERSONALMESSAGE=SERVER+"userService/getUserInfo";
    //获取用户个人二维码信息
    public final static String URL_QRCODE_INFO =SERVER+"userService/showQRCodeInfo";
    //注册
    public static final String URL_REGISTER=SERVER+"userService/userRegister";
    //登录
    public static final String URL_LOGIN=SERVER+"userService/userLoginMobile";
    //登出
    public static final String URL_EXITLOGIN=SERVER+"userService/loginOut";
    //第三方登录
    public static final String URL_THRIDLOGIN=SERVER+"userService/loginThrid";

    //保存推送id
    public static final String URL_JPUSHREGIASTERID=SERVER+"userService/saveJpushRegisterId";
    //分享信息
    public static final String URL_QRCODE=SERVER+"userService/getShareInfo";

    //获取推荐书籍(随便看看)
    public static final String URL_YOULOVE=SERVER+"bookService/getBookRandomList";
    //获取限时免费书籍分页列表
    public static final String URL_LIMITEDMORE=SERVER+"bookService/getAllBookFreeList";
    //收藏书籍
    public static final String URL_COLLECT=SERVER+"bookService/bookCollect";
    //取消收藏
    public static final String URL_QUCOLLECT=SERVER+"bookService/bookCollectCancel";
    //删除收藏
    public static final String URL_DELETECOLLECTION=SERVER+"bookService/deleteBookCollect";

    //点赞
    public static final String URL_DOZAN=SERVER+"likeService/likeBook";
    //取消点赞
    public static final String URL_QUZAN=SERVER+"likeService/likeBookCancel";
    //评价列表
    public static final String URL_PINGJIALIST=SERVER+"commentService/getBookCommentList";

    //语音播放开始时间
    public static final String VIDEO_RECORD=SERVER+"bookService/startVedioTime";

    //添加家庭成员
    public static final String URL_ADDFAMILYTREE=SERVER+"familyTreeService/saveFamilyMember";
    //修改家庭成员
    public static final String URL_CHANGEFAMILY=SERVER+"familyTreeService/updateFamilyMemberInfo";
    //删除家庭成员
    public static final String URL_FAMILYTREEDELETE=SERVER+"familyTreeService/deleteFamilyMenber";
    //获取家庭成员关系
    public static final String URL_SCHOOSECITY=SERVER+"familyTreeService/getFamilyRelationship";
    //获取家庭成员详情
    public static final String URL_FAMILYDETAIL=SERVER+"familyTreeService/getFamilyMenberDetail";
    //获取家庭成员列表
    public static final String URL_FAMILYTREELIST=SERVER+"familyTreeService/getFamilyMemberList";

    //获取我的收益信息
    public static final String URL_MYSHOUYI=SERVER+"userService/getProfitByUserId";
    /**
     * Reads the user service's influence list and has no label of its own; it sits beside the
     * invitation register log and invitation pay log addresses below.
     */
    public static final String URL_MYINVITATION=SERVER+"userService/getInfluenceList";
    //获取邀请好友注册信息
    public static final String URL_INVITATIONREGISTER=SERVER+"userService/getInviteLog";
    //获取邀请好友充值信息
    public static final String URL_INVITATIONPAY=SERVER+"userService/getInviteUserPayLog";

    //搜索历史
    public static final String URL_SEARCHHISTORY=SERVER+"bookService/getSearchKeyList";
    //删除搜索关键字
    public static final String URL_DELETESEARCH=SERVER+"bookService/deleteSearchKeyList";
    //我的收藏、积分列表
    public static final String URL_MYCOLLECTION=SERVER+"bookService/getBookCollentList";
    /**
     * The points list comes from the sign-in service rather than the book service, even though it
     * shares a heading with the collection list above.
     */
    public static final String URL_MYINTEGRAL=SERVER+"signinService/getPointsList";
    //搜索列表
    public static final String URL_SEARCHLIST=SERVER+"bookService/getBookListBySearch";
    //添加播放记录
    public static final String URL_ADDHISTORY=SERVER+"bookService/saveBookVideoHistory";
    //获取播放记录
    public static final String URL_HISTORYLIST=SERVER+"bookService/getBookVideoHistoryList";
    //删除播放记录
    public static final String URL_DELETEHISTORY=SERVER+"bookService/deleteBookVideoHistory";

    //听一听，tab类型
    public static final String URL_LOVELIST=SERVER+"bookService/getBookTypeList";

    //活动详情
    public static final String URL_ACTIVITYDETIAL="http://www.service.example/ajdswebmanager/activity/jumpActivity?activityId=";

    //推送消息
    public static final String URL_JPUSHDELETE=SERVER+"messageService/deleteMessage";
    /**
     * Marks a message read in the message service; it sits next to the delete and list methods,
     * and all three share the messageService prefix.
     */
    public static final String URL_JPUSHISRREAD=SERVER+"messageService/changMessageIsRead";
    /**
     * Message list, the third method on the message service after delete and mark-as-read.
     */
    public static final String URL_JPUSHLIST=SERVER+"messageService/getMessageList";
    /**
     * Reader management info from the reader service; the readerService constants further down
     * share this prefix.
     */
    public static final String URL_GETREADERMANAGEINFO=SERVER+"readerService/getReaderManageInfo";
    //获取支付总金额
    public static final String URL_PAYPRICE=SERVER+"payService/getTotalMoney";

    //确认支付接口
    public static final String URL_SUREORDER =SERVER+"payService/payOrder";
    //获取专题列表
    public static final String URL_LOVESELECT=SERVER+"subjectService/getSubjectList";
    //获取专题详情
    public static final String URL_LOVESELECTDETAIL=SERVER+"subjectService/getSubjectDetail";
    //删除播放列表书籍
    public static final String URL_DELETEPLAYBOOKLIST=SERVER+"bookService/deleteBookVideoPlay";
    //获取用户播放列表
    public static final String URL_PLAYBOOKLIST=SERVER+"bookService/getBookVideoPlayList";
    //获取添加播放列表书籍
    public static final String URL_ADDBOOKTOPLAYLIST=SERVER+"bookService/getBookListPage";
    //添加播放列表
    public static final String URL_ADDPLAYLIST=SERVER+"bookService/saveBookVideoPlay";
    //添加音频播放时长
    public static final String URL_ADDAUDIOPLAYTIME=SERVER+"bookService/addBookVideoRunningTime";
    //支付下单
    public static final String URL_SIGNATURE=SERVER.replace("loveHomeService/","")+"payGeneralService/payService/payOrder";
    //分享成功新增次数
    public static final String URL_SINGINLISTPICTURENUM=SERVER+"signinService/saveUserShareSign";
    //获取签到图片列表
    public static final String URL_SINGINLISTPICTURE=SERVER+"signinService/getSignImgListNew";
    //签到
    public static final String URL_SIGNINDATA=SERVER+"signinService/userSign";
    /**
     * Same address as URL_MYOTHER above, the user service's getUserIndex method, kept under a
     * second name.
     */
    public static final String URL_MYTHREEDATA=SERVER+"userService/getUserIndex";
    //首页签到是否提醒
    public static final String URL_SIGNINSEITH=SERVER+"signinService/updateSignRemind";
    //打卡首页
    public static final String URL_TOREADCLOCK=SERVER+"homeService/getPunchRecordIndex";
    //点赞他人打卡
    public static final String URL_READZAN=SERVER+"likeService/likePunchRecord";
    /**
     * Cancels a like on a punch record and pairs with URL_READZAN just above. URL_READPING below
     * and URL_CLOCKDETAILCOMMENT further down share one commentPunchRecordPublish address.
     */
    public static final String URL_QUREADZAN=SERVER+"likeService/likePunchRecordCancel";
    //打卡评论
    public static final String URL_READPING=SERVER+"commentService/commentPunchRecordPublish";

    //最近一次打卡
    public static final String URL_READCLOCKBOOK=SERVER+"homeService/getPunchRecordLast";
    //删除我的打卡
    public static final String URL_BOOKCLOCKDETELE=SERVER+"homeService/deletePunchRecord";

    //我的打卡
    public static final String URL_CLOCKIN=SERVER+"homeService/getPunchRecordOwnerList";
    //保存打卡
    public static final String URL_CLOCKBOOK=SERVER+"homeService/savePunchRecord";
    //书籍打卡次数
    public static final String URL_BOOKCLOCKNUM=SERVER+"homeService/getPunchRecordBookInfo";
    //打卡列表
    public static final String URL_WEIXI=SERVER+"homeService/getPunchRecordList";
    //打卡详情
    public static final String URL_CLOCKDETAIL=SERVER+"homeService/getPunchRecordDetails";
    //打卡评论
    public static final String URL_CLOCKDETAILCOMMENT=SERVER+"commentService/commentPunchRecordPublish";
    //删除评论
    public static final String URL_KEPINGLUNDETELE=SERVER+"commentService/deleteCommentById";
    //添加评论
    public static final String URL_KEPINGLUN=SERVER+"commentService/commentPublish";

//积分兑换
public static final String URL_EXCHANGE=SERVER+"pointsService/getPointsConvertRuleList";
    /**
     * Performs the points conversion; URL_EXCHANGE above lists the rules and URL_CONVERSIONRECORD
     * below reads the conversion log.
     */
    public static final String URL_EXCHANGERESULT=SERVER+"pointsService/pointsConvert";
    //兑换码明细
    public static final String URL_DUIHUANMARECORD=SERVER+"redeemCodeService/getUserRedeemCodeLog";
    //兑换码验证
    public static final String URL_CHECKCONVERSIONCODE=SERVER+"redeemCodeService/checkRedeemCodeIsValid";
    //兑换码兑换
    public static final String URL_CHECKCONVERSIONCODEVIP=SERVER+"redeemCodeService/redeemCodeConvert";
    //积分转换记录
    public static final String URL_CONVERSIONRECORD=SERVER+"pointsService/getUserPointsConvertLog";



    //图片上传
public static final String URL_BITPHOTO=SERVER+"fileService/uploadResource";

//第三方注册
public static final String URL_ORREGISTER=SERVER+"userService/isThirdRegister";
    /**
     * Registration for a third-party account; URL_ORREGISTER just above checks whether such an
     * account is already registered, and URL_THRIDLOGIN logs it in.
     */
    public static final String URL_THRIDREGISTER=SERVER+"userService/registerThrid";

    //获取家长推荐成长预读打卡读物列表
    public static final String URL_TEARERSHOELIST=SERVER+"readerService/readerManageList";
    //获取家长推荐成长预读打卡读物详情
    public static final String URL_READERTUOTORDETAIL=SERVER+"readerService/getManageInfo";
    //添加/编辑成长阅读家长推荐课程
    public static final String URL_CHANGEREADERLIST=SERVER+"readerService/updateReaderManage";
    /**
     * Saves a new parent-recommended reader entry, while URL_CHANGEREADERLIST above updates an
     * existing one.
     */
    public static final String URL_SAVEREADERLIST=SERVER+"readerService/saveReaderManage";
    //获取成长阅读格言列表
    public static final String URL_READERMOTTOLIST=SERVER+"readerService/readerFlagList";
    //获取成长阅读分类列表
    public static final String URL_READERCLASSLIST=SERVER+"readerService/readerClassList";

    /**
     * replace removes the loveHomeService/ segment, so only the host part and its trailing slash
     * remain before the proxy card path. The address ends in ? so that a query string can be
     * appended.
     */
    public static final String SCAN=SERVER.replace("loveHomeService/","")+"ajdsproxymanager/card?";
/**
 * Same root as SCAN but for the web manager pages; it ends with a slash so that page paths can be
 * appended.
 */
public static final String WEBVIEW=SERVER.replace("loveHomeService/","")+"ajdswebmanager/";
    /**
     * Only the host root with its trailing slash, the value that SCAN and WEBVIEW build on;
     * URL_SIGNATURE above starts from it as well.
     */
    public static final String WEBVIEWGrap=SERVER.replace("loveHomeService/","");


    /**
     * Written out in full instead of built from SERVER, so it does not move if SERVER changes,
     * although as written it equals SERVER plus the book service's getCourseList.
     */
    public static final String HAPPY_BOOK="https://www.service.example/loveHomeService/bookService/getCourseList";


}
