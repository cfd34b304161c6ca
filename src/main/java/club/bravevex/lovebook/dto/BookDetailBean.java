/*
 * Models the JSON for one book's detail page, which Gson parses into a BaseDto wrapper whose
 * payload is ResultBean. ResultBean holds the book's text sections, counters, flags, share and
 * purchase links, and nested lists of audio tracks, comments and recommended books. Mp3ListBean
 * and CommentListBean describe single list entries. No field in this file carries @SerializedName,
 * so with Gson's default naming each JSON key must match the Java field name exactly, and renaming
 * a field stops it from being filled. The outer isFromLocal flag is exposed to JSON like the
 * server fields and can also be set through setFromLocal.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Binds BaseDto's type parameter to ResultBean, so the book detail payload is parsed into that
 * nested class. Implementing Serializable lets a parsed response be passed on as a Java-serialized
 * object, as long as the payload it holds is serializable too.
 */
public class BookDetailBean extends BaseDto<BookDetailBean.ResultBean> implements Serializable {

    @Expose
    private boolean isFromLocal;

    /**
     * This accessor pair drops the leading "is", which gives the bean property the name fromLocal,
     * while the JSON key stays isFromLocal because Gson goes by the field name.
     */
    public boolean isFromLocal() {
        return isFromLocal;
    }

    public void setFromLocal(boolean fromLocal) {
        isFromLocal = fromLocal;
    }

    /**
     * Builds a debug string from message, data and status, which are inherited from BaseDto rather
     * than declared here. The labels msg and result differ from those field names, and the data
     * part delegates to ResultBean.toString.
     */
    @Override
    public String toString() {
        return "BookDetailBean{" +
                "msg='" + message + '\'' +
                ", result=" + data +
                ", status='" + status + '\'' +
                '}';
    }

    public static class ResultBean implements Serializable {

        /**
         * A fixed serialVersionUID stops Java serialization from deriving one from the class
         * layout, so adding a field does not by itself make previously serialized ResultBean
         * instances unreadable.
         */
        private static final long serialVersionUID = 6801895390862883575L;
        @Expose
        private String moduleName;
        @Expose
        private String  bookInfo;
        /**
         * Expects a JSON boolean, and an absent key leaves it false. It is read through
         * isIsFreeBook rather than a plain getter.
         */
        @Expose
        private boolean isFreeBook;
        /**
         * setIsLike changes only this in-memory flag. likeNum is a separate String and is not
         * adjusted with it.
         */
        @Expose
        private boolean isLike;
        /**
         * Read through isIsCollect and stored alongside collectNum. Setting this flag does not
         * change that count.
         */
        @Expose
        private boolean isCollect;
        // 能否下载
        @Expose
        private boolean isDownload;
        // 是否有权查看当前页
        @Expose
        private boolean isLastPage;

        /**
         * Public and without accessors, so callers read and write it directly. It is not part of
         * toString.
         */
        @Expose
        public String bookBuyLink;

        // 是否是VIP用户
        @Expose
        private boolean isVIPUser;

        /**
         * The count is kept as the server's String, so any arithmetic needs an explicit parse
         * first. toString prints it without quotes, unlike the text fields.
         */
        @Expose
        private String collectNum;
        @Expose
        private String bookAuthor;
        @Expose
        private String bookName;
        /**
         * The identifier is kept as text, and nothing here checks its format or that it is
         * present.
         */
        @Expose
        private String bookId;
        /**
         * The like total is kept as text, independent of isLike; updating one leaves the other as
         * it was.
         */
        @Expose
        private String likeNum;
        /**
         * The comment total is kept as text. It is filled from its own key, separately from
         * commentHotList, so it need not equal that list's size.
         */
        @Expose
        private String commentNum;
        /**
         * The timestamp is stored exactly as received; nothing in this class parses or validates
         * its format.
         */
        @Expose
        private String createTime;
        /**
         * The click rate is kept as text. toString prints it quoted, unlike collectNum, likeNum
         * and commentNum.
         */
        @Expose
        private String clickRate;
        @Expose
        private String imageUrl;
        // 链接地址
        @Expose
        private String linkUrl;
        // 所属模块
        @Expose
        private String moduleId;
        // 内容所属栏目
        @Expose
        private String subjectListType;

        @Expose
        private String authorInfo;
        @Expose
        private String goldenSentence;
        @Expose
        private String poemInfo;
        // 译文
        @Expose
        private String translation;
        /**
         * Appreciation text. The related appreciateTextareaAnalyze and wordsEditor fields come
         * from their own keys, and none is derived from another.
         */
        @Expose
        private String appreciateAnalyze;
        // 编者手记
        @Expose
        private String wordsEditor;
        // 编者手记 字符串
        @Expose
        private String appreciateTextareaAnalyze;
        // 试听细节解决
        @Expose
        private String poemTextareaInfo;

        // 书籍目录
        @Expose
        private String bookCatalog;

        /**
         * Textbook content. It is filled independently of textbookTextareaInfo, which carries its
         * own key.
         */
        @Expose
        private String textbookInfo;

        // 人教版 编者手记字符串
        @Expose
        private String textbookTextareaInfo;

        // 评论列表
        @Expose
        private List<NewCommentInfo> commentHotList;
        @Expose
        private String explainPerson;
        /**
         * The name starts with capitals, so the JSON key is exactly VIPDayCount. The accessors
         * keep those capitals as getVIPDayCount and setVIPDayCount.
         */
        @Expose
        private String VIPDayCount;
        // 音频列表
        @Expose
        private List<Mp3ListBean> mp3List;

        // 每周推荐书籍
        @Expose
        private List<RecomendBook> bookRecomendList;

        // 赠送VIP的VIP天数
        @Expose
        private String vipGiveYear;

        // 是否赠送VIP
        @Expose
        private boolean isGiveVip;

        // 绘本读后感提示语
        @Expose
        private String spread;
        // 是否为绘本,0:否,1:是
        @Expose
        private String isPictureBook;
        // 绘本读后感连接
        @Expose
        private String questionnaireUrl;
        // 注册天数
        @Expose
        private String registerDays;
        // 书籍所属分类名称
        @Expose
        private String typeName;
        // 书籍所属分类ID
        @Expose
        private String typeId;
        // 分享二维码
        @Expose
        private String bookShareQrcodeUrl;
        // 收藏图标文件地址
        @Expose
        private String shareImageUrl;
        // 所有课程是否均免费,若为1，则所有课程都是免费的
        @Expose
        private String isFreeAll;
        /**
         * A text flag read through getIsPlayList. Whatever string the server sends is kept as is,
         * with no conversion to boolean.
         */
        @Expose
        private String isPlayList;
        /**
         * The JSON key is vipBuyGiveInfo, yet the accessors are named getVipBuyGiveInfoBean and
         * setVipBuyGiveInfoBean. Renaming the field to match them would change the key Gson looks
         * for.
         */
        @Expose
        private VipBuyGiveInfoBean vipBuyGiveInfo;

        // 全文链接
        @Expose 
        private String fullLink;

        // 全文链接点击按钮描述
        @Expose
        private String fullLinkUrlDesc;

        // 图书购买链接
        @Expose
        private String bookInfoUrl;

        // 是否为班级用户，0-否，1-是
        @Expose
        public String isClassUser;

        /**
         * Accessor pair for the isLastPage field, exposed as the bean property lastPage. Gson does
         * not call these methods; it fills the field directly.
         */
        public boolean isLastPage() {
            return isLastPage;
        }

        public void setLastPage(boolean lastPage) {
            isLastPage = lastPage;
        }

        // 套装ID
        @Expose
        private String subjectId;

        /**
         * Returns the subjectId declared just above. Like every object field here, it is null when
         * the response lacks the key.
         */
        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public VipBuyGiveInfoBean getVipBuyGiveInfoBean() {
            return vipBuyGiveInfo;
        }

        public void setVipBuyGiveInfoBean(VipBuyGiveInfoBean vipBuyGiveInfoBean) {
            this.vipBuyGiveInfo = vipBuyGiveInfoBean;
        }

        public String getFullLinkUrlDesc() {
            return fullLinkUrlDesc;
        }

        public void setFullLinkUrlDesc(String fullLinkUrlDesc) {
            this.fullLinkUrlDesc = fullLinkUrlDesc;
        }

        public String getBookInfoUrl() {
            return bookInfoUrl;
        }

        public void setBookInfoUrl(String bookInfoUrl) {
            this.bookInfoUrl = bookInfoUrl;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it alter this
         * bean. It is null when the response has no bookRecomendList key.
         */
        public List<RecomendBook> getBookRecomendList() {
                       return bookRecomendList;
        }

        public void setBookRecomendList(List<RecomendBook> bookRecomendList) {
            this.bookRecomendList = bookRecomendList;
        }

        public String getRegisterDays() {
            return registerDays;
        }

        public void setRegisterDays(String registerDays) {
            this.registerDays = registerDays;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public String getTextbookTextareaInfo() {
            return textbookTextareaInfo;
        }

        public void setTextbookTextareaInfo(String textbookTextareaInfo) {
            this.textbookTextareaInfo = textbookTextareaInfo;
        }

        public String getAppreciateTextareaAnalyze() {
            return appreciateTextareaAnalyze;
        }

        public void setAppreciateTextareaAnalyze(String appreciateTextareaAnalyze) {
            this.appreciateTextareaAnalyze = appreciateTextareaAnalyze;
        }

        public String getPoemTextareaInfo() {
            return poemTextareaInfo;
        }

        public void setPoemTextareaInfo(String poemTextareaInfo) {
            this.poemTextareaInfo = poemTextareaInfo;
        }

        public String getIsFreeAll() {
            return isFreeAll;
        }

        public void setIsFreeAll(String isFreeAll) {
            this.isFreeAll = isFreeAll;
        }

        public String getIsPlayList() {
            return isPlayList;
        }

        public void setIsPlayList(String isPlayList) {
            this.isPlayList = isPlayList;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getTextbookInfo() {
            return textbookInfo;
        }

        /**
         * Gson picks the element class from this declared generic type, so entries are built as
         * NewCommentInfo, not as the CommentListBean nested below.
         */
        public List<NewCommentInfo> getCommentHotList() {
            return commentHotList;
        }

        public void setCommentHotList(List<NewCommentInfo> commentHotList) {
            this.commentHotList = commentHotList;
        }

        public void setTextbookInfo(String textbookInfo) {
            this.textbookInfo = textbookInfo;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getFullLink() {
            return fullLink;
        }

        public void setFullLink(String fullLink) {
            this.fullLink = fullLink;
        }

        public String getPoemInfo() {
            return poemInfo;
        }

        public void setPoemInfo(String poemInfo) {
            this.poemInfo = poemInfo;
        }

        public String getAppreciateAnalyze() {
            return appreciateAnalyze;
        }

        public void setAppreciateAnalyze(String appreciateAnalyze) {
            this.appreciateAnalyze = appreciateAnalyze;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }


        /**
         * These accessors come before the bookReap field they use. Declaration order has no effect
         * on how Gson matches keys to fields.
         */
        public String getBookReap() {
            return bookReap;
        }

        public void setBookReap(String bookReap) {
            this.bookReap = bookReap;
        }

        @Expose
        private String bookReap;

        public String getSubjectListType() {
            return subjectListType;
        }

        public void setSubjectListType(String subjectListType) {
            this.subjectListType = subjectListType;
        }

        public boolean isDownload() {
            return isDownload;
        }

        public void setDownload(boolean download) {
            isDownload = download;
        }

        public String getWordsEditor() {
            return wordsEditor;
        }

        public void setWordsEditor(String wordsEditor) {
            this.wordsEditor = wordsEditor;
        }

        public boolean isVIPUser() {
            return isVIPUser;
        }

        public void setVIPUser(boolean VIPUser) {
            isVIPUser = VIPUser;
        }

        public String getGoldenSentence() {
            return goldenSentence;
        }

        public void setGoldenSentence(String goldenSentence) {
            this.goldenSentence = goldenSentence;
        }


        public String getVIPDayCount() {
            return VIPDayCount;
        }

        public void setVIPDayCount(String VIPDayCount) {
            this.VIPDayCount = VIPDayCount;
        }

        public String getAuthorInfo() {
            return authorInfo;
        }

        public void setAuthorInfo(String authorInfo) {
            this.authorInfo = authorInfo;
        }

        public String getExplainPerson() {
            return explainPerson;
        }

        public void setExplainPerson(String explainPerson) {
            this.explainPerson = explainPerson;
        }

        public boolean isGiveVip() {
            return isGiveVip;
        }

        public void setGiveVip(boolean giveVip) {
            isGiveVip = giveVip;
        }

        public String getBookCatalog() {
            return bookCatalog;
        }

        public void setBookCatalog(String bookCatalog) {
            this.bookCatalog = bookCatalog;
        }

        /**
         * typeClass is declared below its accessors. It is filled from its own key, separately
         * from typeName and typeId.
         */
        public String getTypeClass() {
            return typeClass;
        }

        public void setTypeClass(String typeClass) {
            this.typeClass = typeClass;
        }

        @Expose
        private String typeClass;

        public String getVipGiveYear() {
            return vipGiveYear;
        }

        public void setVipGiveYear(String vipGiveYear) {
            this.vipGiveYear = vipGiveYear;
        }

        public String getSpread() {
            return spread;
        }

        public void setSpread(String spread) {
            this.spread = spread;
        }

        public String getIsPictureBook() {
            return isPictureBook;
        }

        public void setIsPictureBook(String isPictureBook) {
            this.isPictureBook = isPictureBook;
        }

        public String getBookShareQrcodeUrl() {
            return bookShareQrcodeUrl;
        }

        public void setBookShareQrcodeUrl(String bookShareQrcodeUrl) {
            this.bookShareQrcodeUrl = bookShareQrcodeUrl;
        }

        public String getQuestionnaireUrl() {
            return questionnaireUrl;
        }

        public void setQuestionnaireUrl(String questionnaireUrl) {
            this.questionnaireUrl = questionnaireUrl;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getBookInfo() {
            return bookInfo;
        }

        public void setBookInfo(String bookInfo) {
            this.bookInfo = bookInfo;
        }


        /**
         * The doubled "is" comes from the field name isFreeBook. The same pattern gives isIsLike
         * and isIsCollect.
         */
        public boolean isIsFreeBook() {
            return isFreeBook;
        }

        public void setIsFreeBook(boolean isFreeBook) {
            this.isFreeBook = isFreeBook;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean like) {
            isLike = like;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean collect) {
            isCollect = collect;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getBookAuthor() {
            return bookAuthor;
        }

        public void setBookAuthor(String bookAuthor) {
            this.bookAuthor = bookAuthor;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getClickRate() {
            return clickRate;
        }

        public void setClickRate(String clickRate) {
            this.clickRate = clickRate;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * Returns the live list. Each entry is an Mp3ListBean that Gson builds from the mp3List
         * array, and the list is null if that key is missing.
         */
        public List<Mp3ListBean> getMp3List() {
            return mp3List;
        }

        public void setMp3List(List<Mp3ListBean> mp3List) {
            this.mp3List = mp3List;
        }

        /**
         * Prints only a subset of fields: identity, counters, links, type and the two lists.
         * commentHotList appears under the label commentList, and the count fields are left
         * unquoted.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "bookInfo='" + bookInfo + '\'' +
                    ", isFreeBook=" + isFreeBook +
                    ", isLike=" + isLike +
                    ", isCollect=" + isCollect +
                    ", collectNum=" + collectNum +
                    ", bookAuthor='" + bookAuthor + '\'' +
                    ", bookName='" + bookName + '\'' +
                    ", bookId='" + bookId + '\'' +
                    ", likeNum=" + likeNum +
                    ", commentNum=" + commentNum +
                    ", createTime='" + createTime + '\'' +
                    ", clickRate='" + clickRate + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", typeId='" + typeId + '\'' +
                    ", commentList=" + commentHotList +
                    ", mp3List=" + mp3List +
                    '}';
        }

        /**
         * One audio track in mp3List. Every field is text, and mp3Time and runningTime are
         * separate keys, neither computed from the other.
         */
        public static class Mp3ListBean implements Serializable {
            @Expose
            // 类型（music.music_scene|music_reading）
            private String audioType;
            @Expose
            // 时间，此用法为04:36，录制时传XX:XX
            private String mp3Time;
            @Expose
            // Mp3Name
            private String mp3Name;
            @Expose
            // 图片地址
            private String mp3ImageUrl;
            @Expose
            // MP3ID
            private String mp3Id;
            @Expose
            private String mp3Url;
            @Expose
            private String runningTime;

            public String getAudioType() {
                return audioType;
            }

            public void setAudioType(String audioType) {
                this.audioType = audioType;
            }

            public String getRunningTime() {
                return runningTime;
            }

            public void setRunningTime(String runningTime) {
                this.runningTime = runningTime;
            }

            public String getMp3Time() {
                return mp3Time;
            }

            public void setMp3Time(String mp3Time) {
                this.mp3Time = mp3Time;
            }

            public String getMp3Name() {
                return mp3Name;
            }

            public void setMp3Name(String mp3Name) {
                this.mp3Name = mp3Name;
            }

            public String getMp3ImageUrl() {
                return mp3ImageUrl;
            }

            public void setMp3ImageUrl(String mp3ImageUrl) {
                this.mp3ImageUrl = mp3ImageUrl;
            }

            public String getMp3Id() {
                return mp3Id;
            }

            public void setMp3Id(String mp3Id) {
                this.mp3Id = mp3Id;
            }

            public String getMp3Url() {
                return mp3Url;
            }

            public void setMp3Url(String mp3Url) {
                this.mp3Url = mp3Url;
            }

            /**
             * Leaves out audioType, so log output does not show which kind of audio a track is.
             */
            @Override
            public String toString() {
                return "Mp3ListBean{" +
                        "mp3Time='" + mp3Time + '\'' +
                        ", mp3Name='" + mp3Name + '\'' +
                        ", mp3ImageUrl='" + mp3ImageUrl + '\'' +
                        ", mp3Id='" + mp3Id + '\'' +
                        ", mp3Url='" + mp3Url + '\'' +
                        ", runningTime='" + runningTime + '\'' +
                        '}';
            }
        }

        /**
         * One comment entry with commenter identity, avatar and text. It holds both
         * commentNickName and nickName, and both userId and commentUserId, each filled from its
         * own JSON key.
         */
        public static class CommentListBean implements Serializable {
            @Expose
            // Id
            private String bookCommentId;
            @Expose
            // 评论人姓名
            private String commentNickName;
            @Expose
            // 头像地址
            private String avatarUrl;
            /**
             * Kept as raw text, in the same way as ResultBean.createTime.
             */
            @Expose
            private String createTime;
            // 昵称
            @Expose
            private String nickName;
            @Expose
            // 评论
            private String commentContent;
            // 用户的ID
            @Expose
            private String userId;
            @Expose
            private String commentUserId;

            public String getBookCommentId() {
                return bookCommentId;
            }

            public void setBookCommentId(String bookCommentId) {
                this.bookCommentId = bookCommentId;
            }

            public String getCommentNickName() {
                return commentNickName;
            }

            public void setCommentNickName(String commentNickName) {
                this.commentNickName = commentNickName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCommentUserId() {
                return commentUserId;
            }

            public void setCommentUserId(String commentUserId) {
                this.commentUserId = commentUserId;
            }

            /**
             * Prints all eight fields of the comment in declaration order.
             */
            @Override
            public String toString() {
                return "CommentListBean{" +
                        "bookCommentId='" + bookCommentId + '\'' +
                        ", commentNickName='" + commentNickName + '\'' +
                        ", avatarUrl='" + avatarUrl + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", commentContent='" + commentContent + '\'' +
                        ", userId='" + userId + '\'' +
                        ", commentUserId='" + commentUserId + '\'' +
                        '}';
            }
        }
    }
}
