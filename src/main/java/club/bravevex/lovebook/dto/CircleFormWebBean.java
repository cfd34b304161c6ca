/*
 * Holds one page of carousel entries. BaseDto takes ResultBean as its type argument, and
 * ResultBean carries paging fields plus a list of ListBean rows made of carousel strings. Every
 * field is marked with Gson's @Expose and none has @SerializedName, so each JSON key is the field
 * name itself. Renaming a field therefore changes which key is read. The getters and setters only
 * copy values and add no checks.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CircleFormWebBean extends BaseDto<CircleFormWebBean.ResultBean> implements Serializable {


    /**
     * Paging payload. Gson reads and writes fields, not accessors, so isIsLastPage can be renamed
     * freely but the isLastPage field cannot. pageNum is an int while startNum and pageSize stay
     * strings, so any arithmetic on those two needs parsing first.
     */
    public static class ResultBean {

        @Expose
        private boolean isLastPage;
        @Expose
        private String startNum;
        @Expose
        private String pageSize;
        @Expose
        private int pageNum;
        @Expose
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public String getStartNum() {
            return startNum;
        }

        public void setStartNum(String startNum) {
            this.startNum = startNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One carousel row. All nine fields are strings, orderNum included, so sorting by it
         * compares text: "10" sorts before "9" unless the values are parsed to numbers first.
         */
        public static class ListBean {

            @Expose
            private String backTone;
            @Expose
            private String carouselId;
            @Expose
            private String carouselInfo;
            @Expose
            private String carouselStatus;
            @Expose
            private String linkType;
            @Expose
            private String linkId;
            @Expose
            private String carouselUrl;
            @Expose
            private String imageUrl;
            @Expose
            private String orderNum;


            public String getBackTone() {
                return backTone;
            }

            public void setBackTone(String backTone) {
                this.backTone = backTone;
            }

            public String getCarouselInfo() {
                return carouselInfo;
            }

            public void setCarouselInfo(String carouselInfo) {
                this.carouselInfo = carouselInfo;
            }

            public String getCarouselId() {
                return carouselId;
            }

            public void setCarouselId(String carouselId) {
                this.carouselId = carouselId;
            }

            public String getLinkId() {
                return linkId;
            }

            public void setLinkId(String linkId) {
                this.linkId = linkId;
            }

            public String getCarouselUrl() {
                return carouselUrl;
            }

            public void setCarouselUrl(String carouselUrl) {
                this.carouselUrl = carouselUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getCarouselStatus() {
                return carouselStatus;
            }

            public void setCarouselStatus(String carouselStatus) {
                this.carouselStatus = carouselStatus;
            }

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

        }
    }
}
