/*
 * Holds one entry of a text-book listing as a mutable bean, read and written through getters and
 * setters. It adds type, label, upload-time, volume, video-count and module fields on top of
 * BookBaseBean. Each field carries @Expose, so Gson includes it when it is set to skip unannotated
 * fields. No field has @SerializedName, so under Gson's default naming each JSON key is the field
 * name. Nested TextTypeList items hold a smaller set of the same type and label fields plus
 * isLastPlay, and arrive as the textTypeList array.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TextBookListBean extends BookBaseBean  {

    @Expose
    private String typeId;
    @Expose
    private String typeName;
    @Expose
    private String typeImageUrl;

    @Expose
    private String upTime;

    @Expose
    private String labelId;

    @Expose
    private String labelName;

    @Expose
    private String typeVolume;

    /**
     * Stays null when the JSON has no textTypeList key, so callers that iterate it must check for
     * null first.
     */
    @Expose
    private List<TextTypeList> textTypeList;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * bean.
     */
    public List<TextTypeList> getTextTypeList() {
        return textTypeList;
    }

    public void setTextTypeList(List<TextTypeList> textTypeList) {
        this.textTypeList = textTypeList;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public void setTypeImageUrl(String typeImageUrl) {
        this.typeImageUrl = typeImageUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Declared after the accessors above but serialized the same way; as a primitive int it reads
     * 0, not null, when the key is absent.
     */
    @Expose
    private int videoNum;

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    @Expose
    private String moduleId;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getTypeVolume() {
        return typeVolume;
    }

    public void setTypeVolume(String typeVolume) {
        this.typeVolume = typeVolume;
    }

    /**
     * Static, so Gson can build each list element without an enclosing TextBookListBean instance.
     * Its labelId, typeVolume, typeName, typeImageUrl and typeId are separate from the outer
     * bean's fields of the same names.
     */
    public static class TextTypeList {

        @Expose
        private String labelId;

        @Expose
        private String typeVolume;

        @Expose
        private String typeName;
        @Expose
        private String typeImageUrl;
        @Expose
        private String typeId;
        /**
         * Kept as the raw String the JSON carries; nothing in this class parses or checks its
         * value.
         */
        @Expose
        private String isLastPlay;

        public String getIsLastPlay() {
            return isLastPlay;
        }

        public void setIsLastPlay(String isLastPlay) {
            this.isLastPlay = isLastPlay;
        }

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeImageUrl() {
            return typeImageUrl;
        }

        public void setTypeImageUrl(String typeImageUrl) {
            this.typeImageUrl = typeImageUrl;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeVolume() {
            return typeVolume;
        }

        public void setTypeVolume(String typeVolume) {
            this.typeVolume = typeVolume;
        }

    }
}
