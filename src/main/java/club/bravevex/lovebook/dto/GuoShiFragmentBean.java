/*
 * Gson binding for a layered payload. ResultBean groups two app-bar lists in AppbarMapBean, a
 * separate AppbarBigFourListBean list, free books, custom columns with nested book lists, and
 * three untyped lists. Its fields carry @SerializedName but no @Expose, so they are read only by a
 * Gson that does not limit itself to @Expose fields. The nested types are separate classes from
 * the similarly named ones in GuoShiHomeBean and cannot be swapped for them.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuoShiFragmentBean extends BaseDto<GuoShiFragmentBean.ResultBean> {


    public static class ResultBean {

        /**
         * Holds two app-bar lists whose element types, AppbarLineOneListBean and
         * AppbarLineSecondListBean, are distinct classes with identical fields.
         */
        @SerializedName("appbarMap")
        public AppbarMapBean appbarMap;
        /**
         * isSignin, isChecking and isClassbookRecommend are kept as strings, so the server's flag
         * values pass through unparsed.
         */
        @SerializedName("isSignin")
        public String isSignin;
        @SerializedName("isChecking")
        public String isChecking;
        @SerializedName("isClassbookRecommend")
        public String isClassbookRecommend;
        @SerializedName("bookFreeList")
        public List<BookFreeListBean> bookFreeList;
        @SerializedName("appbarBigFourList")
        public List<AppbarBigFourListBean> appbarBigFourList;
        /**
         * The wildcard element type gives Gson no class to bind to. Entries in learningMethodList,
         * subjectMarketList and timeManageList therefore arrive as Gson's generic values (maps for
         * objects, plus strings, numbers, booleans and lists), not as beans.
         */
        @SerializedName("learningMethodList")
        public List<?> learningMethodList;
        @SerializedName("customColumnList")
        public List<CustomColumnListBean> customColumnList;
        @SerializedName("subjectMarketList")
        public List<?> subjectMarketList;
        @SerializedName("timeManageList")
        public List<?> timeManageList;

        public static class AppbarMapBean {
            @SerializedName("appbarLineSecondList")
            public List<AppbarLineSecondListBean> appbarLineSecondList;
            @SerializedName("appbarLineOneList")
            public List<AppbarLineOneListBean> appbarLineOneList;

            /**
             * Field-for-field the same as AppbarLineOneListBean and AppbarBigFourListBean, yet a
             * distinct class, so a list of one cannot be assigned to a field typed with another.
             */
            public static class AppbarLineSecondListBean {

                @SerializedName("appbarName")
                public String appbarName;
                @SerializedName("appbarImgurl")
                public String appbarImgurl;
                @SerializedName("linkUrl")
                public String linkUrl;
                @SerializedName("linkType")
                public String linkType;
                @SerializedName("linkId")
                public String linkId;
                @SerializedName("exhibitionLine")
                public String exhibitionLine;
            }

            public static class AppbarLineOneListBean {

                @SerializedName("appbarName")
                public String appbarName;
                @SerializedName("appbarImgurl")
                public String appbarImgurl;
                @SerializedName("linkUrl")
                public String linkUrl;
                @SerializedName("linkType")
                public String linkType;
                @SerializedName("linkId")
                public String linkId;
                @SerializedName("exhibitionLine")
                public String exhibitionLine;
            }
        }

        /**
         * isFinish is an int, so a missing key reads as 0; every other field, including clickRate
         * and createTime, stays a string. Unlike BookListBean below, this type has a userId.
         */
        public static class BookFreeListBean {

            @SerializedName("isFinish")
            public int isFinish;
            @SerializedName("spread")
            public String spread;
            @SerializedName("moduleId")
            public String moduleId;
            @SerializedName("bookId")
            public String bookId;
            @SerializedName("bookName")
            public String bookName;
            @SerializedName("bookCommentLast")
            public String bookCommentLast;
            @SerializedName("userId")
            public String userId;
            @SerializedName("clickRate")
            public String clickRate;
            @SerializedName("typeId")
            public String typeId;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("imageUrl")
            public String imageUrl;
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @SerializedName("bookCommentIdLast")
            public String bookCommentIdLast;
        }

        public static class AppbarBigFourListBean {

            @SerializedName("appbarName")
            public String appbarName;
            @SerializedName("appbarImgurl")
            public String appbarImgurl;
            @SerializedName("linkUrl")
            public String linkUrl;
            @SerializedName("linkType")
            public String linkType;
            @SerializedName("linkId")
            public String linkId;
            @SerializedName("exhibitionLine")
            public String exhibitionLine;
        }

        public static class CustomColumnListBean {

            @SerializedName("columnsId")
            public String columnsId;
            /**
             * pageNo and pageSize are ints while minNum stays a string; a missing numeric key
             * reads as 0.
             */
            @SerializedName("pageNo")
            public int pageNo;
            @SerializedName("pageSize")
            public int pageSize;
            @SerializedName("minNum")
            public String minNum;
            @SerializedName("columnsDesc")
            public String columnsDesc;
            @SerializedName("homePageStyle")
            public String homePageStyle;
            @SerializedName("secondPageStyle")
            public String secondPageStyle;
            @SerializedName("columnsImgurl")
            public String columnsImgurl;
            @SerializedName("columnsTitle")
            public String columnsTitle;
            @SerializedName("shareUrl")
            public String shareUrl;
            @SerializedName("bookList")
            public List<BookListBean> bookList;

            /**
             * Has the same fields as BookFreeListBean except userId, so Gson drops a userId key
             * inside a column's book entries.
             */
            public static class BookListBean {

                @SerializedName("isFinish")
                public int isFinish;
                @SerializedName("spread")
                public String spread;
                @SerializedName("moduleId")
                public String moduleId;
                @SerializedName("bookId")
                public String bookId;
                @SerializedName("bookName")
                public String bookName;
                @SerializedName("bookCommentLast")
                public String bookCommentLast;
                @SerializedName("clickRate")
                public String clickRate;
                @SerializedName("typeId")
                public String typeId;
                @SerializedName("createTime")
                public String createTime;
                @SerializedName("imageUrl")
                public String imageUrl;
                @SerializedName("bookAuthor")
                public String bookAuthor;
                @SerializedName("bookCommentIdLast")
                public String bookCommentIdLast;
            }
        }
    }
}
