/*
 * Declares the Retrofit service interface for the app's backend. Each abstract method binds one
 * HTTP endpoint, and Retrofit builds the implementation at runtime, turning a call into a request
 * whose reply is converted into the declared DTO. Apart from a multipart upload and a streamed GET
 * download, the methods are POSTs that send a caller-built RequestBody unchanged, so the code that
 * builds each body decides the payload and its content type. Results come back as RxJava Singles,
 * or an Observable for the download, and the request runs only when the result is subscribed.
 * Several paths are bound more than once with different return types, and string constants give
 * absolute addresses for two hosts and static rule pages.
 */
package club.bravevex.lovebook.network;

import club.bravevex.lovebook.dto.AchievementBookDto;
import club.bravevex.lovebook.dto.AchievementCampDto;
import club.bravevex.lovebook.dto.AchievementFmDto;
import club.bravevex.lovebook.dto.AchievementShareDto;
import club.bravevex.lovebook.dto.ActivityListDato;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.dto.AdvertisingBean;
import club.bravevex.lovebook.dto.AgencyAllCourseListBean;
import club.bravevex.lovebook.dto.AgencyCourseDetailBean;
import club.bravevex.lovebook.dto.AgencyPlayListBean;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookClockNumBean;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.dto.CampTypeSubClassBean;
import club.bravevex.lovebook.dto.ChangeQrCode;
import club.bravevex.lovebook.dto.CheckConversionCodeBean;
import club.bravevex.lovebook.dto.CheckConversionCodeVipBean;
import club.bravevex.lovebook.dto.ChenxiListBean;
import club.bravevex.lovebook.dto.ChooseClassBean;
import club.bravevex.lovebook.dto.CircleFormWebBean;
import club.bravevex.lovebook.dto.ClassDetailBean;
import club.bravevex.lovebook.dto.ClockDetailBean;
import club.bravevex.lovebook.dto.ClockInBean;
import club.bravevex.lovebook.dto.CollectionBean;
import club.bravevex.lovebook.dto.CommentDetailBean;
import club.bravevex.lovebook.dto.CommentDetailBean1;
import club.bravevex.lovebook.dto.CommentSuccessBean;
import club.bravevex.lovebook.dto.CommonBookListBean;
import club.bravevex.lovebook.dto.CommunityBean;
import club.bravevex.lovebook.dto.ConditionTypeDto;
import club.bravevex.lovebook.dto.ConversionRecord;
import club.bravevex.lovebook.dto.CourseDetailBean;
import club.bravevex.lovebook.dto.CustomListDto;
import club.bravevex.lovebook.dto.DepartmentLanguageBookListBean;
import club.bravevex.lovebook.dto.EnglishDto;
import club.bravevex.lovebook.dto.ExChange;
import club.bravevex.lovebook.dto.ExChangeResult;
import club.bravevex.lovebook.dto.Experience;
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean;
import club.bravevex.lovebook.dto.FfCourseDetailBean;
import club.bravevex.lovebook.dto.FfCourseLabel;
import club.bravevex.lovebook.dto.FfCourseListBean;
import club.bravevex.lovebook.dto.FravoriteRandDto;
import club.bravevex.lovebook.dto.GuoShiDetailBean;
import club.bravevex.lovebook.dto.GuoShiFmListBean;
import club.bravevex.lovebook.dto.GuoShiHomeBean;
import club.bravevex.lovebook.dto.GuoShiPlayListBean;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.dto.HomeDtoNew;
import club.bravevex.lovebook.dto.IncomDetailBean;
import club.bravevex.lovebook.dto.IncomeBean;
import club.bravevex.lovebook.dto.InvitationRegisterBean;
import club.bravevex.lovebook.dto.InviteQrCodeBean;
import club.bravevex.lovebook.dto.JfhdBean;
import club.bravevex.lovebook.dto.JoinClassBean;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.dto.LanguageDetailBean;
import club.bravevex.lovebook.dto.LimitedMoreBean;
import club.bravevex.lovebook.dto.ListenRankDto;
import club.bravevex.lovebook.dto.LiveDetailDto;
import club.bravevex.lovebook.dto.LivePushBean;
import club.bravevex.lovebook.dto.LiveRoomDto;
import club.bravevex.lovebook.dto.LiveUserAmount;
import club.bravevex.lovebook.dto.LoginBean;
import club.bravevex.lovebook.dto.LoveBookListBean;
import club.bravevex.lovebook.dto.MineDto;
import club.bravevex.lovebook.dto.ModuleDto;
import club.bravevex.lovebook.dto.ModuleDtoNew;
import club.bravevex.lovebook.dto.MyCardTicket;
import club.bravevex.lovebook.dto.MyIntegralBean;
import club.bravevex.lovebook.dto.MyIntegralTaskBean;
import club.bravevex.lovebook.dto.MyLiveListDto;
import club.bravevex.lovebook.dto.MyTheLengthBean;
import club.bravevex.lovebook.dto.MyTrainingDto;
import club.bravevex.lovebook.dto.NewCommentBean1;
import club.bravevex.lovebook.dto.NewCommentInfoDao;
import club.bravevex.lovebook.dto.NextStatusBookBean;
import club.bravevex.lovebook.dto.ParentHomeInfoBean;
import club.bravevex.lovebook.dto.PayPriceBean;
import club.bravevex.lovebook.dto.PaymentRecordsBean;
import club.bravevex.lovebook.dto.PaymentUseStatusModel;
import club.bravevex.lovebook.dto.PersonalMessageBean;
import club.bravevex.lovebook.dto.PlaceOrderBean;
import club.bravevex.lovebook.dto.PlayHistoryBean;
import club.bravevex.lovebook.dto.QrCodeBean;
import club.bravevex.lovebook.dto.QrCodeOpenBean;
import club.bravevex.lovebook.dto.QueryLiveDto;
import club.bravevex.lovebook.dto.QuickJoinBean;
import club.bravevex.lovebook.dto.ReadClockDataBean;
import club.bravevex.lovebook.dto.ReadClockShare;
import club.bravevex.lovebook.dto.RecommendListDto;
import club.bravevex.lovebook.dto.RecommendedReadingBean;
import club.bravevex.lovebook.dto.RecommendedReadingClassBean;
import club.bravevex.lovebook.dto.RecommendedReadingDetail;
import club.bravevex.lovebook.dto.RecommendedReadingFragmentBean;
import club.bravevex.lovebook.dto.RecommendedReadingUserDetail;
import club.bravevex.lovebook.dto.RecommendedReadingUserFragmentBean;
import club.bravevex.lovebook.dto.RoomUserBean;
import club.bravevex.lovebook.dto.SearchKeywordsBean;
import club.bravevex.lovebook.dto.SearchListBean;
import club.bravevex.lovebook.dto.SelectedTopicsBean;
import club.bravevex.lovebook.dto.SignInDataBean;
import club.bravevex.lovebook.dto.SingInListPictureBean;
import club.bravevex.lovebook.dto.StudentRecommendDto;
import club.bravevex.lovebook.dto.TaoBaoGoodsType;
import club.bravevex.lovebook.dto.TaoBaoListBean;
import club.bravevex.lovebook.dto.TeacherClassBean;
import club.bravevex.lovebook.dto.TrainListMainDto;
import club.bravevex.lovebook.dto.TrainingMainDto;
import club.bravevex.lovebook.dto.TrainingReadingStarDto;
import club.bravevex.lovebook.dto.UserListBean;
import club.bravevex.lovebook.dto.UserVipBuylog;
import club.bravevex.lovebook.dto.VersionCodeBean;
import club.bravevex.lovebook.dto.VipChangeRecordBean;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.dto.WeiXinSignatureBean;
import club.bravevex.lovebook.dto.WithDrawalRecordBean;
import club.bravevex.lovebook.dto.XunLianYingApplyListData;
import club.bravevex.lovebook.dto.XunLianYingCourseList;
import club.bravevex.lovebook.dto.XunLianYingDetailData;
import club.bravevex.lovebook.dto.XunLingYingData;
import club.bravevex.lovebook.dto.YouLoveNewBean;
import club.bravevex.lovebook.dto.ZhiFuBaoBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit reads a method's annotations the first time that method is invoked, unless the builder
 * validates eagerly, so a malformed annotation fails only when its own method is called. None of
 * the paths here has a leading slash, so each is appended to the base URL's path instead of
 * replacing it. Each subscription to a returned Single sends a fresh request, so a retry operator
 * re-sends the call. An HTTP error status reaches the subscriber as onError rather than as a DTO.
 */
public interface Api {

    /**
     * As an interface field this is implicitly public static final. The trailing slash matters if
     * it is passed to Retrofit as a base URL, because Retrofit's builder rejects a base URL whose
     * path does not end in a slash.
     */
    String DOMAINNAME = "https://www.site-a.example/";

    /**
     * This second host also ends in a slash. The rule-page addresses below spell this host out in
     * full rather than building on this constant, so moving the host means editing each of them as
     * well.
     */
    String DOMAINNAME1 = "https://www.site-b.example/";

    /**
     * These are absolute page addresses, not Retrofit paths. No method in this interface uses
     * them, so they take effect only where other code loads them directly.
     */
    String URL_FUWYXIEYI="https://www.site-b.example/activityManager/html/rule/fuwu-rule.html";//服务协议
    String URL_YINSHIZHENGCE="https://www.site-b.example/activityManager/html/rule/help-Privacy.html";//隐私政策
    String URL_HELPCENTER="https://www.site-b.example/activityManager/html/rule/help.html";//家长帮助中心
    String URL_INVITATIONRULES="https://www.site-b.example/activityManager/html/rule/Invitation-notes.html";//邀请规则
    /**
     * Like the four addresses above, this sits under the same activityManager/html/rule/ folder,
     * so moving that folder on the server affects all five constants.
     */
    String URL_INTEGRALSRULES="https://www.site-b.example/activityManager/html/rule/Integral-rules.html";//积分规则


    /**
     * 启动页广告
     */
    @POST("commonService/getStartPageLast")
    Single<AdvertisingBean> getSplash(@Body RequestBody advertising);
    /**
     * 登录（利用手机号方式登陆）
     */

    @POST("userService/userLoginMobileAndSmscode")
    Single<LoginBean> mobileLogin(@Body RequestBody loginMobile);

    //获取用户首页信息
    @POST("userService/getUserIndex")
    Single<MyTheLengthBean> getTheLength(@Body RequestBody theLength);

    //短信验证码
    @POST("userService/forgetPasswordCheck")
    Single<BaseDto> getCheckMessage(@Body RequestBody theLength);

    //找回密码
    @POST("userService/retrievePassword")
    Single<BaseDto> getFindOkGoData(@Body RequestBody findOkGo);


    /**
     * 登录(手机号加密码格式登陆)
     */
    @POST("userService/userLoginMobile")
    Single<LoginBean> passwordLogin(@Body RequestBody loginMobilePassword);

    /**
     * 获取验证码
     */
    @POST("commonService/sendSMS")
    Single<BaseDto> verificationCode(@Body RequestBody verificationmCode);

    /**
     * 获取bookModuleList
     */
    @POST("homePageService/getBookModuleList")
    Single<ModuleDto> getBookModuleList(@Body RequestBody bookModuleList);

    //修改密码
    @POST("userService/updatePassword")
    Single<BaseDto> getChangePassWord(@Body RequestBody changePassWord);

    //修改昵称
    @POST("userService/updateNickName")
    Single<BaseDto> getNickName(@Body RequestBody nickName);
    //修改个性签名
    @POST("userService/updateMotto")
    Single<BaseDto> getMotto(@Body RequestBody motto);

    /**
     * 获取自定义首页
     */
    @POST("homePageService/getHomePageCustomIndex")
    Single<HomeDtoNew> getHomePageIndexNew(@Body RequestBody homepage);

    /**
     * 获取通用分类列表
     */
    @POST("bookModelService/getCommonTypeList")
    Single<ModuleDtoNew> getBookModuleListNew(@Body RequestBody bookModuleList);

    /**
     * 按模块获取课程列表
     */
    @POST("bookModelService/getBookListByModuleId")
    Single<SelectedTopicsBean> getBookListByModuleId(@Body RequestBody bookenglishList);

    /**
     * 按模块获取课程列表
     */
    @POST("bookModelService/getBookListByModuleId")
    Single<CommonBookListBean> getBookListByModuleId2(@Body RequestBody bookenglishList);

    /**
     * 按模块获取课程列表
     */
    @POST("bookModelService/getBookListByModuleId")
    Single<DepartmentLanguageBookListBean> getBookListByModuleId1(@Body RequestBody bookenglishList);

    //获取点赞更新数量

    @POST("likeService/likeBook")
    Single<BaseDto> getZan(@Body RequestBody NumberZan);

    //获取收藏列表
    @POST("bookModelService/getBookCollentList")
    Single<CollectionBean> getCollectList(@Body RequestBody collectList);

    //取消收藏
    @POST("bookService/bookCollectCancel")
    Single<BaseDto> getQuCollect(@Body RequestBody quCollect);

    //取消点赞
    @POST("likeService/likeBook")
    Single<BaseDto> getQuZan(@Body RequestBody quzan);

    /**
     * 获取课程模块列表
     */
    @POST("bookModelService/getBookModuleList")
    Single<LoveBookListBean> getLoveList(@Body RequestBody love);

    /**
     * 英文接口
     */
    @POST("bookModelService/getEnglishbookList")
    Single<LanguageDetailBean> getEnglishbookList(@Body RequestBody language);


    /**
     * 英文接口
     */
    @POST("bookModelService/getBookListByModuleId")
    Single<EnglishDto> getBookListByModuleId3(@Body RequestBody language);


    /**
     * 品德接口
     */
    @POST("bookModelService/getTextbookList")
    Single<LanguageDetailBean> getTextbookList(@Body RequestBody languageD);


    /**
     * 获取推荐和收藏的书籍列表
     */
    @POST("homePageService/getUserFavoriteRandList")
    Single<FravoriteRandDto> getUserFavoriteRandList(@Body RequestBody fravoriteRandList);


    //自动登录
    @POST("userService/userLoginByToken")
    Single<LoginBean> getAutoLogin(@Body RequestBody autologin);


    //爱买书页面

    @POST("shoppingMallService/getProductTypeList")
    Single<TaoBaoGoodsType> getProductTypeList(@Body RequestBody productTypeList);

    /**
     * The parameter name matches getProductTypeList, but the reply is TaoBaoListBean, the same
     * type getYouLike yields. Results from either path can therefore be handled the same way.
     */
    @POST("shoppingMallService/getProductList")
    Single<TaoBaoListBean> getProductList(@Body RequestBody productTypeList);

    /**
     * This is the category-filtered product listing. The method has no other parameter, so any
     * category selector must travel inside the body the caller builds.
     */
    @POST("shoppingMallService/getProductListByCategoryId")
    Single<TaoBaoListBean> getYouLike(@Body RequestBody categoryId);

//首页接口

    @POST("homePageService/getHomePageIndex")
    Single<HomeDto> getHomePageIndex(@Body RequestBody homepage);

    //搜索
    @POST("bookModelService/getBookListBySearch")
    Single<SearchListBean> getSearchList(@Body RequestBody searBean);

    /**
     * 获取头部带图文字
     */
    @POST("homePageService/getImagetextInfo")
    Single<WebViewContentDto> getImagetextInfo(@Body RequestBody getImagetextInfo);

    /**
     * 搜索结果列表删除后推荐的文章
     */
    @POST("bookService/getSearchKeyList")
    Single<SearchKeywordsBean> getSearchKeywordsList(@Body RequestBody keyList);

    /**
     * Only a BaseDto comes back, so after a delete the caller has to call getSearchKeywordsList
     * again to get the remaining keywords.
     */
    @POST("bookService/deleteSearchKeyList")
    Single<BaseDto> getSearchDeleteKeywords(@Body RequestBody deleteBean);

    /**
     * 书籍详情
     */

    @POST("bookModelService/getBookDetail")
    Single<BookDetailBean> getBookData(@Body RequestBody mBookDetailData);

    /**
     * 播放列表添加
     */
    @POST("bookModelService/getBookListPage")
    Single<CommonBookListBean> getAddToPlayList(@Body RequestBody addToiectList);

    /**
     * 我的课程 播放列表
     */

    @POST("bookModelService/getBookVideoPlayList")
    Single<AddPlayListBean> getPlayList(@Body RequestBody palyList);


    /**
     * 播放列表拖拽排序
     */

    @POST("bookModelService/changeUserBookPlayOrdernum")
    Single<CommonBookListBean> getBookPlayListSort(@Body RequestBody palyList);

    /**
     * 收藏部分
     */
    @POST("bookService/bookCollect")
    Single<BaseDto> getCollect(@Body RequestBody collect);

    /**
     * 删除收藏
     */
    @POST("bookService/deleteBookCollect")
    Single<BaseDto> getQuCollectList(@Body RequestBody collectlist);

    /**
     * The path, body and return type are the same as getAddPlayList below, so both methods send
     * identical requests. A change to this endpoint has to be reflected in both bindings.
     */
    @POST("bookService/saveBookVideoPlay")
    Single<BaseDto> getBookAddPlayList(@Body RequestBody saveBookVideo);

    /**
     * 删除书籍播放列表
     */

    @POST("bookService/deleteBookVideoPlay")
    Single<BaseDto> getBookCleanPlayList(@Body RequestBody deleteVideo);


    /**
     * This is a second binding of saveBookVideoPlay. Likewise, getDeletePlayList just below
     * repeats the deleteBookVideoPlay path of getBookCleanPlayList.
     */
    @POST("bookService/saveBookVideoPlay")
    Single<BaseDto> getAddPlayList(@Body RequestBody saveBookVideo);

    /**
     * 删除书籍播放列表
     */
    @POST("bookService/deleteBookVideoPlay")
    Single<BaseDto> getDeletePlayList(@Body RequestBody deleteVideo);
    /**
     * 删除书籍播放历史记录
     */
    @POST("bookService/deleteBookVideoHistory")
    Single<BaseDto> getDeletePlayHistory(@Body RequestBody deleteVideo);

    /**
     * 添加书籍播放历史
     */
    @POST("bookService/saveBookVideoHistory")
    Single<BaseDto> getAddBookVideoHistory(@Body RequestBody addHistory);


    /**
     * 获取书籍播放历史
     */
    @POST("bookModelService/getBookVideoHistoryList")
    Single<PlayHistoryBean> getBookVideoHistoryList(@Body RequestBody playList);


    //获取课程评论详情
    @POST("commentService/getBookCommentDetail")
    Single<CommentDetailBean> getBookCommentDetail(@Body RequestBody bookCommentDetail);

    /**
     * 获取签到图片接口
     */
    @POST("signinService/getSignImgListNew")
    Single<SingInListPictureBean> getDignInList(@Body RequestBody getInList);

    //全部免费书籍列表
    @POST("bookModelService/getAllBookFreeList")
    Single<LimitedMoreBean> getAllBookFreeList(@Body RequestBody getInList);

    //点赞
    @POST("likeService/likeBookComment")
    Single<BaseDto> getCommentZan(@Body RequestBody comentTodayCommon);

    //取消点赞
    @POST("likeService/likeBookCommentCancel")
    Single<BaseDto> getQuCommentZan(@Body RequestBody quCommentTodayCommon);

    //点赞更新数量
    @POST("likeService/likePunchRecord")
    Single<BaseDto> clockThumb(@Body RequestBody ClockUpNumberZan);

    //取消点赞
    @POST("likeService/likePunchRecordCancel")
    Single<BaseDto> cancelClockThumb(@Body RequestBody ClockCancelNumberZan);

    /**
     * 签到
     */
    @POST("signinService/userSign")
    Single<SignInDataBean> getExperienced(@Body RequestBody mexperience);

    /**
     * 获取签到的记录
     */
    @POST("bookService/getBookFinishList")
    Single<Experience> getSignIn(@Body RequestBody mSignIn);

    //课程评论
    @POST("commentService/commentPublish")
    Single<BaseDto> getComment(@Body RequestBody mcomment);

    /**
     * Retrofit adds a request header named urlName with the value pay to this call.
     * getWeChatSignature posts to the same payOrderCommon path with the same header. The reply is
     * read as ZhiFuBaoBean here but as WeiXinSignatureBean there, so the body sent must produce a
     * reply shaped like the declared type.
     */
    @Headers("urlName:pay")
    @POST("payService/payOrderCommon")
    Single<ZhiFuBaoBean> getAliPaySignature(@Body RequestBody mZhiFuBaoBean);

    //意见反馈
    @POST("commonService/saveFeedbackInfo")
    Single<BaseDto> getFeedback(@Body RequestBody mFeedback);

    //获取海报
    @POST("commonService/getPoster")
    Single<MineDto> test(@Body RequestBody mIndex);


    //修改资料时获取用户信息
    @POST("userService/getUserInfo")
    Single<PersonalMessageBean> getPersonal(@Body RequestBody mIndex);

    //修改头像
    @POST("userService/updateAvatarUrl")
    Single<BaseDto> getUpHead(@Body RequestBody mIndex);

    /**
     * This posts to perfectInformation, with the same path and types as getUpLoadLove. Which
     * fields are saved depends only on the body the caller builds.
     */
    @POST("userService/perfectInformation")
    Single<BaseDto> updateInfo(@Body RequestBody updateInfo);

    //上传文件
    @Multipart
    @POST("fileService/uploadResource")
    Single<BaseDto<String>> uploadFile(@Part("obj_name") String objName, @Part MultipartBody.Part file);

    //登出
    @POST("userService/loginOut")
    Single<BaseDto> getExit(@Body RequestBody mIndex);

    @POST("commonService/getCarouselList")
    Single<CircleFormWebBean> getCarouselList(@Body RequestBody mIndex);


    //获取最新版本号
    @POST("userService/getNewVersion")
    Single<VersionCodeBean> getVersionCode(@Body RequestBody mIndex);

    //获取学习圈子
    @POST("homeService/getPunchRecordList")
    Single<CommunityBean> getCommunity(@Body RequestBody mIndex);

    //获取打卡详情
    @POST("homeService/getPunchRecordDetails")
    Single<ClockDetailBean> getPunchRecordDetails(@Body RequestBody mIndex);

    //获取打卡评论列表
    @POST("commentService/getBookDetailCommentList")
    Single<NewCommentInfoDao> getCommentList(@Body RequestBody commentList);

    //获取打卡评论列表new
    @POST("commentService/getBookCommentListNew")
    Single<NewCommentInfoDao> getCommentLists(@Body RequestBody commentList);

    //打卡评论取消点赞
    @POST("likeService/likeCommentCancel")
    Single<BaseDto> likeCommentCancel(@Body RequestBody likeComment);

    //打卡评论点赞
    @POST("likeService/likeComment")
    Single<BaseDto> likeComment(@Body RequestBody likeComment);

    //打卡评论回复
    @POST("commentService/bookCommentSecondPublish")
    Single<BaseDto> getReplyComment(@Body RequestBody replyComment);

    //删除二级评论
    @POST("commentService/deleteBookCommentSecond")
    Single<BaseDto> getDeleteCommentSecond(@Body RequestBody deleteCommentSecond);

    //删除一级评论
    @POST("commentService/deleteComment")
    Single<BaseDto> deleteComment(@Body RequestBody deleteCommentSecond);


    //我的打卡
    @POST("homeService/getPunchRecordOwnerList")
    Single<ClockInBean> getPunchRecordOwnerList(@Body RequestBody mIndex);

    //删除打卡内容
    @POST("homeService/deletePunchRecord")
    Single<BaseDto> deleteClock(@Body RequestBody deleteClock);

    //回复一级评论
    @POST("commentService/commentSecondPublish")
    Single<BaseDto> commentSecondPublish(@Body RequestBody commentSecondPublish);

    //保存打卡内容
    @POST("homeService/savePunchRecord")
    Single<ReadClockShare> savePunchRecord(@Body RequestBody savePunchRecord);

    //获取课程里上次打卡
    @POST("homeService/getPunchRecordBookInfo")
    Single<BookClockNumBean> getPunchRecordBookInfo(@Body RequestBody punchRecordBookInfo);

    //获取个人打卡内容的
    @POST("homeService/getPunchRecordLast")
    Single<ReadClockDataBean> getPunchRecordLast(@Body RequestBody punchRecordLast);

    //打卡专用评论
    @POST("commentService/commentPunchRecordPublish")
    Single<BaseDto> commentPunchRecordPublish(@Body RequestBody commentPunchRecordPublish);

    //发表评论
    @POST("commentService/commentPublishCommon")
    Single<CommentSuccessBean> commentPublishCommons(@Body RequestBody commentPunchRecordPublish);


    //获取评论详情
    @POST("commentService/getCommentDetail")
    Single<CommentDetailBean1> getCommentDetail(@Body RequestBody commentDetail);

    //获取人气课程和新课程
    @POST("bookModelService/getBookRandomList")
    Single<YouLoveNewBean> getBookRandomList(@Body RequestBody love);


    //删除课程评论
    @POST("commentService/deleteCommentById")
    Single<BaseDto> getCommentDelete(@Body RequestBody delete);


    //获取微信支付签名
    @Headers("urlName:pay")
    @POST("payService/payOrderCommon")
    Single<WeiXinSignatureBean> getWeChatSignature(@Body RequestBody calendar);

    //获取各种价格
    @POST("payService/getTotalMoney")
    Single<PayPriceBean> getPrice(@Body RequestBody price);


    //下单
    @POST("payService/payOrder")
    Single<PlaceOrderBean> getPlaceTheOrder(@Body RequestBody bottomText);

    //第三方登录
    @POST("userService/loginThrid")
    Single<LoginBean> thirdLogin(@Body RequestBody listRead);

    /**
     * This is the activeService list call. The next method, getActiveType, shares the prefix but
     * returns ConditionTypeDto, so the two replies need separate handling.
     */
    @POST("activeService/getActiveList")
    Single<ActivityListDato> getActiveList(@Body RequestBody activeList);

    /**
     * The reply arrives in its own DTO rather than in a typed BaseDto wrapper, which is also the
     * pattern most methods here follow.
     */
    @POST("activeService/getActiveType")
    Single<ConditionTypeDto> getActiveType(@Body RequestBody activeType);

    //点击量统计
    @POST("commonService/appbarClickAmount")
    Single<BaseDto> appbarClickAmount(@Body RequestBody appbarClick);

    /**
     * This click counter sits alongside appbarClickAmount. Like the two counters below it, the
     * reply is a raw BaseDto, so no typed payload reaches the caller.
     */
    @POST("commonService/bottomBarClickAmount")
    Single<BaseDto> bottomBarClickAmount(@Body RequestBody bottomBarClick);

    /**
     * This carousel click counter shares the commonService prefix with getCarouselList, and its
     * reply is again a raw BaseDto. The carousel item's identity can only reach the server through
     * the body.
     */
    @POST("commonService/carouselClickAmount")
    Single<BaseDto> carouselClickAmount(@Body RequestBody carouselClick);

    /**
     * This is the fourth counter in the group. All four post a caller-built body and get back
     * nothing more than a raw BaseDto.
     */
    @POST("commonService/dayRecommendClickAmount")
    Single<BaseDto> dayRecommendClickAmount(@Body RequestBody dayRecommendClick);

    /**
     * This is one of three methods bound to commentPublishCommon. commentTodayCommon below is
     * identical, while commentPublishCommons, declared earlier, reads the same reply as
     * CommentSuccessBean for callers that need its contents.
     */
    @POST("commentService/commentPublishCommon")
    Single<BaseDto> commentPublishCommon(@Body RequestBody publishComment);

    /**
     * This duplicates commentPublishCommon in path, body and raw BaseDto result; only the method
     * name differs.
     */
    @POST("commentService/commentPublishCommon")
    Single<BaseDto> commentTodayCommon(@Body RequestBody todayComment);

    /**
     * The path is deleteCommentSecond, not the deleteBookCommentSecond used by
     * getDeleteCommentSecond. The two similarly named methods therefore reach different endpoints.
     */
    @POST("commentService/deleteCommentSecond")
    Single<BaseDto> deleteCommentSecond(@Body RequestBody deleteCommentSecond);

    //下载图片
    @GET
    @Streaming
    Observable<ResponseBody> downloadImg(@Url String imgUrl);

    /**
     * The reply is a BaseDto typed with ChenxiListBean.Data, which is the nested type of the
     * getChenXiList reply. startUserWheat, the start path under the same service, returns a raw
     * BaseDto instead.
     */
    @POST("studyRoomService/endUserWheat")
    Single<BaseDto<ChenxiListBean.Data>> endUserWheat(@Body RequestBody endWheat);

    //成就
    @POST("campService/getAchievementsOfBook")
    Single<AchievementBookDto> getAchievementsOfBook(@Body RequestBody achievements);

    /**
     * This returns camp achievements. Each of the four campService achievement calls takes one
     * body and returns its own DTO, so their reply types are not interchangeable.
     */
    @POST("campService/getAchievementsOfCamp")
    Single<AchievementCampDto> getAchievementsOfCamp(@Body RequestBody achievements);

    /**
     * This returns FM achievements and uses the same body parameter name as the book and camp
     * variants above.
     */
    @POST("campService/getAchievementsOfFM")
    Single<AchievementFmDto> getAchievementsOfFM(@Body RequestBody achievements);

    /**
     * Achievement share data comes back as AchievementShareDto rather than any of the three
     * achievement DTOs above.
     */
    @POST("campService/getAchievementsShareInfo")
    Single<AchievementShareDto> getAchievementsShareInfo(@Body RequestBody achievements);

    /**
     * This is the custom tutoring course list. getTutoringCourseListByTypeId under homePageService
     * returns the same AgencyAllCourseListBean, so both replies can be handled the same way.
     */
    @POST("tutoringCourseService/getCustomTutoringCourseList")
    Single<AgencyAllCourseListBean> getAgencyAllCourseList(@Body RequestBody agencyCourse);

    /**
     * This fetches the detail of one custom tutoring course. Since there is no other parameter,
     * the course to load has to be named in the body.
     */
    @POST("tutoringCourseService/getCustomTutoringCourseDetail")
    Single<AgencyCourseDetailBean> getAgencyDetailData(@Body RequestBody agencyCourse);

    /**
     * The custom tutoring course play list is returned as AgencyPlayListBean, not the
     * AddPlayListBean that getPlayList uses for books.
     */
    @POST("tutoringCourseService/getCustomTutoringCoursePlayList")
    Single<AgencyPlayListBean> getAgencyPlayList(@Body RequestBody agencyCourse);

    /**
     * All camps come back as TrainListMainDto. getCampList and getCampIndex below post to other
     * campService paths with other reply types.
     */
    @POST("campService/getAllCampList")
    Single<TrainListMainDto> getAllCampList(@Body RequestBody campList);

    /**
     * The path, body type and LoginBean reply match thirdLogin, so the two send identical requests
     * and differ only by name.
     */
    @POST("userService/loginThrid")
    Single<LoginBean> getAutoThirdLogin(@Body RequestBody thirdLogin);

    //绑定微信
    @POST("userPushInComeService/updateUserThirdInfo")
    Single<BaseDto> getBindWeChat(@Body RequestBody bindWeChat);

    /**
     * This is the homePageService variant of the free list. getAllBookFreeList under
     * bookModelService returns the same LimitedMoreBean type from a different path.
     */
    @POST("homePageService/getBookFreeList")
    Single<LimitedMoreBean> getBookFreeList(@Body RequestBody freeList);

    /**
     * The listening list comes from campService and is read as ListenRankDto rather than as a book
     * list type.
     */
    @POST("campService/getBookListeningList")
    Single<ListenRankDto> getBookListeningList(@Body RequestBody listeningList);

    //训练营
    @POST("campService/getCampCommentList")
    Single<NewCommentBean1> getCampCommentList(@Body RequestBody camp);

    /**
     * This is the course-level counterpart of getCampCommentList. Both are read as
     * NewCommentBean1, so camp and course comments share one reply type.
     */
    @POST("campService/getCampCourseCommentList")
    Single<NewCommentBean1> getCampCourseCommentList(@Body RequestBody camp);

    /**
     * This returns the detail of a single camp course as CourseDetailBean.
     */
    @POST("campService/getCampCourseDetail")
    Single<CourseDetailBean> getCampCourseDetail(@Body RequestBody camp);

    /**
     * The course list of a camp is read as XunLianYingCourseList. The camp to list must be named
     * in the body.
     */
    @POST("campService/getCampCourseList")
    Single<XunLianYingCourseList> getCampCourseList(@Body RequestBody camp);

    /**
     * This fetches camp detail. getCampRecommendDetail returns the same XunLianYingDetailData type
     * from a different path.
     */
    @POST("campService/getCampDetail")
    Single<XunLianYingDetailData> getCampDetail(@Body RequestBody camp);

    /**
     * Camp home data is read as TrainingMainDto.
     */
    @POST("campService/getCampIndex")
    Single<TrainingMainDto> getCampIndex(@Body RequestBody camp);

    /**
     * getSelectedTopics further down posts to the same path and reads this reply as
     * SelectedTopicsBean. XunLingYingData is also the reply type of getLiveStreamCampList and
     * getPurchasedXly.
     */
    @POST("campService/getCampList")
    Single<XunLingYingData> getCampList(@Body RequestBody camp);

    /**
     * The recommended camp detail is parsed into the same XunLianYingDetailData type as
     * getCampDetail, so one handler can serve both.
     */
    @POST("campService/getCampRecommendDetail")
    Single<XunLianYingDetailData> getCampRecommendDetail(@Body RequestBody camp);

    /**
     * Camp type subclasses are read as CampTypeSubClassBean.
     */
    @POST("campService/getCampTypeSubclassList")
    Single<CampTypeSubClassBean> getCampTypeSubclass(@Body RequestBody camp);

    /**
     * This is the camp user list. getClassCampUserList under classGradeService returns the same
     * XunLianYingApplyListData type.
     */
    @POST("campService/getCampUserList")
    Single<XunLianYingApplyListData> getCampUserList(@Body RequestBody camp);

    //修改班级名称
    @POST("classGradeService/updateClassName")
    Single<BaseDto> getChangeClassName(@Body RequestBody className);

    //校验兑换码
    @POST("redeemCodeService/checkRedeemCodeIsValid")
    Single<CheckConversionCodeBean> getCheckCode(@Body RequestBody checkCode);

    /**
     * The study room index is read as ChenxiListBean. Its nested Data type is also the payload
     * type of endUserWheat.
     */
    @POST("studyRoomService/getRoomIndex")
    Single<ChenxiListBean> getChenXiList(@Body RequestBody roomIndex);

    /**
     * This class-scoped camp user list shares its reply type with getCampUserList but comes from
     * classGradeService.
     */
    @POST("classGradeService/getSchoolCampUserList")
    Single<XunLianYingApplyListData> getClassCampUserList(@Body RequestBody classCamp);

    /**
     * The classes for a user are read as ChooseClassBean. Which user is meant can only come from
     * the body.
     */
    @POST("classGradeService/getClassGradeListByUserId")
    Single<ChooseClassBean> getClassList(@Body RequestBody classList);

    //兑换码兑换
    @POST("redeemCodeService/redeemCodeConvert")
    Single<CheckConversionCodeVipBean> getConversionCodeVip(@Body RequestBody conversionCode);

    //积分兑换记录
    @POST("pointsService/getUserPointsConvertLog")
    Single<ConversionRecord> getConversionRecord(@Body RequestBody conversionRecord);

    //兑换码兑换记录
    @POST("redeemCodeService/getUserRedeemCodeLog")
    Single<ConversionRecord> getConversionRecord1(@Body RequestBody conversionRecord);

    /**
     * The book list of a custom column is read as CustomListDto.
     */
    @POST("homePageService/getCustomColumBookList")
    Single<CustomListDto> getCustomColumBookList(@Body RequestBody customList);

    //弹窗广告
    @POST("commonService/getElasticAdvertisement")
    Single<AdvDto> getElasticAdvertisement(@Body RequestBody advertisement);

    //积分兑换规则
    @POST("pointsService/getPointsConvertRuleList")
    Single<ExChange> getExchangeList(@Body RequestBody exchange);

    //积分兑换
    @POST("pointsService/pointsConvert")
    Single<ExChangeResult> getExchangeResult(@Body RequestBody exchange);

    //辅导课程
    @POST("tutoringCourseService/getTeacherClassList")
    Single<RecommendedReadingClassBean> getFfCourseClass(@Body RequestBody ffCourse);

    /**
     * This posts to pushCourseToUserByClass, while getFfCourseSubmit below uses pushCourse2User
     * instead. Both reply with a raw BaseDto.
     */
    @POST("tutoringCourseService/pushCourseToUserByClass")
    Single<BaseDto> getFfCourseClassSubmit(@Body RequestBody ffCourse);

    /**
     * This posts to tutoringCourseService/getClassUserList. getUserClassList posts to the same
     * endpoint name under classGradeService, which is a different path, and reads its reply as
     * UserListBean.
     */
    @POST("tutoringCourseService/getClassUserList")
    Single<FfCourseAddStudentListBean> getFfCourseClassUser(@Body RequestBody ffCourse);

    /**
     * The course user study list is read as FfCourseDetailBean.
     */
    @POST("tutoringCourseService/getCourseUserStudyList")
    Single<FfCourseDetailBean> getFfCourseDetail(@Body RequestBody ffCourse);

    /**
     * Course tags are read as FfCourseLabel.
     */
    @POST("tutoringCourseService/getCourseTagList")
    Single<FfCourseLabel> getFfCourseLabel(@Body RequestBody ffCourse);

    /**
     * This reads FfCourseListBean from classGradeService. getFfCourseLists below reads the same
     * type from tutoringCourseService/getTeacherCourseIndex.
     */
    @POST("classGradeService/getUserTutoringCourseList")
    Single<FfCourseListBean> getFfCourseList(@Body RequestBody ffCourse);

    /**
     * This is a second source of FfCourseListBean and differs from getFfCourseList only in its
     * path.
     */
    @POST("tutoringCourseService/getTeacherCourseIndex")
    Single<FfCourseListBean> getFfCourseLists(@Body RequestBody ffCourse);

    /**
     * This pushes a course through pushCourse2User; the raw BaseDto reply carries no typed
     * payload.
     */
    @POST("tutoringCourseService/pushCourse2User")
    Single<BaseDto> getFfCourseSubmit(@Body RequestBody ffCourse);

    //调频
    @POST("frequencyModulationService/getFrequencyModulationDetail")
    Single<GuoShiDetailBean> getGuoShiFmDetailData(@Body RequestBody fm);

    /**
     * The FM list is read as GuoShiFmListBean. Detail and play list come from separate
     * frequencyModulationService paths.
     */
    @POST("frequencyModulationService/getFrequencyModulationList")
    Single<GuoShiFmListBean> getGuoShiFmListData(@Body RequestBody fm);

    /**
     * The discover index comes from homePageService and is read as GuoShiHomeBean.
     */
    @POST("homePageService/getHomePageDiscoverIndex")
    Single<GuoShiHomeBean> getGuoShiHomePageIndex(@Body RequestBody discover);

    /**
     * The FM play list comes from the getFMPlayList path and is read as GuoShiPlayListBean.
     */
    @POST("frequencyModulationService/getFMPlayList")
    Single<GuoShiPlayListBean> getGuoShiPlayList(@Body RequestBody fm);

    /**
     * Children's home info is read as StudentRecommendDto. The parents' variant below uses a
     * different path and ParentHomeInfoBean.
     */
    @POST("bookModelService/getHomePageInfoForChildren")
    Single<StudentRecommendDto> getHomePageInfoForChildren(@Body RequestBody homeInfo);

    /**
     * Parents' home info is read as ParentHomeInfoBean, under the same bookModelService prefix as
     * the children's call.
     */
    @POST("bookModelService/getHomePageInfoForParents")
    Single<ParentHomeInfoBean> getHomePageInfoForParents(@Body RequestBody homeInfo);

    //收益
    @POST("userPushInComeService/getUserPushIndex")
    Single<IncomeBean> getIncome(@Body RequestBody income);

    /**
     * Income detail comes from getUserPushInfo and is read as IncomDetailBean, separate from the
     * IncomeBean index above.
     */
    @POST("userPushInComeService/getUserPushInfo")
    Single<IncomDetailBean> getIncomeDetail(@Body RequestBody income);

    //积分
    @POST("pointsService/getPointsMineIndex")
    Single<MyIntegralTaskBean> getIntegral(@Body RequestBody integral);

    /**
     * The points record comes from signinService rather than pointsService and is read as
     * MyIntegralBean.
     */
    @POST("signinService/getPointsList")
    Single<MyIntegralBean> getIntegralRecord(@Body RequestBody integral);

    //邀请
    @POST("userService/getShareInfo")
    Single<InviteQrCodeBean> getInvitation(@Body RequestBody invitation);

    /**
     * The invite log is read as InvitationRegisterBean.
     */
    @POST("userService/getInviteLog")
    Single<InvitationRegisterBean> getInvitationRecord(@Body RequestBody invitation);

    //加入班级
    @POST("classGradeService/addClassUserInfo")
    Single<JoinClassBean> getJoinClass(@Body RequestBody joinClass);

    //删除消息
    @POST("messageService/deleteMessage")
    Single<BaseDto> getJpushDelete(@Body RequestBody message);

    //直播
    @POST("liveStreamingService/getLiveStreamCampList")
    Single<XunLingYingData> getLiveStreamCampList(@Body RequestBody liveStream);

    /**
     * The live stream user amount is read as LiveUserAmount. The stream to count must be named in
     * the body.
     */
    @POST("liveStreamingService/getLiveStreamUserAmount")
    Single<LiveUserAmount> getLiveStreamUserAmount(@Body RequestBody liveStream);

    /**
     * Live stream detail is read as LiveDetailDto.
     */
    @POST("liveStreamingService/getLiveStreamingDetail")
    Single<LiveDetailDto> getLiveStreamingDetail(@Body RequestBody liveStream);

    /**
     * The live stream list is read as LiveRoomDto.
     */
    @POST("liveStreamingService/getLiveStreamingList")
    Single<LiveRoomDto> getLiveStreamingList(@Body RequestBody liveStream);

    /**
     * The user's own live streams are read as MyLiveListDto.
     */
    @POST("liveStreamingService/getLiveStreamingMineList")
    Single<MyLiveListDto> getLiveStreamingMineList(@Body RequestBody liveStream);

    /**
     * Live stream status is read as QueryLiveDto.
     */
    @POST("liveStreamingService/getLiveStreamingStatus")
    Single<QueryLiveDto> getLiveStreamingStatus(@Body RequestBody liveStream);

    /**
     * The camps for a class are read as MyTrainingDto. The class has to be named in the body.
     */
    @POST("campService/getMoreCampListByClassId")
    Single<MyTrainingDto> getMoreCampListByClassId(@Body RequestBody campList);

    //消息已读
    @POST("messageService/changMessageIsRead")
    Single<BaseDto> getMsgRead(@Body RequestBody message);

    //卡券
    @POST("couponService/getActiveCouponList")
    Single<MyCardTicket> getMyCard(@Body RequestBody coupon);

    /**
     * This posts to sendActiveCoupon and returns a raw BaseDto. The coupon list itself comes from
     * getMyCard.
     */
    @POST("couponService/sendActiveCoupon")
    Single<BaseDto> getMyCardStatues(@Body RequestBody coupon);

    //班级管理
    @POST("classGradeService/addClassInfo")
    Single<BaseDto> getMyClassNew(@Body RequestBody classInfo);

    /**
     * This removes a class user, and the reply is a raw BaseDto.
     */
    @POST("classGradeService/delClassUser")
    Single<BaseDto> getMyClassUserDelete(@Body RequestBody classUser);

    /**
     * This moves a user between classes through userMoveClass. The list of target classes comes
     * from getMyClassUserReplaceClass below.
     */
    @POST("classGradeService/userMoveClass")
    Single<BaseDto> getMyClassUserReplace(@Body RequestBody classUser);

    /**
     * The class list is read as RecommendedReadingClassBean, the same type that getFfCourseClass
     * and getRecommendedReadingClass use, though each posts to a different path.
     */
    @POST("classGradeService/getClassList")
    Single<RecommendedReadingClassBean> getMyClassUserReplaceClass(@Body RequestBody classList);

    /**
     * This adds a class book recommendation under classGradeService and returns a raw BaseDto.
     */
    @POST("classGradeService/addClassBookRecommend")
    Single<BaseDto> getNewRecommendedReading(@Body RequestBody recommend);

    //消息列表
    @POST("messageService/getMessageList")
    Single<JpushListBean> getOtherMessageList(@Body RequestBody message);

    /**
     * The class user pay list is read as PaymentRecordsBean.
     */
    @POST("classGradeService/getClassUserPayList")
    Single<PaymentRecordsBean> getPaymentRecords(@Body RequestBody payList);

    /**
     * This posts to userService/getCampCourseMineList but reads the reply as XunLingYingData, the
     * same type the camp list uses.
     */
    @POST("userService/getCampCourseMineList")
    Single<XunLingYingData> getPurchasedXly(@Body RequestBody purchased);

    //二维码
    @POST("userService/showQRCodeInfo")
    Single<QrCodeBean> getQrCodeInfo(@Body RequestBody qrCode);

    /**
     * This posts to updateUserIdentity and reads the reply as QrCodeOpenBean. getQrCodeInfo above
     * reads showQRCodeInfo instead.
     */
    @POST("userService/updateUserIdentity")
    Single<QrCodeOpenBean> getQrCodeOpen(@Body RequestBody qrCode);

    /**
     * The reading star list is read as TrainingReadingStarDto.
     */
    @POST("campService/getReadingStarList")
    Single<TrainingReadingStarDto> getReadingStarList(@Body RequestBody readingStar);

    /**
     * The everyday recommendation list is read as RecommendListDto.
     */
    @POST("homePageService/getRecommendEveryList")
    Single<RecommendListDto> getRecommendEveryList(@Body RequestBody recommendList);

    //推荐阅读
    @POST("classGradeService/getTeacherClassRecommendBookList")
    Single<RecommendedReadingBean> getRecommendedReading(@Body RequestBody recommend);

    /**
     * The teacher class grade list is read as RecommendedReadingClassBean.
     */
    @POST("classGradeService/getTeacherClassGradeList")
    Single<RecommendedReadingClassBean> getRecommendedReadingClass(@Body RequestBody recommend);

    /**
     * Despite the method name, this path is getClassBookFinishUserList, read as
     * RecommendedReadingFragmentBean. The getClassRecommendBookDetails path belongs to
     * getRecommendedReadingDetails below.
     */
    @POST("classGradeService/getClassBookFinishUserList")
    Single<RecommendedReadingFragmentBean> getRecommendedReadingDetail(@Body RequestBody recommend);

    /**
     * This is the path for recommended book details; compare the near-identical method name just
     * above.
     */
    @POST("classGradeService/getClassRecommendBookDetails")
    Single<RecommendedReadingDetail> getRecommendedReadingDetails(@Body RequestBody recommend);

    /**
     * The user class recommended book list is read as RecommendedReadingUserDetail. The path
     * string is used verbatim, so its spelling must match the server exactly.
     */
    @POST("classGradeService/getUserClssRecommendBookList")
    Single<RecommendedReadingUserDetail> getRecommendedReadingUserDetail(@Body RequestBody recommend);

    /**
     * The class book finish list is read as RecommendedReadingUserFragmentBean.
     */
    @POST("classGradeService/getClassBookFinishList")
    Single<RecommendedReadingUserFragmentBean> getRecommendedReadingUserDetails(@Body RequestBody recommend);

    //自习室
    @POST("studyRoomService/getRoomDetail")
    Single<BaseDto<LivePushBean.Data>> getRoomDetails(@Body RequestBody room);

    /**
     * The room user list comes from the getRoomUserListLast path and is read as RoomUserBean.
     */
    @POST("studyRoomService/getRoomUserListLast")
    Single<RoomUserBean> getRoomUserList(@Body RequestBody room);

    /**
     * This uses the same campService/getCampList path as getCampList, but reads the reply as
     * SelectedTopicsBean instead of XunLingYingData.
     */
    @POST("campService/getCampList")
    Single<SelectedTopicsBean> getSelectedTopics(@Body RequestBody selectedTopics);

    /**
     * This uses the same getSignImgListNew path as getDignInList, but keeps the reply as a raw
     * BaseDto rather than SingInListPictureBean.
     */
    @POST("signinService/getSignImgListNew")
    Single<BaseDto> getShareNum(@Body RequestBody shareNum);

    //老师班级
    @POST("classGradeService/getClassGradeList")
    Single<TeacherClassBean> getTeacherClass(@Body RequestBody teacherClass);

    /**
     * Class detail is read as ClassDetailBean. getUserClassDetail below reads the same type from
     * getUserClassDetails.
     */
    @POST("classGradeService/getClassDetails")
    Single<ClassDetailBean> getTeacherClassDetail(@Body RequestBody teacherClass);

    /**
     * Tutoring courses by type share the AgencyAllCourseListBean reply type with
     * getAgencyAllCourseList.
     */
    @POST("homePageService/getTutoringCourseListByTypeId")
    Single<AgencyAllCourseListBean> getTutoringCourseListByTypeId(@Body RequestBody tutoringCourse);

    //完善资料
    @POST("userService/perfectInformation")
    Single<BaseDto> getUpLoadLove(@Body RequestBody upLoadLove);

    /**
     * This updates QR code info and reads the reply as ChangeQrCode rather than a raw BaseDto.
     */
    @POST("userService/updateUserQRCodeInfo")
    Single<ChangeQrCode> getUpQrCode(@Body RequestBody qrCode);

    /**
     * This user-side class detail uses the same ClassDetailBean type as getTeacherClassDetail,
     * from a different path.
     */
    @POST("classGradeService/getUserClassDetails")
    Single<ClassDetailBean> getUserClassDetail(@Body RequestBody userClass);

    /**
     * This reads classGradeService/getClassUserList as UserListBean. getFfCourseClassUser calls
     * tutoringCourseService/getClassUserList instead.
     */
    @POST("classGradeService/getClassUserList")
    Single<UserListBean> getUserClassList(@Body RequestBody userClass);

    //会员购买记录
    @POST("userService/getUserVipBuyLog")
    Single<UserVipBuylog> getUserVipBuyLog(@Body RequestBody vipBuyLog);

    //会员变更记录
    @POST("userService/getUserVipChangLogList")
    Single<VipChangeRecordBean> getVipChangeData(@Body RequestBody vipChange);

    //提现
    @POST("userPushInComeService/checkUserIncomeMoney")
    Single<BaseDto> getWithDrawal(@Body RequestBody withDrawal);

    /**
     * The withdrawal log is read as WithDrawalRecordBean.
     */
    @POST("userPushInComeService/getUserPushLogList")
    Single<WithDrawalRecordBean> getWithDrawalRecord(@Body RequestBody withDrawal);

    /**
     * This posts to userWithdraw. userWithdrawByAlipay, at the end of the interface, is a separate
     * path with the same raw BaseDto reply.
     */
    @POST("userPushInComeService/userWithdraw")
    Single<BaseDto> getWithDrawals(@Body RequestBody withDrawal);

    //保存推送注册id
    @POST("userService/saveJpushRegisterId")
    Single<LoginBean> imPush(@Body RequestBody registerId);

    //第三方注册绑定手机号
    @POST("userService/registerThrid")
    Single<LoginBean> mobileBindLogin(@Body RequestBody bindLogin);

    //是否已第三方注册
    @POST("userService/isThirdRegister")
    Single<BaseDto> orLogin(@Body RequestBody thirdRegister);

    /**
     * The reply is typed as BaseDto<PaymentUseStatusModel>, so Retrofit passes the full
     * parameterized type to the converter. The payload arrives already as PaymentUseStatusModel,
     * with no cast from a raw BaseDto needed.
     */
    @POST("userPushInComeService/getPaymentUseStatus")
    Single<BaseDto<PaymentUseStatusModel>> paymentUseStatus(@Body RequestBody paymentStatus);

    /**
     * The points activity rule list is read as JfhdBean.
     */
    @POST("pointsActiveService/getPointsActiveRuleList")
    Single<JfhdBean> pointActiveRuleList(@Body RequestBody ruleList);

    /**
     * The reply is BaseDto<QuickJoinBean.Data>, typed the same way as getRoomDetails. userExitRoom
     * further down posts to the matching exit path.
     */
    @POST("studyRoomService/quickJoinRoom")
    Single<BaseDto<QuickJoinBean.Data>> quickJoinRoom(@Body RequestBody room);

    /**
     * This starts MCU mix transcoding through studyRoomService; the reply is a raw BaseDto.
     */
    @POST("studyRoomService/startMCUMixTranscode")
    Single<BaseDto> startMCUMixTranscode(@Body RequestBody transcode);

    /**
     * This is the start path under the same service as endUserWheat. Unlike endUserWheat, it
     * returns no typed payload.
     */
    @POST("studyRoomService/startUserWheat")
    Single<BaseDto> startUserWheat(@Body RequestBody startWheat);

    //上传播放时长和播放记录
    @POST("bookService/addBookVideoRunningTime")
    Single<BaseDto> upLoadBookVideoRunningTimeRecord(@Body RequestBody runningTime);

    /**
     * This is the start call for tutoring course play, posted to startVideoTime.
     * upLoadFfCourseRunningTime reports the duration separately.
     */
    @POST("tutoringCourseService/startVideoTime")
    Single<BaseDto> upLoadFfCoursePlayRecord(@Body RequestBody playRecord);

    /**
     * This reports tutoring course running time, and the reply is a raw BaseDto.
     */
    @POST("tutoringCourseService/addUserCourseRunningTime")
    Single<BaseDto> upLoadFfCourseRunningTime(@Body RequestBody runningTime);

    /**
     * This FM start call pairs by path with upLoadFmRunningTime below. Like the tutoring course
     * start call, it returns a raw BaseDto.
     */
    @POST("frequencyModulationService/fmStartTime")
    Single<BaseDto> upLoadFmPlayRecord(@Body RequestBody playRecord);

    /**
     * This reports FM running time through addFMRunningTime.
     */
    @POST("frequencyModulationService/addFMRunningTime")
    Single<BaseDto> upLoadFmRunningTime(@Body RequestBody runningTime);

    /**
     * This book play start call returns NextStatusBookBean, as upLoadXunLianYingPlayRecord does.
     * The tutoring course and FM start calls return a raw BaseDto instead.
     */
    @POST("bookService/startVedioTime")
    Single<NextStatusBookBean> upLoadVideoPlayStart(@Body RequestBody playStart);

    /**
     * This reports learningMethodService running time. The variant below posts to a separate path
     * that ends in ForVideo.
     */
    @POST("learningMethodService/saveLearningMethodRunninTime")
    Single<BaseDto> upLoadXfzlRunningTime(@Body RequestBody runningTime);

    /**
     * This is the video variant of upLoadXfzlRunningTime and uses its own path.
     */
    @POST("learningMethodService/saveLearningMethodRunninTimeForVideo")
    Single<BaseDto> upLoadXfzlVideoRunningTime(@Body RequestBody runningTime);

    /**
     * This reports camp course running time through addCampCourseRunningTime.
     */
    @POST("campService/addCampCourseRunningTime")
    Single<BaseDto> upLoadXlyCourseRunningTime(@Body RequestBody runningTime);

    /**
     * This is the camp course start call, which reads NextStatusBookBean just as
     * upLoadVideoPlayStart does.
     */
    @POST("campService/campCourseStartTime")
    Single<NextStatusBookBean> upLoadXunLianYingPlayRecord(@Body RequestBody playRecord);

    /**
     * This is the exit call for a study room, under the same studyRoomService prefix as
     * quickJoinRoom.
     */
    @POST("studyRoomService/userExitRoom")
    Single<BaseDto> userExitRoom(@Body RequestBody room);

    /**
     * This joins a camp, and the reply is a raw BaseDto.
     */
    @POST("campService/userJoinCamp")
    Single<BaseDto> userJoinCamp(@Body RequestBody joinCamp);

    /**
     * This is the first of eight liveStreamingService user actions. Each of them posts a
     * caller-built body and receives a raw BaseDto.
     */
    @POST("liveStreamingService/userJoinLiveStream")
    Single<BaseDto> userJoinLiveStream(@Body RequestBody liveStream);

    /**
     * This is the leave action; like join, it carries the stream only through the body.
     */
    @POST("liveStreamingService/userLeaveLiveStream")
    Single<BaseDto> userLeaveLiveStream(@Body RequestBody liveStream);

    /**
     * This is the pause action, a separate path from leave and stop.
     */
    @POST("liveStreamingService/userPauseLiveStream")
    Single<BaseDto> userPauseLiveStream(@Body RequestBody liveStream);

    //分享
    @POST("commonService/userShare")
    Single<BaseDto> userShare(@Body RequestBody share);

    /**
     * Live stream sharing is distinct from the general userShare call under commonService.
     */
    @POST("liveStreamingService/userShareLiveStream")
    Single<BaseDto> userShareLiveStream(@Body RequestBody liveStream);

    /**
     * This is the start action, paired by path with userStopLiveStream.
     */
    @POST("liveStreamingService/userStartLiveStream")
    Single<BaseDto> userStartLiveStream(@Body RequestBody liveStream);

    /**
     * This start-pull action is paired by path with userStopPullLiveStream.
     */
    @POST("liveStreamingService/userStartPullLiveStream")
    Single<BaseDto> userStartPullLiveStream(@Body RequestBody liveStream);

    /**
     * This is the stop action for a stream started through userStartLiveStream.
     */
    @POST("liveStreamingService/userStopLiveStream")
    Single<BaseDto> userStopLiveStream(@Body RequestBody liveStream);

    /**
     * This stop-pull action closes what userStartPullLiveStream began.
     */
    @POST("liveStreamingService/userStopPullLiveStream")
    Single<BaseDto> userStopPullLiveStream(@Body RequestBody liveStream);

    //支付宝提现
    @POST("userPushInComeService/userWithdrawByAlipay")
    Single<BaseDto> userWithdrawByAlipay(@Body RequestBody withDrawal);
}
