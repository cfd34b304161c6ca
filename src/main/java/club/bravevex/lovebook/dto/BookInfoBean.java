/*
 * Adds owner, spread, click rate, length, module, type, upload time and a finish flag to the book
 * reference, all kept as received. Only isFinish is an int, so a missing key yields 0 instead of
 * null.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * One book of the home page sections (free books, picture books, poems, outside reading).
 */
public class BookInfoBean extends BookRefBean {
    @Expose
    private String userId;
    @Expose
    private String spread;
    @Expose
    private String clickRate;
    @Expose
    private String lengthOfTime;
    @Expose
    private String moduleId;
    @Expose
    private String typeId;
    /**
     * The upload time is a string with no parsing, so ordering books by it needs conversion by the
     * caller.
     */
    @Expose
    private String upTime;
    /**
     * Gson writes 0 when the key is absent and throws when the JSON value is non-numeric text.
     */
    @Expose
    private int isFinish;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getClickRate() {
        return clickRate;
    }

    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
    }

    public String getLengthOfTime() {
        return lengthOfTime;
    }

    public void setLengthOfTime(String lengthOfTime) {
        this.lengthOfTime = lengthOfTime;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
