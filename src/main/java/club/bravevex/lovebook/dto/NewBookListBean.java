/*
 * Describes one book entry as Gson maps it from JSON. Private fields, each annotated with @Expose,
 * are paired with plain getters and setters that store and return values unchanged. Every value
 * except isFinish arrives as a string, including numbers such as lengthOfTime and clickRate.
 * ParentHomeInfoBean.ResultBean uses it as the element type of newBookList.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

public class NewBookListBean {
    /**
     * bookAuthor : 作者名称
     * explainPerson : 导读老师
     * bookName : 书籍名称
     * lengthOfTime : 3.28
     * userId : 用户id
     * bookId : 书籍id
     * spread : 点赞数
     * upTime : 上架时间
     * clickRate : 点击率
     * imageUrl : 图片链接
     * typeId : 推荐书籍类型id
     * moduleId : 模块id
     */
    @Expose
    private String bookAuthor;
    @Expose
    private String explainPerson;
    @Expose
    private String bookName;
    /**
     * Kept as text, so a decimal such as the sample value is neither rounded nor reformatted
     * during parsing.
     */
    @Expose
    private String lengthOfTime;
    @Expose
    private String userId;
    @Expose
    private String bookId;
    @Expose
    private String spread;
    @Expose
    private String upTime;
    /**
     * A string, so sorting or comparing by it needs parsing first.
     */
    @Expose
    private String clickRate;
    @Expose
    private String imageUrl;
    @Expose
    private String typeId;
    @Expose
    private String moduleId;
    /**
     * The only int field. A missing key leaves 0, which callers cannot tell apart from an explicit
     * 0.
     */
    @Expose
    private int isFinish;

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * Getters return fields exactly as stored, with no defaults, so callers must handle null for
     * any absent key.
     */
    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getExplainPerson() {
        return explainPerson;
    }

    public void setExplainPerson(String explainPerson) {
        this.explainPerson = explainPerson;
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

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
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

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
