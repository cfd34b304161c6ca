/*
 * Only result has a getter; status and msg are stored but never exposed.
 */
package club.bravevex.lovebook.bean;

/**
 * 上传图片（fileService/uploadResource）的返回：result 是图片地址
 */
public class QiNiuPicBean {
    private String status;
    private String msg;
    private String result;

    public String getResult() {
        return result;
    }
}
