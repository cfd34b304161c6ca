/*
 * Gson model of the sign-in background response. Its payload is the ResultBean held by BaseDto in
 * its data field, and it carries two lists: pictures with their link fields, and activity entries.
 * Readers go through getResult and then the getters of the nested beans. Every value is a String
 * or a List that Gson fills from the JSON, so any key the server leaves out stays null.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 签到背景图片 list, with the activities shown beside it.
 */
public class SingInListPictureBean extends BaseDto<SingInListPictureBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        // Returns the inherited data field itself, not a copy, so changes made through the
        // returned bean are seen by every other reader of data.
        return data;
    }

    /**
     * Payload of the response. Gson leaves a list null, not empty, when its key is missing, so
     * callers check for null before iterating.
     */
    public static class ResultBean {
        @Expose
        private List<ListBean> list;
        @Expose
        private List<ActiveListBean> activeList;

        /**
         * Returns the list instance Gson built, so editing it edits this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ActiveListBean> getActiveList() {
            return activeList;
        }

        public void setActiveList(List<ActiveListBean> activeList) {
            this.activeList = activeList;
        }

        /**
         * One background picture: an image id, url and info text plus four link fields. Ids are
         * kept as Strings exactly as sent, so no number parsing or range check happens here.
         */
        public static class ListBean {
            @Expose
            private String imgId;
            @Expose
            private String imgUrl;
            @Expose
            private String imgInfo;
            @Expose
            private String linkType;
            @Expose
            private String linkId;
            @Expose
            private String linkUrl;
            @Expose
            private String fullLink;

            public String getImgId() {
                return imgId;
            }

            public void setImgId(String imgId) {
                this.imgId = imgId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getImgInfo() {
                return imgInfo;
            }

            public void setImgInfo(String imgInfo) {
                this.imgInfo = imgInfo;
            }

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public String getLinkId() {
                return linkId;
            }

            public void setLinkId(String linkId) {
                this.linkId = linkId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            /**
             * fullLink uses the same key in ListBean and ActiveListBean, so code that handles
             * either entry can read it the same way.
             */
            public String getFullLink() {
                return fullLink;
            }

            public void setFullLink(String fullLink) {
                this.fullLink = fullLink;
            }
        }

        /**
         * One activity entry. All seven fields are copied from the JSON with no checks, so any of
         * them may be null or empty.
         */
        public static class ActiveListBean {
            @Expose
            private String infoTitle;
            @Expose
            private String headTitle;
            @Expose
            private String province;
            @Expose
            private String city;
            @Expose
            private String imageUrl;
            @Expose
            private String fullLink;
            @Expose
            private String activityDesc;

            public String getInfoTitle() {
                return infoTitle;
            }

            public void setInfoTitle(String infoTitle) {
                this.infoTitle = infoTitle;
            }

            public String getHeadTitle() {
                return headTitle;
            }

            public void setHeadTitle(String headTitle) {
                this.headTitle = headTitle;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getFullLink() {
                return fullLink;
            }

            public void setFullLink(String fullLink) {
                this.fullLink = fullLink;
            }

            public String getActivityDesc() {
                return activityDesc;
            }

            public void setActivityDesc(String activityDesc) {
                this.activityDesc = activityDesc;
            }
        }
    }
}
