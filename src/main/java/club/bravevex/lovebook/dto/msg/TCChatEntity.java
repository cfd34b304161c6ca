/*
 * Holds one chat message: sender name, identity name, text, image address, numeric type and the
 * sender's user id, each set and read through plain accessors. Two messages count as equal when
 * their sender name, content and type match, and hashCode combines those same three values.
 */
package club.bravevex.lovebook.dto.msg;

/**
 * <p>描述：聊天消息实体</p>
 */
public class TCChatEntity {
    private String msgUserId;
    private String grpSendName;
    private String indentifyName;
    private String content;
    private String imageUrl;
    private int type;

    /**
     * Returns an empty string when no sender name is set, so callers never get null here. equals
     * and hashCode still read the raw field, so a null name and an empty name are not equal.
     */
    public String getSenderName() {
        return grpSendName == null ? "" : grpSendName;
    }

    public void setSenderName(String grpSendName) {
        this.grpSendName = grpSendName;
    }

    public String getIndentifyName() {
        return indentifyName;
    }

    public void setIndentifyName(String indentifyName) {
        this.indentifyName = indentifyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Ignores msgUserId, indentifyName and imageUrl, so two messages from different users with the
     * same sender name, text and type are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TCChatEntity)) return false;

        TCChatEntity that = (TCChatEntity) o;

        if (getType() != that.getType()) return false;
        if (grpSendName != null ? !grpSendName.equals(that.grpSendName) : that.grpSendName != null)
            return false;
        return getContent() != null ? getContent().equals(that.getContent()) : that.getContent() == null;

    }

    public String getMsgUserId() {
        return msgUserId;
    }

    public void setMsgUserId(String msgUserId) {
        this.msgUserId = msgUserId;
    }

    /**
     * Uses the same three fields as equals. For example, a null sender name, null content and type
     * 2 give 0, then 31*0+0=0, then 31*0+2=2.
     */
    @Override
    public int hashCode() {
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }

}
