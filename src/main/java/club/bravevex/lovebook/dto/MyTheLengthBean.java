/*
 * Holds a per-user summary of counts, flags, points, VIP state and school details as Gson maps it
 * from a response. BaseDto is parameterized with the nested ResultBean, so the response's data
 * body lands in one ResultBean. Fields are public and carry @Expose, so Gson fills them directly
 * by reflection and the getters and setters are only a convenience for Java callers. No method
 * here computes or checks anything.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MyTheLengthBean extends BaseDto<MyTheLengthBean.ResultBean> {
    /**
     * Every value keeps its wire form. Counts such as bookCollectAmount stay strings (e.g. "1" or
     * "365"), so callers must parse them and handle null when a key is absent. Only messageAmount
     * and totalPoints are ints, and these fall back to 0 instead.
     */
    public  static class ResultBean {
        /**
         * bookCollectAmount : 1
         * bookFinishAmount : 1
         * isClassbookRecommend : 0
         * isClassUser : 0
         * isHaveCourse : 1
         * isHostUser : 0
         * isUserCourse : 1
         * registerDays : 365
         * runningTime : 6196
         * videoHistoryAmount : 0
         */
        @Expose
        public String bookCollectAmount;
        @Expose
        public String bookFinishAmount;
        @Expose
        public String isClassbookRecommend;
        @Expose
        public String isClassUser;
        @Expose
        public String isHaveCourse;
        @Expose
        public String isHostUser;
        @Expose
        public String isUserCourse;
        /**
         * Kept as text, so a day-based computation needs Integer.parseInt plus a guard for null or
         * non-numeric input.
         */
        @Expose
        public String registerDays;
        @Expose
        public String runningTime;
        @Expose
        public String videoHistoryAmount;
        @Expose
        public String isNewUser;//	字符串型 	Y/N 是否新注册用户
        @Expose
        public String profitAmount;//	字符串型 	累计盈利。《单位：元》
        @Expose
        public String influenceAmount;//	字符串型 	累计影响。《单位：次》

        @Expose
        public String userVipType;//	字符串型 	1 是Vip ，2：不是
        /**
         * Inside this class the simple name refers to the package-level VipBuyGiveInfoBean type,
         * not PayPriceBean's nested class of the same name. Gson matches on the field name
         * vipBuyGiveInfo, not on the accessors getVipBuyGiveInfoBean/setVipBuyGiveInfoBean, so
         * renaming the accessors does not change parsing.
         */
        @Expose
        public VipBuyGiveInfoBean vipBuyGiveInfo;
        /**
         * Stays null when the response has no advertisingInfo object, so callers must check it
         * before reading its fields.
         */
        @Expose
        public AdvertisingInfoBean advertisingInfo;
        @Expose
        public String isSignin;//	字符串型	返回： N-今天还没有签到 Y-已签到
        @Expose
        public String signPoints;//	字符串型	打卡送豆数
        @Expose
        public String vipGiveYear;//	字符串型	0=用户非赠送获得Vip身份，否则返回赠送的年卡VIP数量
        /**
         * Stays null, not an empty list, when the key is missing.
         */
        @Expose
        public List<ExcellentCourse> excellentCourseList;//	显示运营配置的文本和对应课程图片

        @Expose
        public String isNewVersion;//	字符串型 	Y/N 是否是新版本
        /**
         * This is a primitive int. A missing key leaves 0, and a non-numeric value makes Gson
         * throw while parsing instead of storing the text.
         */
        @Expose
        public int messageAmount;//	消息个数（小红点）
        @Expose
        public String isReader;//	字符串型 	“Y”,老师在点读系统创建了对应书籍
        @Expose
        public String isNewPointsActive;//	字符串型 	积分新功能是否已经开启

        /**
         * Another primitive int, so an absent key and an explicit 0 look the same.
         */
        @Expose
        public int totalPoints;//	积分

        /**
         * Stays null when the key is absent.
         */
        @Expose
        public SchoolInfo schoolInfo;

        /**
         * Has no accessors, so schoolName and schoolLogoUrl are read straight from the public
         * fields.
         */
        public static class SchoolInfo{
            @Expose
            public String schoolName;
            @Expose
            public String schoolLogoUrl;
        }

        public String getIsReader() {
            return isReader;
        }

        public void setIsReader(String isReader) {
            this.isReader = isReader;
        }

        public AdvertisingInfoBean getAdvertisingInfo() {
            return advertisingInfo;
        }

        public void setAdvertisingInfo(AdvertisingInfoBean advertisingInfo) {
            this.advertisingInfo = advertisingInfo;
        }

        /**
         * Five string fields for one advertisement's image and share data, each null when its key
         * is absent. The accessors read and write the fields unchanged, so shareImgurl keeps its
         * wire casing in getShareImgurl.
         */
        public static class AdvertisingInfoBean{

            @Expose
            public String imgUrl;
            @Expose
            public String shareImgurl;
            @Expose
            public String shareUrl;
            @Expose
            public String shareName;
            @Expose
            public String shareDesc;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getShareImgurl() {
                return shareImgurl;
            }

            public void setShareImgurl(String shareImgurl) {
                this.shareImgurl = shareImgurl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getShareName() {
                return shareName;
            }

            public void setShareName(String shareName) {
                this.shareName = shareName;
            }

            public String getShareDesc() {
                return shareDesc;
            }

            public void setShareDesc(String shareDesc) {
                this.shareDesc = shareDesc;
            }
        }


        public VipBuyGiveInfoBean getVipBuyGiveInfoBean() {
            return vipBuyGiveInfo;
        }

        public String getUserVipType() {
            return userVipType;
        }

        public void setUserVipType(String userVipType) {
            this.userVipType = userVipType;
        }

        public void setVipBuyGiveInfoBean(VipBuyGiveInfoBean vipBuyGiveInfo) {
            this.vipBuyGiveInfo = vipBuyGiveInfo;
        }

        public String getInfluenceAmount() {
            return influenceAmount;
        }

        public void setInfluenceAmount(String influenceAmount) {
            this.influenceAmount = influenceAmount;
        }

        public String getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(String isNewUser) {
            this.isNewUser = isNewUser;
        }

        public String getProfitAmount() {
            return profitAmount;
        }

        public void setProfitAmount(String profitAmount) {
            this.profitAmount = profitAmount;
        }

        public String getRegisterDays() {
            return registerDays;
        }

        public void setRegisterDays(String registerDays) {
            this.registerDays = registerDays;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it show up in
         * this bean.
         */
        public List<ExcellentCourse> getExcellentCourseList() {
            return excellentCourseList;
        }

        public void setExcellentCourseList(List<ExcellentCourse> excellentCourseList) {
            this.excellentCourseList = excellentCourseList;
        }

        public String getBookCollectAmount() {
            return bookCollectAmount;
        }

        public void setBookCollectAmount(String bookCollectAmount) {
            this.bookCollectAmount = bookCollectAmount;
        }

        public String getVideoHistoryAmount() {
            return videoHistoryAmount;
        }

        public void setVideoHistoryAmount(String videoHistoryAmount) {
            this.videoHistoryAmount = videoHistoryAmount;
        }

        public String getSignPoints() {
            return signPoints;
        }

        public void setSignPoints(String signPoints) {
            this.signPoints = signPoints;
        }

        public String getVipGiveYear() {
            return vipGiveYear;
        }

        public void setVipGiveYear(String vipGiveYear) {
            this.vipGiveYear = vipGiveYear;
        }

        public String getIsNewVersion() {
            return isNewVersion;
        }

        public void setIsNewVersion(String isNewVersion) {
            this.isNewVersion = isNewVersion;
        }

        public String getBookFinishAmount() {
            return bookFinishAmount;
        }

        public void setBookFinishAmount(String bookFinishAmount) {
            this.bookFinishAmount = bookFinishAmount;
        }

        /**
         * Returns the raw int, which is 0 when the response had no totalPoints key.
         */
        public int getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        public String getRunningTime() {
            return runningTime;
        }

        public void setRunningTime(String runningTime) {
            this.runningTime = runningTime;
        }

        public String getIsSignin() {
            return isSignin;
        }

        public void setIsSignin(String isSignin) {
            this.isSignin = isSignin;
        }

        public int getMessageAmount() {
            return messageAmount;
        }

        public void setMessageAmount(int messageAmount) {
            this.messageAmount = messageAmount;
        }
    }
}
