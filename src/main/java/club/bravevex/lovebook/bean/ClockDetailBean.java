/*
 * Typed reply built on BaseDto: getResult returns the inherited data as a ResultBean, which adds
 * int comment and like counts with setters on top of the dto detail fields.
 */
package club.bravevex.lovebook.bean;

import club.bravevex.lovebook.dto.BaseDto;
import com.google.gson.annotations.Expose;

/**
 * 打卡详情 as the older screens read it. Kept apart from dto.ClockDetailBean because the older screens count in ints.
 */
public class ClockDetailBean extends BaseDto<ClockDetailBean.ResultBean> {

    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends club.bravevex.lovebook.dto.ClockDetailBean.Detail {
        @Expose
        private int commentAmount;
        @Expose
        private int userLikeAmount;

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
