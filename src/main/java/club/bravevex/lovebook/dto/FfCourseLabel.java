/*
 * Gson binding whose Data payload holds a list of tag entries, each a tagName and a tagId kept as
 * strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FfCourseLabel extends BaseDto<FfCourseLabel.Data> {

    public static class Data {

        /**
         * Null if the response omits the list key.
         */
        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("tagName")
            @Expose
            public String tagName;
            @SerializedName("tagId")
            @Expose
            public String tagId;

        }
    }
}
