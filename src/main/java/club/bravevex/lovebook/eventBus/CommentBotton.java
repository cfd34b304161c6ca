/*
 * Event carrying one String message, set once in the constructor and read through getMessage.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 评论按钮：打开评论输入框；message 是要回复的对象或 "comment"。
 */
public class CommentBotton {
    private String message;

    public CommentBotton(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
