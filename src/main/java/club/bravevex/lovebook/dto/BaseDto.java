/*
 * Generic response envelope that the response models shown extend; Gson fills status, msg and
 * result, with result typed by DATA.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseDto<DATA> {

    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("result")
    public DATA data;


    /**
     * Returns a raw envelope with status "1" and null message and data.
     */
    public static BaseDto dummySuccess() {
        BaseDto baseDto = new BaseDto();
        baseDto.status = "1";
        return baseDto;
    }

    /**
     * Copies the items into a resizable ArrayList; calling it with no items gives an empty list.
     */
    public static <T> List<T> createList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
