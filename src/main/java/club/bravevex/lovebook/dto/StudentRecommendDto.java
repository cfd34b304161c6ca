/*
 * Models a response payload for Gson as a BaseDto whose type argument is the nested Data class.
 * Data holds several lists of book entries, method entries and activity entries, a single book
 * record, an advertising image string and a few flag strings, each bound to its JSON key by
 * SerializedName. The four book list entry types and the activity entry type each have a convert()
 * method that copies their parsed fields into the package's BookInfoBean or top-level
 * ActiveListBean. Callers therefore parse the whole payload first and then convert element by
 * element. No state is shared between instances, and each convert() call builds a fresh object.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


/**
 * Gson resolves BaseDto's type variable to Data when it reads this subclass, so any BaseDto field
 * typed by that variable is filled with a Data instance without a TypeToken.
 */
public class StudentRecommendDto extends BaseDto<StudentRecommendDto.Data> {


    /**
     * Every field is public and mutable, and a key missing from the JSON leaves its field null.
     * The Expose marks only take effect if the Gson instance is built to exclude fields that lack
     * them.
     */
    public static class Data {
        @Expose
        @SerializedName("textBookList")
        public List<TextBookListBean> textBookList;
        @Expose
        @SerializedName("methodList")
        public List<MethodListBean> methodList;
        /**
         * No element type is given, so Gson fills this list with its generic forms: JSON objects
         * become maps, arrays become lists and numbers become doubles. Callers must cast each
         * element.
         */
        @Expose
        @SerializedName("excellentCourseList")
        public List<?> excellentCourseList;
        @Expose
        @SerializedName("newChildrenBookInfo")
        public NewChildrenBookInfoBean newChildrenBookInfo;
        @Expose
        @SerializedName("pictureBookList")
        public List<PictureBookListBean> pictureBookList;
        @Expose
        @SerializedName("poemBookList")
        public List<PoemBookListBean> poemBookList;
        @Expose
        @SerializedName("outsideBookList")
        public List<OutsideBookListBean> outsideBookList;
        @Expose
        @SerializedName("bookFreeList")
        public List<BookFreeListBean> bookFreeList;
        @Expose
        @SerializedName("bookModuleList")
        public List<BookModuleListBean> bookModuleList;
        /**
         * A single string, not a list, and unlike the entry types it is never converted here.
         */
        @Expose
        @SerializedName("advertisingImg")
        public String advertisingImg;
        /**
         * Has no SerializedName, so Gson takes the key from the field name through its naming
         * policy. With the default policy the key is isClassbookRecommend, so renaming this field
         * changes which JSON key it reads.
         */
        @Expose
        public String isClassbookRecommend;
        @Expose
        @SerializedName("activeList")
        public List<ActiveListBean> activeList;
        /**
         * Kept as a String rather than a boolean, so any check on it has to compare the text it
         * holds.
         */
        @Expose
        @SerializedName("isNewUser")
        public String isNewUser;

        /**
         * Parsed only: unlike the book entry types below, it has no convert() and stays in its
         * JSON shape.
         */
        public static class TextBookListBean {
            @Expose
            @SerializedName("upTime")
            public String upTime;
            @Expose
            @SerializedName("typeImageUrl")
            public String typeImageUrl;
            /**
             * Gson reads a JSON number, or a numeric string such as "12", into this int. A missing
             * key leaves 0, and non-numeric text makes the whole parse fail.
             */
            @Expose
            @SerializedName("videoNum")
            public int videoNum;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("typeName")
            public String typeName;
        }

        /**
         * Every value, including clickRate and audioTime, is held as a raw string, so any
         * arithmetic on them needs parsing first.
         */
        public static class MethodListBean {
            @Expose
            @SerializedName("methodId")
            public String methodId;
            @Expose
            @SerializedName("methodName")
            public String methodName;
            @Expose
            @SerializedName("methodDesc")
            public String methodDesc;
            @Expose
            @SerializedName("audioId")
            public String audioId;
            @Expose
            @SerializedName("methodImgurl")
            public String methodImgurl;
            @Expose
            @SerializedName("methodInfo")
            public String methodInfo;
            @Expose
            @SerializedName("nextMethodName")
            public String nextMethodName;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            @Expose
            @SerializedName("audioUrl")
            public String audioUrl;
            @Expose
            @SerializedName("shareImgurl")
            public String shareImgurl;
            @Expose
            @SerializedName("audioTime")
            public String audioTime;
        }

        /**
         * Bound to one JSON object rather than a list. It shares most fields with the book list
         * entries, adds shareImageUrl and explainPerson, lacks runningTime and has no convert().
         */
        public static class NewChildrenBookInfoBean {
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("upTime")
            public String upTime;
            @Expose
            @SerializedName("shareImageUrl")
            public String shareImageUrl;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("explainPerson")
            public String explainPerson;
            @Expose
            @SerializedName("spread")
            public String spread;
            /**
             * A missing key leaves 0, so an absent value cannot be told apart from an explicit 0.
             */
            @Expose
            @SerializedName("isFinish")
            public int isFinish;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            @Expose
            @SerializedName("lengthOfTime")
            public String lengthOfTime;
            @Expose
            @SerializedName("typeId")
            public String typeId;
        }

        /**
         * Has the same fields and the same convert() as PoemBookListBean and OutsideBookListBean.
         * A change to the BookInfoBean mapping has to be repeated in all three and in
         * BookFreeListBean.
         */
        public static class PictureBookListBean {
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            /**
             * Parsed but never passed on by convert(), so this value is gone once the entry
             * becomes a BookInfoBean.
             */
            @Expose
            @SerializedName("runningTime")
            public String runningTime;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("spread")
            public String spread;
            @Expose
            @SerializedName("isFinish")
            public int isFinish;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            @Expose
            @SerializedName("lengthOfTime")
            public String lengthOfTime;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            @Expose
            @SerializedName("upTime")
            public String upTime;

            /**
             * Builds a new BookInfoBean on every call and hands twelve of the thirteen fields to
             * the setters of the same name, leaving out runningTime. Converting the same entry
             * twice gives two separate objects.
             */
            public BookInfoBean convert() {
                BookInfoBean bookInfoBean = new BookInfoBean();
                bookInfoBean.setUpTime(upTime);
                bookInfoBean.setClickRate(clickRate);
                bookInfoBean.setImageUrl(imageUrl);
                bookInfoBean.setTypeId(typeId);
                bookInfoBean.setIsFinish(isFinish);
                bookInfoBean.setModuleId(moduleId);
                bookInfoBean.setBookAuthor(bookAuthor);
                bookInfoBean.setBookName(bookName);
                bookInfoBean.setLengthOfTime(lengthOfTime);
                bookInfoBean.setUserId(userId);
                bookInfoBean.setBookId(bookId);
                bookInfoBean.setSpread(spread);
                return bookInfoBean;
            }
        }

        /**
         * Field for field the same as PictureBookListBean, kept as its own type so this JSON list
         * binds to its own class.
         */
        public static class PoemBookListBean {
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            @Expose
            @SerializedName("runningTime")
            public String runningTime;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("spread")
            public String spread;
            @Expose
            @SerializedName("isFinish")
            public int isFinish;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            @Expose
            @SerializedName("lengthOfTime")
            public String lengthOfTime;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            @Expose
            @SerializedName("upTime")
            public String upTime;

            /**
             * Same mapping as PictureBookListBean.convert(): twelve setter calls, with runningTime
             * not passed on.
             */
            public BookInfoBean convert() {
                BookInfoBean bookInfoBean = new BookInfoBean();
                bookInfoBean.setUpTime(upTime);
                bookInfoBean.setClickRate(clickRate);
                bookInfoBean.setImageUrl(imageUrl);
                bookInfoBean.setTypeId(typeId);
                bookInfoBean.setIsFinish(isFinish);
                bookInfoBean.setModuleId(moduleId);
                bookInfoBean.setBookAuthor(bookAuthor);
                bookInfoBean.setBookName(bookName);
                bookInfoBean.setLengthOfTime(lengthOfTime);
                bookInfoBean.setUserId(userId);
                bookInfoBean.setBookId(bookId);
                bookInfoBean.setSpread(spread);
                return bookInfoBean;
            }
        }

        /**
         * Same fields as PictureBookListBean; only the JSON list it is bound to differs.
         */
        public static class OutsideBookListBean {
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            @Expose
            @SerializedName("runningTime")
            public String runningTime;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("spread")
            public String spread;
            @Expose
            @SerializedName("isFinish")
            public int isFinish;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            @Expose
            @SerializedName("lengthOfTime")
            public String lengthOfTime;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            @Expose
            @SerializedName("upTime")
            public String upTime;

            /**
             * Same twelve-setter mapping as the other book entries, so runningTime is dropped here
             * too.
             */
            public BookInfoBean convert() {
                BookInfoBean bookInfoBean = new BookInfoBean();
                bookInfoBean.setUpTime(upTime);
                bookInfoBean.setClickRate(clickRate);
                bookInfoBean.setImageUrl(imageUrl);
                bookInfoBean.setTypeId(typeId);
                bookInfoBean.setIsFinish(isFinish);
                bookInfoBean.setModuleId(moduleId);
                bookInfoBean.setBookAuthor(bookAuthor);
                bookInfoBean.setBookName(bookName);
                bookInfoBean.setLengthOfTime(lengthOfTime);
                bookInfoBean.setUserId(userId);
                bookInfoBean.setBookId(bookId);
                bookInfoBean.setSpread(spread);
                return bookInfoBean;
            }
        }

        /**
         * Differs from the other book entries by carrying createTime where they carry upTime.
         */
        public static class BookFreeListBean {
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            @Expose
            @SerializedName("runningTime")
            public String runningTime;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("spread")
            public String spread;
            @Expose
            @SerializedName("isFinish")
            public int isFinish;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            @Expose
            @SerializedName("lengthOfTime")
            public String lengthOfTime;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            /**
             * Not passed on by convert(), and this type has no upTime, so converted objects get no
             * time value from this entry.
             */
            @Expose
            @SerializedName("createTime")
            public String createTime;

            /**
             * Calls eleven setters, the twelve used by the other book entries minus setUpTime. The
             * new BookInfoBean's up time therefore stays at whatever that class starts with.
             */
            public BookInfoBean convert() {
                BookInfoBean bookInfoBean = new BookInfoBean();
                bookInfoBean.setClickRate(clickRate);
                bookInfoBean.setImageUrl(imageUrl);
                bookInfoBean.setTypeId(typeId);
                bookInfoBean.setIsFinish(isFinish);
                bookInfoBean.setModuleId(moduleId);
                bookInfoBean.setBookAuthor(bookAuthor);
                bookInfoBean.setBookName(bookName);
                bookInfoBean.setLengthOfTime(lengthOfTime);
                bookInfoBean.setUserId(userId);
                bookInfoBean.setBookId(bookId);
                bookInfoBean.setSpread(spread);
                return bookInfoBean;
            }
        }

        /**
         * Shares its simple name with the top-level ActiveListBean in this package. Inside Data
         * the simple name means this nested class, which is why convert() spells the other one out
         * with its full package.
         */
        public static class ActiveListBean {
            @Expose
            @SerializedName("infoTitle")
            public String infoTitle;
            @Expose
            @SerializedName("city")
            public String city;
            @Expose
            @SerializedName("provinceCode")
            public String provinceCode;
            @Expose
            @SerializedName("cityCode")
            public String cityCode;
            @Expose
            @SerializedName("headTitle")
            public String headTitle;
            @Expose
            @SerializedName("activityDesc")
            public String activityDesc;
            @Expose
            @SerializedName("activityId")
            public String activityId;
            @Expose
            @SerializedName("province")
            public String province;
            @Expose
            @SerializedName("createTime")
            public String createTime;
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("weekDay")
            public String weekDay;
            @Expose
            @SerializedName("linkUrl")
            public String linkUrl;
            @Expose
            @SerializedName("clickNum")
            public String clickNum;
            /**
             * startTime and endTime are kept as raw strings, and no date parsing happens during
             * deserialization.
             */
            @Expose
            @SerializedName("startTime")
            public String startTime;
            @Expose
            @SerializedName("fullLink")
            public String fullLink;
            @Expose
            @SerializedName("endTime")
            public String endTime;
            @Expose
            @SerializedName("activityType")
            public String activityType;

            /**
             * Copies all seventeen parsed fields into a new top-level ActiveListBean, each to the
             * setter of the same name. A field added here needs a matching setter call, or its
             * value is dropped on conversion.
             */
            public club.bravevex.lovebook.dto.ActiveListBean convert() {
                club.bravevex.lovebook.dto.ActiveListBean activeListBean = new club.bravevex.lovebook.dto.ActiveListBean();
                activeListBean.setInfoTitle(infoTitle);
                activeListBean.setCity(city);
                activeListBean.setProvinceCode(provinceCode);
                activeListBean.setCityCode(cityCode);
                activeListBean.setHeadTitle(headTitle);
                activeListBean.setActivityDesc(activityDesc);
                activeListBean.setActivityId(activityId);
                activeListBean.setProvince(province);
                activeListBean.setCreateTime(createTime);
                activeListBean.setImageUrl(imageUrl);
                activeListBean.setWeekDay(weekDay);
                activeListBean.setLinkUrl(linkUrl);
                activeListBean.setClickNum(clickNum);
                activeListBean.setStartTime(startTime);
                activeListBean.setFullLink(fullLink);
                activeListBean.setEndTime(endTime);
                activeListBean.setActivityType(activityType);
                return activeListBean;
            }
        }
    }
}
