/*
 * Read-only wrapper whose result carries one image URL; a result that is never set stays null, so
 * check getResult() before reading it.
 */
package club.bravevex.lovebook.bean;

/**
 * 启动页广告（旧读法：result 里是广告图）
 */
public class AdvertisingBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
