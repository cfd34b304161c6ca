/*
 * Immutable pair of int resource ids, a background and its preview image, fixed at construction.
 */
package club.bravevex.lovebook.bean;

/**
 * 分享海报的背景图：背景和预览图的资源 id
 */
public class ShareBgBean {
    private int bg;
    private int img;

    public ShareBgBean(int bg, int img) {
        this.bg = bg;
        this.img = img;
    }

    public int getBg() {
        return bg;
    }

    public int getImg() {
        return img;
    }
}
