/*
 * Gson-mapped model of a flatter home-screen response. Instead of a list of plates, Data names
 * each section directly: school header, custom app bar, carousel wrapper, latest updates, tutoring
 * course groups, courses, monthly picks, daily recommendation and more. Favorites, audio items and
 * live streams reuse nested types from HomeDto, so those parts parse the same way in both models
 * and LiveStreamBean.convert works here too. Other types are redeclared locally with matching
 * fields, which makes them distinct types from their HomeDto counterparts. There is no logic here,
 * and values are mostly raw strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Binds this file's Data as BaseDto's type argument, so the same base serves both home-screen
 * models.
 */
public class HomeDtoNew extends BaseDto<HomeDtoNew.Data> {

    /**
     * Each section is one field rather than an entry in a plate list. A section whose key is
     * absent from the JSON stays null.
     */
    public static class Data {
        /**
         * Names the key explicitly, unlike HomeDto.Data, but it reads the same JSON key either
         * way.
         */
        @Expose
        @SerializedName("isClassbookRecommend")
        public String isClassbookRecommend;
        @Expose
        @SerializedName("isSignin")
        public String isSignin;
        @Expose
        @SerializedName("isNewUser")
        public String isNewUser;//是否是新用户
        //首页顶部app信息
        @Expose
        @SerializedName("schoolInfo")
        public SchoolInfoBean schoolInfo;
        //首页app顶部入口模块
        @Expose
        @SerializedName("appbarCustomList")
        public List<AppbarCustomListBean> appbarCustomList;
        //首页轮播图
        @Expose
        @SerializedName("carouseInfo")
        public CarouseInfoBean carouseInfo;
        //最近更新模块
        @Expose
        @SerializedName("lastUpdateMap")
        public LastUpdateMapBean lastUpdateMap;
        /**
         * One card per response. The fields match HomeDto's AcrossColumnInfoMapBean, but the type
         * is separate.
         */
        @Expose
        @SerializedName("acrossColumnInfoMap")
        public AcrossColumnInfoMapBean acrossColumnInfoMap;
        /**
         * A list of groups, each holding its own tutoringCourseList. Callers must check both
         * levels for null.
         */
        @Expose
        @SerializedName("tutoringCourseTypeList")
        public List<TutoringCourseTypeListBean> tutoringCourseTypeList;
        /**
         * Depends on HomeDto's nested BookListBean, so any change there alters how favorites parse
         * here too.
         */
        @Expose
        @SerializedName("userFavoriteList")
        public List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> userFavoriteList;
        @Expose
        @SerializedName("fmList")
        public List<HomeDto.Data.PlateListBean.FmListBean> fmList;
        //每日推荐
        @Expose
        @SerializedName("recommendEverydayInfo")
        public RecommendEverydayInfoBean recommendEverydayInfo;
        /**
         * A flat course list with no grouping. Its element type lacks the audioTime field that
         * grouped courses carry.
         */
        @Expose
        @SerializedName("customTutoringCourseList")
        public List<CustomTutoringCourseListBean> customTutoringCourseList;
        //每月精选
        @Expose
        @SerializedName("monthChoicenessList")
        public List<LastUpdateMapBean.NewCampInfoBean> monthChoicenessList;
        @Expose
        @SerializedName("liveStreamList")
        public List<HomeDto.Data.PlateListBean.LiveStreamBean> liveStreamList;
        // 首页logo和名称
        public static class SchoolInfoBean {
            @Expose
            @SerializedName("schoolId")
            public String schoolId;
            @Expose
            @SerializedName("schoolName")
            public String schoolName;
            @Expose
            @SerializedName("schoolLogoUrl")
            public String schoolLogoUrl;
            @Expose
            @SerializedName("schoolImgCoverUrl")
            public String schoolImgCoverUrl;
            @Expose
            @SerializedName("schoolSlogan")
            public String schoolSlogan;
        }

        /**
         * HomeDto splits app-bar entries across appbarList, appbarLineOneList and
         * appbarLineSecondList. Here all entries arrive in one list, and each entry adds appbarId
         * and exhibitionLine.
         */
        public static class AppbarCustomListBean {
            @Expose
            @SerializedName("appbarId")
            public String appbarId;
            @Expose
            @SerializedName("appbarName")
            public String appbarName;
            @Expose
            @SerializedName("appbarImgurl")
            public String appbarImgurl;
            /**
             * A plain string. Any grouping of entries by it is left to the caller.
             */
            @Expose
            @SerializedName("exhibitionLine")
            public String exhibitionLine;
            @Expose
            @SerializedName("linkType")
            public String linkType;
            @Expose
            @SerializedName("linkId")
            public String linkId;
            @Expose
            @SerializedName("linkUrl")
            public String linkUrl;
        }

        /**
         * Wraps the carousel list with a carouseType string, so callers reach the entries through
         * carouseInfo.carouselList.
         */
        public static class CarouseInfoBean {
            @Expose
            public String carouseType;
            @Expose
            @SerializedName("carouselList")
            public List<CarouselListBean> carouselList;

            /**
             * Same fields as HomeDto's CarouselListBean, but a separate type. orderNum is still
             * text and needs numeric parsing before sorting.
             */
            public static class CarouselListBean {
                @Expose
                @SerializedName("carouselId")
                public String carouselId;
                @Expose
                @SerializedName("carouselInfo")
                public String carouselInfo;
                @Expose
                @SerializedName("carouselUrl")
                public String carouselUrl;
                @Expose
                @SerializedName("linkType")
                public String linkType;
                @Expose
                @SerializedName("linkId")
                public String linkId;
                @Expose
                @SerializedName("imageUrl")
                public String imageUrl;
                @Expose
                @SerializedName("orderNum")
                public String orderNum;
                @Expose
                @SerializedName("carouselStatus")
                public String carouselStatus;
                @Expose
                @SerializedName("backTone")
                public String backTone;
            }
        }

        /**
         * Holds at most one new camp and one new book, each a single object rather than a list.
         */
        public static class LastUpdateMapBean {
            @Expose
            @SerializedName("newCampInfo")
            public NewCampInfoBean newCampInfo;
            @Expose
            @SerializedName("newBookInfo")
            public NewBookInfoBean newBookInfo;

            /**
             * Also the element type of monthChoicenessList, so monthly picks and the latest camp
             * parse identically.
             */
            public static class NewCampInfoBean {
                @Expose
                @SerializedName("campId")
                public String campId;
                @Expose
                public String courseAmount;
                @Expose
                @SerializedName("isFree")
                public String isFree;
                @Expose
                @SerializedName("campName")
                public String campName;
                @Expose
                @SerializedName("campDesc")
                public String campDesc;
                @Expose
                @SerializedName("campPlayAmount")
                public String campPlayAmount;
                @Expose
                @SerializedName("campImgurl")
                public String campImgurl;
                @Expose
                @SerializedName("campUserAmount")
                public String campUserAmount;
                /**
                 * The three money fields are strings and must be parsed before any calculation or
                 * comparison.
                 */
                @Expose
                @SerializedName("discountMoney")
                public String discountMoney;
                @Expose
                @SerializedName("markingMoney")
                public String markingMoney;
                @Expose
                @SerializedName("totalMoney")
                public String totalMoney;

            }

            /**
             * Unlike the book types in HomeDto, it carries shareImageUrl, explainPerson and
             * upTime.
             */
            public static class NewBookInfoBean {
                @Expose
                @SerializedName("moduleId")
                public String moduleId;
                @Expose
                @SerializedName("typeId")
                public String typeId;
                @Expose
                @SerializedName("bookId")
                public String bookId;
                @Expose
                @SerializedName("bookName")
                public String bookName;
                @Expose
                @SerializedName("imageUrl")
                public String imageUrl;
                @Expose
                @SerializedName("shareImageUrl")
                public String shareImageUrl;
                @Expose
                @SerializedName("clickRate")
                public String clickRate;
                @Expose
                @SerializedName("spread")
                public String spread;
                @Expose
                @SerializedName("bookAuthor")
                public String bookAuthor;
                @Expose
                @SerializedName("explainPerson")
                public String explainPerson;
                @Expose
                @SerializedName("userId")
                public String userId;
                @Expose
                @SerializedName("lengthOfTime")
                public String lengthOfTime;
                @Expose
                @SerializedName("upTime")
                public String upTime;
                /**
                 * Defaults to 0 when the key is missing, the same as the isFinish field in
                 * HomeDto.
                 */
                @Expose
                @SerializedName("isFinish")
                public int isFinish;// 书籍是否完本
            }
        }

        public static class AcrossColumnInfoMapBean {
            @Expose
            @SerializedName("acrossId")
            public String acrossId;
            @Expose
            @SerializedName("acrossTitle")
            public String acrossTitle;
            @Expose
            @SerializedName("acrossDesc")
            public String acrossDesc;
            @Expose
            @SerializedName("acrossImgurl")
            public String acrossImgurl;
            @Expose
            @SerializedName("linkType")
            public String linkType;
            @Expose
            @SerializedName("linkId")
            public String linkId;
            @Expose
            @SerializedName("linkUrl")
            public String linkUrl;
        }

        /**
         * A course group. Its own schoolId is read independently of the top-level schoolInfo.
         */
        public static class TutoringCourseTypeListBean {
            @Expose
            @SerializedName("tutoringCourseTypeId")
            public String tutoringCourseTypeId;
            @Expose
            @SerializedName("schoolId")
            public String schoolId;
            /**
             * The JSON key "typeName" fills a field called courseName. Renaming the field is
             * harmless, but changing the annotation changes which key is read.
             */
            @Expose
            @SerializedName("typeName")
            public String courseName;
            @Expose
            @SerializedName("tutoringCourseList")
            public List<TutoringCourseListBean> tutoringCourseList;


        }

        public static class TutoringCourseListBean {
            @Expose
            public String courseId;
            @Expose
            public String courseName;
            @Expose
            public String url;
            @Expose
            public String audioTime;
            @Expose
            public String shareUrl;
            @Expose
            public String coursePlayAmount;
            @Expose
            public String courseType;
            @Expose
            public String courseDays;
            @Expose
            public String createTime;
            @Expose
            public String imgUrl;
            @Expose
            public String userCanPlay;
            @Expose
            public String courseAuthType;
        }

        /**
         * Same fields as TutoringCourseListBean except audioTime, but a separate type.
         */
        public static class CustomTutoringCourseListBean {
            @Expose
            @SerializedName("courseId")
            public String courseId;
            @Expose
            @SerializedName("courseName")
            public String courseName;
            @Expose
            @SerializedName("url")
            public String url;
            @Expose
            @SerializedName("coursePlayAmount")
            public String coursePlayAmount;
            @Expose
            @SerializedName("courseType")
            public String courseType;
            @Expose
            @SerializedName("courseDays")
            public String courseDays;
            @Expose
            @SerializedName("createTime")
            public String createTime;
            @Expose
            public String imgUrl;
            @Expose
            public String shareUrl;
            @Expose
            public String userCanPlay;
            @Expose
            public String courseAuthType;
        }

        /**
         * Same fields as HomeDto's RecommendEverydayInfoBean, redeclared as its own type.
         */
        public static class RecommendEverydayInfoBean {
            @Expose
            @SerializedName("linkType")
            public String linkType;
            @Expose
            @SerializedName("linkId")
            public String linkId;
            @Expose
            @SerializedName("linkUrl")
            public String linkUrl;
            @Expose
            @SerializedName("recommendImgurl")
            public String recommendImgurl;
            @Expose
            @SerializedName("recommendId")
            public String recommendId;
            @Expose
            @SerializedName("recommendTitle")
            public String recommendTitle;
            @Expose
            @SerializedName("recommendDesc")
            public String recommendDesc;
            @Expose
            @SerializedName("updateTime")
            public String updateTime;
            @Expose
            public String columnsName;
        }
    }
}
