/*
 * Maps a paged history response for Gson: BaseDto is parameterised with ResultBean, which holds
 * paging state and a list of ListBean records. Each record has a creation time, description, end
 * time and vipNum, all read through getters and setters. No field has @SerializedName, so each
 * JSON key is the Java field name, and renaming a private field changes the key it binds to.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class VipChangeRecordBean extends BaseDto<VipChangeRecordBean.ResultBean>{

    public static class ResultBean {

        /**
         * startNum and pageSize are Strings while pageNum is an int, so computing an offset such
         * as (2 - 1) * 20 needs pageSize parsed first.
         */
        @Expose
        private String startNum;
        @Expose
        private String pageSize;
        @Expose
        private int pageNum;
        /**
         * Bound to the JSON key isLastPage through the field name; the getter's name isIsLastPage
         * plays no part in the mapping.
         */
        @Expose
        private boolean isLastPage;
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

        /**
         * Returns the stored list, not a copy, or null when the response had no list key.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            @Expose
            private String createTime;
            @Expose
            private String vipDesc;
            @Expose
            private String endTime;
            /**
             * Kept as a String like the time fields, so values come through exactly as the server
             * formats them.
             */
            @Expose
            private String vipNum;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getVipDesc() {
                return vipDesc;
            }

            public void setVipDesc(String vipDesc) {
                this.vipDesc = vipDesc;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getVipNum() {
                return vipNum;
            }

            public void setVipNum(String vipNum) {
                this.vipNum = vipNum;
            }
        }
    }
}
