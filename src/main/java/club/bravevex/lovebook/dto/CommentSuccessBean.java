/*
 * Wraps the id of a newly created comment, read from the "commentId" key of the ResultBean payload
 * given to BaseDto.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentSuccessBean extends BaseDto<CommentSuccessBean.ResultBean> {
    public static class ResultBean {

    @Expose
    @SerializedName("commentId")
    public String commentId;
    }
}
