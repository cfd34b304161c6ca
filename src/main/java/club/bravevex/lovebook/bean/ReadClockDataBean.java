/*
 * Gives the reading check-in payload a result view. getResult returns the data field inherited
 * from BaseDto, typed as the nested ResultBean. ResultBean adds a type name, a student name and an
 * int frequency to the fields it gets from BookRefBean.
 */
package club.bravevex.lovebook.bean;

import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookRefBean;
import com.google.gson.annotations.Expose;

/**
 * 读书打卡 page data as the older screens read it. Kept apart from dto.ReadClockDataBean because the older screens count in ints.
 */
public class ReadClockDataBean extends BaseDto<ReadClockDataBean.ResultBean> {

    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends BookRefBean {
        @Expose
        private String typeName;
        @Expose
        private String stuName;
        @Expose
        private int frequency;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }
}
