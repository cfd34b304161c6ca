package club.bravevex.lovebook.bean;

import club.bravevex.lovebook.dto.BaseDto;
import com.google.gson.annotations.Expose;

/**
 * 读书打卡 page data as the older screens read it. Kept apart from dto.ReadClockDataBean because the older screens count in ints.
 */
public class ReadClockDataBean extends BaseDto<ReadClockDataBean.ResultBean> {

    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean {
        @Expose
        private String bookId;
        @Expose
        private String bookName;
        @Expose
        private String bookAuthor;
        @Expose
        private String imageUrl;
        @Expose
        private String typeName;
        @Expose
        private String stuName;
        @Expose
        private int frequency;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookAuthor() {
            return bookAuthor;
        }

        public void setBookAuthor(String bookAuthor) {
            this.bookAuthor = bookAuthor;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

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
