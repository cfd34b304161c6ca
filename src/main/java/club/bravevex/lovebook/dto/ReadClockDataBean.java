/*
 * Gson target for the read-clock page. Unlike the list beans, its ResultBean is not paged: it
 * extends BookRefBean and adds a type name, a frequency and a student name, all as Strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 读书打卡 page data: the book last read and the clock-in count.
 */
public class ReadClockDataBean extends BaseDto<ReadClockDataBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    /**
     * Not a PageBean, so the payload is a single object with no list and no last-page flag. An
     * absent key leaves its field null.
     */
    public static class ResultBean extends BookRefBean {
        @Expose
        private String typeName;
        @Expose
        private String frequency;
        @Expose
        private String stuName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }
    }
}
