/*
 * Typed list reply built on BaseDto: getResult returns the inherited data as a ResultBean holding
 * the page rows, a last-page flag, a total sign count string and a qrcode. Each row is a
 * PunchRecordBean extended with a comment time text and int comment and like counts. Every field
 * declared here is tagged @Expose, so a Gson instance set to require that tag still reads them
 * all, and the setters allow values to be changed after parsing.
 */
package club.bravevex.lovebook.bean;

import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.PunchRecordBean;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 圈子 list as the older screens read it. Kept apart from dto.CommunityBean because the older screens count in ints.
 */
public class CommunityBean extends BaseDto<CommunityBean.ResultBean> {

    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean {
        @Expose
        private boolean isLastPage;
        /**
         * A count carried as a string, unlike the int counts on each row; parse it before
         * arithmetic.
         */
        @Expose
        private String sumSignCount;
        @Expose
        private String qrcode;
        @Expose
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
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
         * Returns the stored list itself, not a copy, so changes made through it change this
         * result.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends PunchRecordBean {
            @Expose
            private String commentTimeDiff;
            /**
             * Plain ints, so an unset count reads 0 and a screen can add to or subtract from it
             * directly through the setters.
             */
            @Expose
            private int commentAmount;
            @Expose
            private int userLikeAmount;

            public String getCommentTimeDiff() {
                return commentTimeDiff;
            }

            public void setCommentTimeDiff(String commentTimeDiff) {
                this.commentTimeDiff = commentTimeDiff;
            }

            public int getCommentAmount() {
                return commentAmount;
            }

            public void setCommentAmount(int commentAmount) {
                this.commentAmount = commentAmount;
            }

            public int getUserLikeAmount() {
                return userLikeAmount;
            }

            public void setUserLikeAmount(int userLikeAmount) {
                this.userLikeAmount = userLikeAmount;
            }
        }
    }
}
