/*
 * Holds a title and a pic string; no constructor or setter here writes them.
 */
package club.bravevex.lovebook.bean;

/**
 * 分享面板的一项：名称和图标资源 id
 */
public class ShareIconBean {
    private String title;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
