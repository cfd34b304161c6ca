/*
 * Gson model for a list of classes. Each class is a ListBean that can also be built directly
 * through its constructor and is compared by value. The outer class and ListBean are both
 * Serializable.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class RecommendedReadingClassBean extends BaseDto<RecommendedReadingClassBean> implements Serializable {

    @Expose
    @SerializedName("list")
    public List<ListBean> list;


    public static class ListBean implements Serializable{

        @Expose
        public String classId;
        @Expose
        public String schoolId;
        @Expose
        public String createTime;
        @Expose
        public String className;
        @Expose
        public String isSend;
        @Expose
        public String classQrcode;
        @Expose
        public String classShareUrl;
        /**
         * The second argument is createTime and the third is schoolId, which differs from the
         * field order. Arguments passed in field order would swap these two. isSend is not set
         * here and stays null.
         */
        public ListBean(String classId, String createTime, String schoolId, String className, String classQrcode, String classShareUrl) {
            this.classId = classId;
            this.createTime = createTime;
            this.schoolId = schoolId;
            this.className = className;
            this.classQrcode = classQrcode;
            this.classShareUrl = classShareUrl;
        }

        /**
         * Two items are equal when all six constructor fields match, with two nulls counting as a
         * match. isSend is ignored, so entries that differ only in isSend compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListBean listBean = (ListBean) o;
            return Objects.equals(classId, listBean.classId) &&
                    Objects.equals(createTime, listBean.createTime) &&
                    Objects.equals(schoolId, listBean.schoolId) &&
                    Objects.equals(className, listBean.className) &&
                    Objects.equals(classQrcode, listBean.classQrcode) &&
                    Objects.equals(classShareUrl, listBean.classShareUrl);
        }

        /**
         * Hashes the same six fields that equals compares, so equal items get equal hashes, as
         * HashSet and HashMap require.
         */
        @Override
        public int hashCode() {
            return Objects.hash(classId, createTime, schoolId, className, classQrcode, classShareUrl);
        }
    }
}
