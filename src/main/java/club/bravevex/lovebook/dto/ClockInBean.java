/*
 * Models the clock-in list reply. ResultBean is a page of ListBean rows plus summary figures: the
 * record total, the user count, the sign count and a qrcode string. Each row is a Record, which
 * extends PunchRecordBean with date, time gap, type, subject and two counts. The counts are stored
 * as strings, and Record's int setters convert to text so that both kinds of caller write the same
 * field.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 我的打卡 list. commentAmount and userLikeAmount are kept as the text the server sends.
 */
public class ClockInBean extends BaseDto<ClockInBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        // Returns BaseDto.data, so null when no payload was filled.
        return data;
    }

    /**
     * PageBean supplies the paging fields and the list of rows; this class adds only the summary
     * figures.
     */
    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        /**
         * The only int summary field, so a missing key reads as 0, while the string figures read
         * as null.
         */
        @Expose
        private int punchRecordAmount;
        @Expose
        private String punchRecordUserAmount;
        @Expose
        private String sumSignCount;
        @Expose
        private String qrcode;

        public int getPunchRecordAmount() {
            return punchRecordAmount;
        }

        public void setPunchRecordAmount(int punchRecordAmount) {
            this.punchRecordAmount = punchRecordAmount;
        }

        public String getPunchRecordUserAmount() {
            return punchRecordUserAmount;
        }

        public void setPunchRecordUserAmount(String punchRecordUserAmount) {
            this.punchRecordUserAmount = punchRecordUserAmount;
        }

        public String getSumSignCount() {
            return sumSignCount;
        }

        public void setSumSignCount(String sumSignCount) {
            this.sumSignCount = sumSignCount;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        /**
         * Empty subclass that gives the page's element type its own name while keeping every
         * Record field.
         */
        public static class ListBean extends Record {
        }
    }

    /**
     * One row of the clock-in lists; CommunityBean.ResultBean.ListBean has the same fields.
     */
    public static class Record extends PunchRecordBean {
        @Expose
        private String recordDate;
        /**
         * The time gap is kept as text exactly as sent; nothing here computes it from recordDate.
         */
        @Expose
        private String commentTimeDiff;
        @Expose
        private String recordType;
        @Expose
        private String subjectName;
        @Expose
        private String commentAmount;
        /**
         * The like count stays as text, whether the String setter or the int overload below stored
         * it.
         */
        @Expose
        private String userLikeAmount;

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public String getCommentTimeDiff() {
            return commentTimeDiff;
        }

        public void setCommentTimeDiff(String commentTimeDiff) {
            this.commentTimeDiff = commentTimeDiff;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getCommentAmount() {
            return commentAmount;
        }

        public void setCommentAmount(String commentAmount) {
            this.commentAmount = commentAmount;
        }

        public String getUserLikeAmount() {
            return userLikeAmount;
        }

        public void setUserLikeAmount(String userLikeAmount) {
            this.userLikeAmount = userLikeAmount;
        }

        /**
         * The older screens count in ints; the amount is kept as text like the server's.
         */
        public void setCommentAmount(int commentAmount) {
            // Example: setCommentAmount(12) stores "12", and getCommentAmount() then returns that
            // string; the String overload stores its argument as is.
            this.commentAmount = String.valueOf(commentAmount);
        }

        public void setUserLikeAmount(int userLikeAmount) {
            // Same conversion as above; a negative number such as -1 is stored as "-1" with no
            // range check.
            this.userLikeAmount = String.valueOf(userLikeAmount);
        }
    }
}
