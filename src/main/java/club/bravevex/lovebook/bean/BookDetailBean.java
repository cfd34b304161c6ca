/*
 * Adapter over the dto type: these getters and setters map result onto the inherited data field
 * and msg onto message, so both sets of names read and write one shared state.
 */
package club.bravevex.lovebook.bean;

/**
 * 与 dto.BookDetailBean 同一份数据；旧页面用 getResult()/getMsg()/getStatus() 读取
 */
public class BookDetailBean extends club.bravevex.lovebook.dto.BookDetailBean {

    public ResultBean getResult() {
        return data;
    }

    public String getMsg() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(ResultBean result) {
        this.data = result;
    }
}
