package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One clock-in (打卡) record: who read which book and what they wrote. The clock-in list, 圈子 list
 * and clock detail beans (dto and the older bean ones) extend it; the comment and like amounts
 * stay in the subclasses because the older screens count them in ints.
 */
public class PunchRecordBean extends BookRefBean {
    @Expose
    private String punchRecordId;
    @Expose
    private String userId;
    @Expose
    private String nickName;
    @Expose
    private String avatarUrl;
    @Expose
    private String stuName;
    @Expose
    private String punchRecord;
    @Expose
    private String typeName;
    @Expose
    private List<String> imageList;
    @Expose
    private String frequency;
    @Expose
    private boolean isLikeUser;

    public String getPunchRecordId() {
        return punchRecordId;
    }

    public void setPunchRecordId(String punchRecordId) {
        this.punchRecordId = punchRecordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getPunchRecord() {
        return punchRecord;
    }

    public void setPunchRecord(String punchRecord) {
        this.punchRecord = punchRecord;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public boolean isIsLikeUser() {
        return isLikeUser;
    }

    public void setIsLikeUser(boolean isLikeUser) {
        this.isLikeUser = isLikeUser;
    }
}
