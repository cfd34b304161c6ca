/*
 * Passes ResultBean to BaseDto; ResultBean holds only the bookRandomList array, read and written
 * through a getter and setter. Its JSON key is the field name.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

//你喜欢的新接口
public class YouLoveNewBean extends BaseDto<YouLoveNewBean.ResultBean> implements Serializable{

    public static   class ResultBean {

        @Expose
        private List<BookRandomListBean> bookRandomList;

        /**
         * Returns the stored list, or null when the key is absent.
         */
        public List<BookRandomListBean> getBookRandomList() {
            return bookRandomList;
        }

        public void setBookRandomList(List<BookRandomListBean> bookRandomList) {
            this.bookRandomList = bookRandomList;
        }
    }
}
