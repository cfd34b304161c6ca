package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of a paged list as the server sends it in "result": the rows and where the page stands.
 * The list beans' ResultBean classes extend it with their own row type (Gson fills the inherited fields).
 */
public class PageBean<T> {
    @Expose
    private boolean isLastPage;
    @Expose
    private String startNum;
    @Expose
    private String pageSize;
    @Expose
    private List<T> list;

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

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
