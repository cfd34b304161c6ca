/*
 * Immutable event that carries the new sort field, set once at construction and never changed.
 */
package club.bravevex.lovebook.contants;

/**
 * 书单排序方式改变，message 是新的排序字段。
 */
public class BookOrderByEvent {
    private String message;

    public BookOrderByEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
