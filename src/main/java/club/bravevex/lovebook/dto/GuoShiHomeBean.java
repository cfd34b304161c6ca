/*
 * Gson binding for a layered payload that parallels GuoShiFragmentBean but gives every list a
 * concrete element type. Data holds app-bar groups, camp-style lists, custom columns with book
 * lists, carousel entries and free books. All fields carry both @SerializedName and @Expose, so
 * they bind whether or not the Gson instance is restricted to exposed fields. Keys absent from the
 * response leave fields at null, 0 or false, and keys with no matching field are ignored.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuoShiHomeBean extends BaseDto<GuoShiHomeBean.Data> {

    public static class Data {

        /**
         * Unlike GuoShiFragmentBean, both app-bar rows here share one element type,
         * AppbarListBean.
         */
        @SerializedName("appbarMap")
        @Expose
        public AppbarMapBean appbarMap;
        /**
         * The flags stay strings. This type has no isChecking field, so that key is dropped if the
         * server sends it.
         */
        @SerializedName("isSignin")
        @Expose
        public String isSignin;
        @SerializedName("isClassbookRecommend")
        @Expose
        public String isClassbookRecommend;
        @SerializedName("appbarBigFourList")
        @Expose
        public List<AppbarBigFourListBean> appbarBigFourList;
        /**
         * learningMethodList, subjectMarketList and timeManageList are typed lists here, whereas
         * GuoShiFragmentBean keeps them as List<?>. Their element classes share most fields but
         * are distinct types.
         */
        @SerializedName("learningMethodList")
        @Expose
        public List<LearningMethodListBean> learningMethodList;
        @SerializedName("customColumnList")
        @Expose
        public List<CustomColumnListBean> customColumnList;
        @SerializedName("subjectMarketList")
        @Expose
        public List<SubjectMarketListBean> subjectMarketList;
        @SerializedName("timeManageList")
        @Expose
        public List<TimeManageListBean> timeManageList;
        /**
         * carouselList has no counterpart in GuoShiFragmentBean; it is null when the key is
         * absent.
         */
        @SerializedName("carouselList")
        @Expose
        public List<CarouselListBean> carouselList;
        @SerializedName("bookFreeList")
        @Expose
        public List<BookFreeListBean> bookFreeList;

        public static class AppbarMapBean {
            @SerializedName("appbarLineSecondList")
            @Expose
            public List<AppbarListBean> appbarLineSecondList;
            @SerializedName("appbarLineOneList")
            @Expose
            public List<AppbarListBean> appbarLineOneList;

            /**
             * Has appbarId but no exhibitionLine, so an exhibitionLine key in either app-bar row
             * is ignored. AppbarBigFourListBean below declares both.
             */
            public static class AppbarListBean {

                @SerializedName("appbarId")
                @Expose
                public String appbarId;
                @SerializedName("appbarName")
                @Expose
                public String appbarName;
                @SerializedName("appbarImgurl")
                @Expose
                public String appbarImgurl;
                @SerializedName("linkUrl")
                @Expose
                public String linkUrl;
                @SerializedName("linkType")
                @Expose
                public String linkType;
                @SerializedName("linkId")
                @Expose
                public String linkId;
            }
        }

        public static class AppbarBigFourListBean {

            @SerializedName("appbarId")
            @Expose
            public String appbarId;
            @SerializedName("appbarName")
            @Expose
            public String appbarName;
            @SerializedName("appbarImgurl")
            @Expose
            public String appbarImgurl;
            @SerializedName("linkUrl")
            @Expose
            public String linkUrl;
            @SerializedName("linkType")
            @Expose
            public String linkType;
            @SerializedName("linkId")
            @Expose
            public String linkId;
            @SerializedName("exhibitionLine")
            @Expose
            public String exhibitionLine;
        }

        /**
         * Every price and count field, such as markingMoney, discountMoney and campUserAmount, is
         * a String, so amounts arrive as the server's text with no numeric parsing. isFree is a
         * string flag as well.
         */
        public static class LearningMethodListBean {

            @SerializedName("campId")
            @Expose
            public String campId;
            @SerializedName("campName")
            @Expose
            public String campName;
            @SerializedName("campDesc")
            @Expose
            public String campDesc;
            @SerializedName("campImgurl")
            @Expose
            public String campImgurl;
            @SerializedName("markingMoney")
            @Expose
            public String markingMoney;
            @SerializedName("totalMoney")
            @Expose
            public String totalMoney;
            @SerializedName("discountMoney")
            @Expose
            public String discountMoney;
            @SerializedName("campPlayAmount")
            @Expose
            public String campPlayAmount;
            @SerializedName("campUserAmount")
            @Expose
            public String campUserAmount;
            @SerializedName("isFree")
            @Expose
            public String isFree;
        }

        /**
         * Has the same ten fields as LearningMethodListBean and TimeManageListBean, plus
         * courseAmount, which only this type declares.
         */
        public static class SubjectMarketListBean {

            @SerializedName("campId")
            @Expose
            public String campId;
            @SerializedName("campName")
            @Expose
            public String campName;
            @SerializedName("campDesc")
            @Expose
            public String campDesc;
            @SerializedName("campImgurl")
            @Expose
            public String campImgurl;
            @SerializedName("markingMoney")
            @Expose
            public String markingMoney;
            @SerializedName("totalMoney")
            @Expose
            public String totalMoney;
            @SerializedName("discountMoney")
            @Expose
            public String discountMoney;
            @SerializedName("campPlayAmount")
            @Expose
            public String campPlayAmount;
            @SerializedName("campUserAmount")
            @Expose
            public String campUserAmount;
            @SerializedName("isFree")
            @Expose
            public String isFree;
            @SerializedName("courseAmount")
            @Expose
            public String courseAmount;
        }

        /**
         * Field-identical to LearningMethodListBean yet a separate class, so instances of one
         * cannot stand in for the other without copying.
         */
        public static class TimeManageListBean {

            @SerializedName("campId")
            @Expose
            public String campId;
            @SerializedName("campName")
            @Expose
            public String campName;
            @SerializedName("campDesc")
            @Expose
            public String campDesc;
            @SerializedName("campImgurl")
            @Expose
            public String campImgurl;
            @SerializedName("markingMoney")
            @Expose
            public String markingMoney;
            @SerializedName("totalMoney")
            @Expose
            public String totalMoney;
            @SerializedName("discountMoney")
            @Expose
            public String discountMoney;
            @SerializedName("campPlayAmount")
            @Expose
            public String campPlayAmount;
            @SerializedName("campUserAmount")
            @Expose
            public String campUserAmount;
            @SerializedName("isFree")
            @Expose
            public String isFree;
        }

        /**
         * Declares the same keys as GuoShiFragmentBean.ResultBean.CustomColumnListBean in a
         * different order. Field order has no effect on how Gson matches keys.
         */
        public static class CustomColumnListBean {

            @SerializedName("columnsId")
            @Expose
            public String columnsId;
            @SerializedName("homePageStyle")
            @Expose
            public String homePageStyle;
            @SerializedName("columnsImgurl")
            @Expose
            public String columnsImgurl;
            @SerializedName("columnsTitle")
            @Expose
            public String columnsTitle;
            @SerializedName("columnsDesc")
            @Expose
            public String columnsDesc;
            @SerializedName("secondPageStyle")
            @Expose
            public String secondPageStyle;
            @SerializedName("minNum")
            @Expose
            public String minNum;
            /**
             * pageNo and pageSize are ints, so a missing key reads as 0. A quoted numeric value
             * such as "10" still parses, while non-numeric text fails the whole parse.
             */
            @SerializedName("pageNo")
            @Expose
            public int pageNo;
            @SerializedName("pageSize")
            @Expose
            public int pageSize;
            @SerializedName("shareUrl")
            @Expose
            public String shareUrl;
            @SerializedName("bookList")
            @Expose
            public List<BookListBean> bookList;

            /**
             * Lacks the userId that BookFreeListBean below declares; otherwise it has the same
             * twelve fields.
             */
            public static class BookListBean {

                @SerializedName("spread")
                @Expose
                public String spread;
                @SerializedName("moduleId")
                @Expose
                public String moduleId;
                @SerializedName("bookId")
                @Expose
                public String bookId;
                @SerializedName("bookName")
                @Expose
                public String bookName;
                @SerializedName("clickRate")
                @Expose
                public String clickRate;
                @SerializedName("typeId")
                @Expose
                public String typeId;
                @SerializedName("createTime")
                @Expose
                public String createTime;
                @SerializedName("imageUrl")
                @Expose
                public String imageUrl;
                @SerializedName("bookAuthor")
                @Expose
                public String bookAuthor;
                /**
                 * isFinish is the only numeric field in the row; a missing key reads as 0.
                 */
                @SerializedName("isFinish")
                @Expose
                public int isFinish;
                @SerializedName("bookCommentLast")
                @Expose
                public String bookCommentLast;
                @SerializedName("bookCommentIdLast")
                @Expose
                public String bookCommentIdLast;
            }
        }

        /**
         * orderNum is a String like every carousel field, so sorting on it as-is compares text and
         * puts "10" before "9".
         */
        public static class CarouselListBean {

            @SerializedName("carouselId")
            @Expose
            public String carouselId;
            @SerializedName("carouselInfo")
            @Expose
            public String carouselInfo;
            @SerializedName("carouselStatus")
            @Expose
            public String carouselStatus;
            @SerializedName("carouselUrl")
            @Expose
            public String carouselUrl;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("linkId")
            @Expose
            public String linkId;
            @SerializedName("orderNum")
            @Expose
            public String orderNum;
            @SerializedName("linkType")
            @Expose
            public String linkType;
            /**
             * The order of the two annotations does not matter; backTone binds to the backTone key
             * like the fields above.
             */
            @Expose
            @SerializedName("backTone")
            public String backTone;
        }

        /**
         * Its thirteen fields are the twelve of CustomColumnListBean.BookListBean plus userId,
         * which is declared last.
         */
        public static class BookFreeListBean {

            @SerializedName("spread")
            @Expose
            public String spread;
            @SerializedName("moduleId")
            @Expose
            public String moduleId;
            @SerializedName("bookId")
            @Expose
            public String bookId;
            @SerializedName("bookName")
            @Expose
            public String bookName;
            @SerializedName("clickRate")
            @Expose
            public String clickRate;
            @SerializedName("typeId")
            @Expose
            public String typeId;
            @SerializedName("createTime")
            @Expose
            public String createTime;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("bookAuthor")
            @Expose
            public String bookAuthor;
            @SerializedName("isFinish")
            @Expose
            public int isFinish;
            @SerializedName("bookCommentLast")
            @Expose
            public String bookCommentLast;
            @SerializedName("bookCommentIdLast")
            @Expose
            public String bookCommentIdLast;

            @SerializedName("userId")
            @Expose
            public String userId;

        }
    }

}
