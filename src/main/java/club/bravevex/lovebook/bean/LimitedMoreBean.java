/*
 * Exposes the inherited data, message and status fields of dto.LimitedMoreBean through getResult,
 * getMsg and getStatus, and adds no state of its own.
 */
package club.bravevex.lovebook.bean;

/**
 * 与 dto.LimitedMoreBean 同一份数据；旧页面用 getResult()/getMsg()/getStatus() 读取
 */
public class LimitedMoreBean extends club.bravevex.lovebook.dto.LimitedMoreBean {

    public ResultBean getResult() {
        return data;
    }

    public String getMsg() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
