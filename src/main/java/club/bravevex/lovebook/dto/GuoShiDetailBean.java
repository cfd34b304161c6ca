/*
 * Gson binding for the detail of one audio item. ResultBean holds the item's string fields, a list
 * of CommentListBean entries and a NextFmInfoBean for the following item. Its toString renders all
 * of these, nested beans included.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuoShiDetailBean extends BaseDto<GuoShiDetailBean.ResultBean> {

    public static class ResultBean {

        /**
         * Builds the text by string concatenation, so null fields print as "null". commentList
         * prints through List.toString, which calls each CommentListBean.toString. nextFmInfo has
         * no toString override, so it prints in Object's default class@hash form.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "fmName='" + fmName + '\'' +
                    ", fmId='" + fmId + '\'' +
                    ", audioTime='" + audioTime + '\'' +
                    ", clickRate='" + clickRate + '\'' +
                    ", fmAudioUrl='" + fmAudioUrl + '\'' +
                    ", runningTime='" + runningTime + '\'' +
                    ", percent='" + percent + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", commentList=" + commentList +
                    ", nextFmInfo=" + nextFmInfo +
                    '}';
        }

        @SerializedName("fmName")
        @Expose
        public String fmName;
        @SerializedName("fmId")
        @Expose
        public String fmId;
        @SerializedName("audioTime")
        @Expose
        public String audioTime;
        @SerializedName("clickRate")
        @Expose
        public String clickRate;
        @SerializedName("fmAudioUrl")
        @Expose
        public String fmAudioUrl;
        @SerializedName("runningTime")
        @Expose
        public String runningTime;
        @SerializedName("percent")
        @Expose
        public String percent;
        @Expose
        public String shareUrl;
        @SerializedName("commentList")
        @Expose
        public List<CommentListBean> commentList;
        @SerializedName("nextFmInfo")
        @Expose
        public NextFmInfoBean nextFmInfo;

        public static class CommentListBean {

            @SerializedName("amount")
            @Expose
            public String amount;
            @SerializedName("avatarUrl")
            @Expose
            public String avatarUrl;
            @SerializedName("nickName")
            @Expose
            public String nickName;
            @SerializedName("commentContent")
            @Expose
            public String commentContent;
            @SerializedName("userId")
            @Expose
            public String userId;
            @Expose
            public boolean isLike;
            @Expose
            public String commentId;

            /**
             * Gson does not call this constructor when parsing. With no no-argument constructor
             * present, Gson allocates the instance directly, so this constructor runs only when
             * code calls it explicitly.
             */
            public CommentListBean(String amount, String avatarUrl, String nickName, String commentContent, String userId, boolean isLike, String commentId) {
                this.amount = amount;
                this.avatarUrl = avatarUrl;
                this.nickName = nickName;
                this.commentContent = commentContent;
                this.userId = userId;
                this.isLike = isLike;
                this.commentId = commentId;
            }

            @Override
            public String toString() {
                return "CommentListBean{" +
                        "amount='" + amount + '\'' +
                        ", avatarUrl='" + avatarUrl + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", commentContent='" + commentContent + '\'' +
                        ", userId='" + userId + '\'' +
                        '}';
            }
        }

        /**
         * Both fields are keyed by their own names. The object is null when the response has no
         * nextFmInfo key.
         */
        public static class NextFmInfoBean {

            @Expose
            public String fmId;
            @Expose
            public String fmName;
        }
    }
}
