package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * How often the user has clocked in on one book.
 */
public class BookClockNumBean extends BaseDto<BookClockNumBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean {
        @Expose
        private String frequency;

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }
    }
}
