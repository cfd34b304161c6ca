/*
 * Holds one training camp's detail as Gson-mapped fields. Counts, money amounts and yes/no flags
 * are all strings defaulting to empty, while the three lists are nullable and start empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so Gson can
 * build the object and keep these defaults for keys missing from the JSON. A JSON null still makes
 * a list field null.
 */
data class XunLianYingDetail(
    //训练营介绍
    @Expose var campInfo:String="",
    //课程数量
    @Expose var courseAmount:String="",
    //评论人数
    @Expose var campCommentAmount:String="",
    //学习人数
    @Expose var campPlayAmount:String="",
    //是否可以免费
    @Expose var isFree:String="",
    //训练营id
    @Expose var campId:String="",
    //报名费用
    @Expose var totalMoney:String="",
    //班级码费用
    @Expose var markingMoney:String="",
    //训练营描述
    @Expose var campDesc:String="",
    //折扣价
    @Expose var discountMoney:String="",
    //是否已加入训练营
    @Expose var isJoinCamp:String="",
    //训练营名称
    @Expose var campName:String="",
    //训练营课程总时长
    @Expose var campCourseTime:String="",
    //训练营图片
    @Expose var campImgurl:String="",
    //训练营报名人数
    @Expose var campUserAmount:String="",
    //班级码分享链接
    @Expose var shareUrl:String="",
    //是否vip用户
    @Expose var isUserVip:String="",
    //是否是本校训练营用户
    @Expose var isSchoolCampUser:String="",
    //小客服链接
    @Expose var customerUrl:String="",
    //课程集合列表
    @Expose var campCourseList:MutableList<XunLianYingCourseBean>?  = mutableListOf(),
    @Expose var campUserList:MutableList<XunLianYingUserBean>?  = mutableListOf(),
    @Expose var campUserBuyList:MutableList<CampUserBuyBean>?  = mutableListOf(),
)
