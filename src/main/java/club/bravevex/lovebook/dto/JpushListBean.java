/*
 * Gson target for the paged message list. ResultBean adds nothing to PageBean, so it holds only
 * the page fields and a list of ListBean messages. Each row carries ids, text, an image, links, a
 * creation time and a read flag, all as Strings exactly as sent.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 消息列表.
 */
public class JpushListBean extends BaseDto<JpushListBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        /**
         * Message row with no base class. Every field is a String, so absent keys come back as
         * null rather than as a default number or false.
         */
        public static class ListBean {
            @Expose
            private String msgId;
            @Expose
            private String msgType;
            @Expose
            private String title;
            @Expose
            private String jpushInfo;
            @Expose
            private String imageUrl;
            /**
             * linkUrl and fullLink are separate keys; this class never derives one from the other.
             */
            @Expose
            private String linkUrl;
            @Expose
            private String fullLink;
            /**
             * dno is passed through unchanged; nothing here reads or converts it.
             */
            @Expose
            private String dno;
            @Expose
            private String createTime;
            /**
             * isRead is text, not a boolean, so a read check must compare strings and handle null
             * as its own case.
             */
            @Expose
            private String isRead;

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public String getMsgType() {
                return msgType;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getJpushInfo() {
                return jpushInfo;
            }

            public void setJpushInfo(String jpushInfo) {
                this.jpushInfo = jpushInfo;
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

            public String getFullLink() {
                return fullLink;
            }

            public void setFullLink(String fullLink) {
                this.fullLink = fullLink;
            }

            public String getDno() {
                return dno;
            }

            public void setDno(String dno) {
                this.dno = dno;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }
        }
    }
}
