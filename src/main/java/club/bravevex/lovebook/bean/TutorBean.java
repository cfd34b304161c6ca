/*
 * Immutable name and id pair built in code for a picker. getPickerViewText returns typeName, so
 * the picker shows the name while getTypeId gives the id.
 */
package club.bravevex.lovebook.bean;

/**
 * 申请带读师时可选的等级（选择器的一项）
 */
public class TutorBean {
    private String typeName;
    private String typeId;

    public TutorBean(String typeName, String typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    /** 选择器显示的文字 */
    public String getPickerViewText() {
        return typeName;
    }
}
