/*
 * Gson model in which every field is marked @Expose, so a Gson that requires the annotation still
 * maps each one from the JSON key of the same name. All values are strings exactly as received,
 * including ids, counts and times. Nothing is parsed or checked, and any key missing from the
 * reply leaves its field null.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 活动 shown on the home pages; StudentRecommendDto.Data.ActiveListBean.convert() fills one of these.
 */
public class ActiveListBean {
    @Expose
    private String infoTitle;
    @Expose
    private String city;
    /**
     * The province and city codes are stored beside the names, and nothing here keeps a code and
     * its name consistent.
     */
    @Expose
    private String provinceCode;
    @Expose
    private String cityCode;
    @Expose
    private String headTitle;
    @Expose
    private String activityDesc;
    /**
     * The id stays text, so a value with leading zeros passes through unchanged.
     */
    @Expose
    private String activityId;
    @Expose
    private String province;
    /**
     * Creation, start and end times are plain strings; a caller that compares or sorts them by
     * time must parse them first.
     */
    @Expose
    private String createTime;
    @Expose
    private String imageUrl;
    @Expose
    private String weekDay;
    /**
     * linkUrl and fullLink are stored independently, and neither is derived from the other here.
     */
    @Expose
    private String linkUrl;
    /**
     * A count held as text, so any arithmetic needs parsing first, and a missing key gives null
     * rather than zero.
     */
    @Expose
    private String clickNum;
    @Expose
    private String startTime;
    @Expose
    private String fullLink;
    @Expose
    private String endTime;
    /**
     * The type is kept as the raw string, with no mapping to fixed values in this class.
     */
    @Expose
    private String activityType;

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFullLink() {
        return fullLink;
    }

    public void setFullLink(String fullLink) {
        this.fullLink = fullLink;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
