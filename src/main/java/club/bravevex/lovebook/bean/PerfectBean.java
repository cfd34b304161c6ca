/*
 * Immutable pair built in code: a label to show and a value to submit, both set once by the
 * constructor.
 */
package club.bravevex.lovebook.bean;

/**
 * 资料选择列表的一项：显示的文字和提交的值（如 "男" / "M"）
 */
public class PerfectBean {
    private String title;
    private String type;

    public PerfectBean(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
