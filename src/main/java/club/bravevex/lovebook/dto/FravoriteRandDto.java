/*
 * Gson binding whose Data list reuses the book row type nested inside HomeDto, so any change to
 * that nested class changes how this response parses.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FravoriteRandDto extends BaseDto<FravoriteRandDto.Data> {
    public static class Data{

        @SerializedName("list")
        @Expose
        public List<HomeDto.Data.PlateListBean.CustomColumnMapBean.BookListBean> list;

    }

}
