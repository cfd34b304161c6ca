/*
 * Holds one page of books for a module. It carries a module name, paging fields, a total count,
 * the book rows as TextBookListBean and the module's labels as
 * BookModuleListBean.BookLabelListBean. Fields are private and marked @Expose without
 * @SerializedName, so each JSON key is the field name and renaming a field changes what is read.
 * The accessors only copy values.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DepartmentLanguageBookListBean extends BaseDto<DepartmentLanguageBookListBean.ResultBean> {

    public static class ResultBean {

        @Expose
        private String moduleName;
        /**
         * Gson works on this field, not on isIsLastPage, so only this name matters when reading
         * the payload.
         */
        @Expose
        private boolean isLastPage;
        @Expose
        private String startNum;
        @Expose
        private String pageSize;
        @Expose
        private int pageNum;
        /**
         * Kept as a string even though pageNum is an int, so comparing it with a list size needs
         * parsing, for example "25" against list.size().
         */
        @Expose
        private String totalAmount;
        @Expose
        private List<TextBookListBean> list;
        @Expose
        private List<BookModuleListBean.BookLabelListBean> moduleLabelList;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public List<BookModuleListBean.BookLabelListBean> getModuleLabelList() {
            return moduleLabelList;
        }

        public void setModuleLabelList(List<BookModuleListBean.BookLabelListBean> moduleLabelList) {
            this.moduleLabelList = moduleLabelList;
        }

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

        public List<TextBookListBean> getList() {
            return list;
        }

        public void setList(List<TextBookListBean> list) {
            this.list = list;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

}
