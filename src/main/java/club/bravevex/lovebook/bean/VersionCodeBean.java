package club.bravevex.lovebook.bean;

/**
 * 与 dto.VersionCodeBean 同一份数据；旧页面用 getResult() 读取
 */
public class VersionCodeBean extends club.bravevex.lovebook.dto.VersionCodeBean {

    public ResultBean getResult() {
        return data;
    }
}
