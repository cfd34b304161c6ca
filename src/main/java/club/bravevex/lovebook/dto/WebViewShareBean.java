/*
 * Gson model of the share data a web page passes in: a path url, title, image url and description.
 * Each is a String with a getter and setter, and stays null when the page's JSON omits it.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * Share data sent by the web page through the JS bridge.
 */
public class WebViewShareBean {
    @Expose
    private String pathUrl;
    @Expose
    private String title;
    @Expose
    private String imgUrl;
    @Expose
    private String desc;

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
