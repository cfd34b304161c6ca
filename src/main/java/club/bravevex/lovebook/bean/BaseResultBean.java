/*
 * Status and message of a reply whose result is ignored; both strings stay null when unset.
 */
package club.bravevex.lovebook.bean;

/**
 * 只读状态和提示的返回（result 内容不关心时使用）
 */
public class BaseResultBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
