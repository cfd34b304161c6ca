/*
 * Read-only adapter over the dto type: getResult, getMsg and getStatus return the inherited data,
 * message and status fields.
 */
package club.bravevex.lovebook.bean;

/**
 * 与 dto.CircleFormWebBean 同一份数据；旧页面用 getResult()/getMsg()/getStatus() 读取
 */
public class CircleFormWebBean extends club.bravevex.lovebook.dto.CircleFormWebBean {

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
