/*
 * Gson target for a paged favourites response. BaseDto's data holds a ResultBean whose PageBean
 * part carries the page fields. Its ListBean rows add only an int isFinish to BookRowBean.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 收藏列表.
 */
public class CollectionBean extends BaseDto<CollectionBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        public static class ListBean extends BookRowBean {
            @Expose
            private int isFinish;

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }
        }
    }
}
