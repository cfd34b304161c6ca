/*
 * Declares its own result field, read from the JSON key resultA, whose nested ResultBean holds one
 * String under the key result.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZhiFuBaoBean extends BaseDto<ZhiFuBaoBean.ResultBean>{

    @Expose
    @SerializedName("resultA")
    public ResultBean result;

    public static class ResultBean {

        @Expose
        @SerializedName("result")
        public String result;
    }

    @Override
    public String toString() {
        // ResultBean has no toString, so this prints the default Object form, or result=null when
        // result was not set.
        return "ZhiFuBaoBean{" +
                "result=" + result +
                '}';
    }
}
