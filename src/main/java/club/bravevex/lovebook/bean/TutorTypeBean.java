/*
 * Immutable name and id pair set by the constructor, one per tab; unlike TutorBean, it has no
 * getPickerViewText.
 */
package club.bravevex.lovebook.bean;

/**
 * 带读师等级（标签页的名称和 id）
 */
public class TutorTypeBean {
    private String typeName;
    private String typeId;

    public TutorTypeBean(String typeName, String typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }
}
