/*
 * Holds one book entry as a plain object built in code, together with a set of int type codes.
 * Unlike the neighbouring DTOs, it has no Gson annotations and no BaseDto parent. Every field is
 * private and reached through getters and setters. The only constructor needs all fourteen values
 * at once.
 */
package club.bravevex.lovebook.dto;

public class DelegateMultiEntity {

    /**
     * Type codes use 0 through 10 and 14 through 16, plus 1000 for NEWXUNLIANYING. All fifteen
     * values are distinct, so a switch over them has no clashing cases, and any new code must
     * avoid these numbers.
     */
    public static final int HAPPY = 5;
    public static final int SHIJIANGUANLI = 4;
    public static final int ZIWOCHENGZHANG = 3;
    public static final int QINMI = 2;
    public static final int QINZI = 1;
    public static final int XUNLIANYING = 0;
    public static final int OTHER = 6;
    public static final int SHICI = 7;
    public static final int HUIBEN = 8;
    public static final int LANGUAGE = 9;
    public static final int READ = 10;
    public static final int NEWXUNLIANYING = 1000;
    public static final int QINZIYING = 14;
    public static final int SUBJECT = 15;
    public static final int XINGAINIANENGLISH = 16;

    private String bookInfo;
    private String moduleName;
    /**
     * The only int field. It is stored exactly as passed, with no range check.
     */
    private int isFinish;
    private String bookAuthor;
    private String bookName;
    private String lengthOfTime;
    private String userId;
    private String bookId;
    private String spread;
    private String createTime;
    private String clickRate;
    private String imageUrl;
    private String isFreeAll;
    private String moduleId;

    /**
     * Arguments must follow the field order. Thirteen parameters are String and only isFinish, the
     * third, is int, so swapping two string arguments such as bookName and bookAuthor compiles
     * without error and stores each in the wrong field.
     */
    public DelegateMultiEntity(String bookInfo, String moduleName, int isFinish, String bookAuthor, String bookName, String lengthOfTime, String userId, String bookId, String spread, String createTime, String clickRate, String imageUrl, String isFreeAll, String moduleId) {
        this.bookInfo = bookInfo;
        this.moduleName = moduleName;
        this.isFinish = isFinish;
        this.bookAuthor = bookAuthor;
        this.bookName = bookName;
        this.lengthOfTime = lengthOfTime;
        this.userId = userId;
        this.bookId = bookId;
        this.spread = spread;
        this.createTime = createTime;
        this.clickRate = clickRate;
        this.imageUrl = imageUrl;
        this.isFreeAll = isFreeAll;
        this.moduleId = moduleId;
    }

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getLengthOfTime() {
        return lengthOfTime;
    }

    public void setLengthOfTime(String lengthOfTime) {
        this.lengthOfTime = lengthOfTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClickRate() {
        return clickRate;
    }

    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsFreeAll() {
        return isFreeAll;
    }

    public void setIsFreeAll(String isFreeAll) {
        this.isFreeAll = isFreeAll;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
