/*
 * Gson-mapped model of a home-screen response in which the content arrives as a list of plates.
 * Each plate is one section and can carry carousel entries, app-bar entries in up to three lists,
 * audio items, free books, single column cards, a book column, live streams and favorites. The
 * payload sits in Data, which HomeDto supplies as BaseDto's type argument. Nearly every value is
 * kept as the raw JSON string, so callers must parse flags, counts and times themselves. The only
 * logic is LiveStreamBean.convert, which turns a stream and its hosts into the live service's
 * RoomInfo and AnchorInfo types.
 */
package club.bravevex.lovebook.dto;

import club.bravevex.lovebook.liveService.dto.AnchorInfo;
import club.bravevex.lovebook.liveService.dto.RoomInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds Data as the type argument of BaseDto and adds nothing else, so the shape of the payload is
 * defined entirely by the nested classes below.
 */
public class HomeDto extends BaseDto<HomeDto.Data> {

    public static class Data {
        @Expose
        public String isClassbookRecommend;
        /**
         * Each element has fields for every kind of section content, but only the keys present in
         * that plate's JSON are filled. Callers must null-check a sub-list before iterating it.
         */
        @Expose
        @SerializedName("plateList")
        public List<PlateListBean> plateList;
        @Expose
        @SerializedName("schoolInfo")
        public SchoolInfoBean schoolInfo;
        /**
         * Kept as the raw string from the server, so callers compare text instead of testing a
         * boolean.
         */
        @Expose
        @SerializedName("isSignin")
        public String isSignin;
        @Expose
        @SerializedName("isNewUser")
        public String isNewUser;//是否是新用户
        /**
         * One class holds the union of all section content kinds. The JSON decides which fields
         * are populated. Nothing in this class reads plateType or plateName.
         */
        public static class PlateListBean {
            @Expose
            @SerializedName("plateType")
            public String plateType;
            @Expose
            @SerializedName("plateName")
            public String plateName;
            @Expose
            @SerializedName("plateCommonId")
            public String plateCommonId;
            @Expose
            @SerializedName("carouselList")
            public List<CarouselListBean> carouselList;
            @Expose
            @SerializedName("appbarList")
            public List<AppbarListBean> appbarList;
            @Expose
            @SerializedName("fmList")
            public List<FmListBean> fmList;
            /**
             * Reuses AppbarListBean, so this list, appbarLineSecondList and appbarList all share
             * one element shape.
             */
            @Expose
            @SerializedName("appbarLineOneList")
            public List<AppbarListBean> appbarLineOneList;
            @Expose
            @SerializedName("appbarLineSecondList")
            public List<AppbarListBean> appbarLineSecondList;
            @Expose
            @SerializedName("bookFreeList")
            public List<BookFreeListBean> bookFreeList;
            @Expose
            @SerializedName("acrossColumnInfoMap")
            public AcrossColumnInfoMapBean acrossColumnInfoMap;
            @Expose
            @SerializedName("recommendEverydayInfo")
            public RecommendEverydayInfoBean recommendEverydayInfo;
            @Expose
            @SerializedName("customColumnMap")
            public CustomColumnMapBean customColumnMap;
            @Expose
            @SerializedName("liveStreamList")
            public List<LiveStreamBean> liveStreamList;
            /**
             * Reuses BookListBean from CustomColumnMapBean instead of declaring its own type, so
             * favorites and column books deserialize identically. A change to that class changes
             * both.
             */
            @Expose
            @SerializedName("userFavoriteList")
            public List<CustomColumnMapBean.BookListBean> userFavoriteList;
            /**
             * All fields are strings, including orderNum. Sorting entries by it needs numeric
             * parsing first, because as text "10" sorts before "9".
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

            /**
             * The link target is described by linkType plus linkId or linkUrl. These are passed
             * through as plain strings with no checking here.
             */
            public static class AppbarListBean {
                @Expose
                @SerializedName("appbarName")
                public String appbarName;
                @Expose
                @SerializedName("appbarImgurl")
                public String appbarImgurl;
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
             * runningTime, audioTime and percent are strings, so they must be parsed before any
             * arithmetic. HomeDtoNew also uses this type for its fmList, so edits affect both
             * models.
             */
            public static class FmListBean {
                @Expose
                @SerializedName("fmId")
                public String fmId;
                @Expose
                @SerializedName("fmName")
                public String fmName;
                @Expose
                @SerializedName("fmAudioUrl")
                public String fmAudioUrl;
                @Expose
                @SerializedName("runningTime")
                public String runningTime;
                @Expose
                @SerializedName("shareUrl")
                public String shareUrl;
                @Expose
                @SerializedName("clickRate")
                public String clickRate;
                @Expose
                @SerializedName("audioTime")
                public String audioTime;
                @Expose
                @SerializedName("percent")
                public String percent;
                @Expose
                @SerializedName("userId")
                public String userId;
            }

            /**
             * Close to CustomColumnMapBean.BookListBean, but it adds runningTime, userId,
             * lengthOfTime and isFinish and lacks the last-comment fields. The two types are not
             * interchangeable.
             */
            public static class BookFreeListBean {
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
                @SerializedName("clickRate")
                public String clickRate;
                @Expose
                @SerializedName("spread")
                public String spread;
                @Expose
                @SerializedName("bookAuthor")
                public String bookAuthor;
                @Expose
                @SerializedName("runningTime")
                public String runningTime;
                @Expose
                @SerializedName("createTime")
                public String createTime;
                @Expose
                @SerializedName("userId")
                public String userId;
                @Expose
                @SerializedName("lengthOfTime")
                public String lengthOfTime;
                /**
                 * The only primitive field in this model. When the key is missing, Gson leaves it
                 * at 0, so an absent value cannot be told apart from an explicit 0.
                 */
                @Expose
                @SerializedName("isFinish")
                public int isFinish;// 书籍是否完本
            }

            /**
             * A single object per plate rather than a list, so a plate can carry at most one such
             * card.
             */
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
             * Same fields as HomeDtoNew.Data.RecommendEverydayInfoBean, but it is a separate type,
             * so values are not assignable between the two models.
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

            /**
             * A column header together with its books. Both the header fields and bookList come
             * from the same JSON object.
             */
            public static class CustomColumnMapBean {
                @Expose
                @SerializedName("columnsTitle")
                public String columnsTitle;
                @Expose
                @SerializedName("columnsImgurl")
                public String columnsImgurl;
                @Expose
                @SerializedName("columnsDesc")
                public String columnsDesc;
                @Expose
                @SerializedName("homePageStyle")
                public String homePageStyle;
                @Expose
                @SerializedName("secondPageStyle")
                public String secondPageStyle;
                /**
                 * Kept as a string. Nothing here checks it against the size of bookList.
                 */
                @Expose
                @SerializedName("minNum")
                public String minNum;
                @Expose
                @SerializedName("bookList")
                public List<BookListBean> bookList;

                /**
                 * Element type shared by bookList and userFavoriteList, and by HomeDtoNew's
                 * userFavoriteList as well.
                 */
                public static class BookListBean {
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
                    @SerializedName("clickRate")
                    public String clickRate;
                    @Expose
                    @SerializedName("spread")
                    public String spread;
                    @Expose
                    @SerializedName("bookAuthor")
                    public String bookAuthor;
                    @Expose
                    @SerializedName("createTime")
                    public String createTime;
                    /**
                     * Both of the last-comment fields come from the JSON as-is. Either may be null
                     * when the key is absent.
                     */
                    @Expose
                    @SerializedName("bookCommentLast")
                    public String bookCommentLast;
                    @Expose
                    @SerializedName("bookCommentIdLast")
                    public String bookCommentIdLast;
                }
            }

            /**
             * Stream entry with host list and URLs. HomeDtoNew reuses this type for its
             * liveStreamList, so convert is available from both models.
             */
            public static class LiveStreamBean {
                @Expose
                @SerializedName("liveId")
                public String liveId;
                @Expose
                @SerializedName("isLiving")
                public String isLiving;
                @Expose
                @SerializedName("streamType")
                public String streamType;
                @Expose
                @SerializedName("liveName")
                public String liveName;
                @Expose
                @SerializedName("liveDesc")
                public String liveDesc;
                @Expose
                @SerializedName("liveLabel")
                public String liveLabel;
                @Expose
                @SerializedName("liveTitle")
                public String liveTitle;
                @Expose
                @SerializedName("isAllWatch")
                public String isAllWatch;
                @Expose
                @SerializedName("liveImgurl")
                public String liveImgurl;
                @Expose
                @SerializedName("shareUrl")
                public String shareUrl;
                @Expose
                @SerializedName("liveStartTime")
                public String liveStartTime;
                @Expose
                @SerializedName("liveEndTime")
                public String liveEndTime;
                /**
                 * The push and pull URLs are both carried, and convert forwards both unchanged.
                 */
                @Expose
                @SerializedName("livePushUrl")
                public String livePushUrl;
                @Expose
                @SerializedName("livePullUrl")
                public String livePullUrl;
                @Expose
                @SerializedName("infoUrl")
                public String infoUrl;
                @Expose
                @SerializedName("hostUserList")
                public List<HostUserListBean> hostUserList;
                @Expose
                @SerializedName("isHostUser") //我是否是主播
                public String isHostUser;
                /**
                 * A string, so it must be parsed before it is compared numerically.
                 */
                @Expose
                @SerializedName("liveUserAmount")
                public String liveUserAmount;
                @Expose
                @SerializedName("liveStreamName")
                public String liveStreamName;//流名称

                /**
                 * One host of a stream. isHost stays a string and is forwarded as-is.
                 */
                public static class HostUserListBean {
                    @Expose
                    @SerializedName("userId")
                    public String userId;
                    @Expose
                    @SerializedName("nickName")
                    public String nickName;
                    @Expose
                    @SerializedName("avatarUrl")
                    public String avatarUrl;
                    @Expose
                    @SerializedName("isHost")
                    public String isHost;

                    /**
                     * Builds an AnchorInfo from userId, nickName, avatarUrl and isHost. The fourth
                     * constructor argument is an empty string, because this bean has no field for
                     * that position.
                     */
                    public AnchorInfo convert() {
                        return new AnchorInfo(userId, nickName, avatarUrl, "", isHost);
                    }
                }

                /**
                 * Walks hostUserList in order and converts each host, so the anchor list keeps the
                 * server's order. With two hosts, infoList ends with two AnchorInfo objects in the
                 * same order. hostUserList must be non-null, or size() throws
                 * NullPointerException. An empty list yields a room with no anchors.
                 */
                public RoomInfo convert() {
                    // A fresh list is built on each call, so changes made to the returned room's
                    // anchors do not touch hostUserList.
                    List<AnchorInfo> infoList = new ArrayList<>();
                    for (int i = 0; i < hostUserList.size(); i++) {
                        infoList.add(hostUserList.get(i).convert());
                    }
                    // The argument order must match RoomInfo's constructor. liveDesc and liveName
                    // are both String, so swapping them would still compile and silently mix up
                    // the values.
                    return new RoomInfo(liveStreamName,liveDesc, liveName, "", livePullUrl, livePushUrl, infoList);
                }
            }
        }

        /**
         * Lives on Data rather than inside a plate, so there is one per response. HomeDtoNew
         * declares its own copy with the same fields.
         */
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
    }
}
