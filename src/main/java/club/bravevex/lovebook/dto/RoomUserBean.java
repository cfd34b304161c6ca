/*
 * Gson model for a page of room users, with private fields reached through getters and setters.
 * Gson sets the private fields directly by reflection and does not call the setters.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomUserBean extends BaseDto<RoomUserBean>{


    /**
     * isLastPage : true
     * startNum : 1
     * pageSize : 99
     * pageNum : 1
     */

    @Expose
    @SerializedName("isLastPage")
    private boolean isLastPage;
    @Expose
    @SerializedName("startNum")
    private String startNum;
    @Expose
    @SerializedName("pageSize")
    private String pageSize;
    @Expose
    @SerializedName("pageNum")
    private int pageNum;
    @Expose
    @SerializedName("list")
    private List<ConnectUserListBean> list;

    /**
     * The getter is named isIsLastPage, with the field name following the is prefix. It returns
     * false when the key was absent.
     */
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

    /**
     * Returns 0 when pageNum was absent. startNum and pageSize come back as strings and may need
     * parsing.
     */
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ConnectUserListBean> getList() {
        return list;
    }

    public void setList(List<ConnectUserListBean> list) {
        this.list = list;
    }


}
