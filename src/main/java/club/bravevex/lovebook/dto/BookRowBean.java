/*
 * Widens BookRefBean with description, type name, spread, click rate and module name, all strings
 * kept as sent. Subclasses add fields of their own on top, and AddPlayListBean's entry sets these
 * through the public setters.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * One book row of the play history, collection and search lists; each list's ListBean extends it
 * with the fields of its own.
 */
public class BookRowBean extends BookRefBean {
    @Expose
    private String bookInfo;
    @Expose
    private String typeName;
    @Expose
    private String spread;
    /**
     * The click rate stays as the server's text, so views show it unchanged, and it is null when
     * the key is missing.
     */
    @Expose
    private String clickRate;
    @Expose
    private String moduleName;

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getClickRate() {
        return clickRate;
    }

    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
