/*
 * Carries a book detail bean with a switchBook flag and an event tag; the constructor sets all
 * three.
 */
package club.bravevex.lovebook.eventBus;

import club.bravevex.lovebook.dto.BookDetailBean;

public class GetBookDetailEvent {
    public BookDetailBean bookDetailBean;
    public boolean switchBook = false;
    public Event event;

    /**
     * Holds only BOOKDETAIL, so this tag can only be that value or null.
     */
    public enum Event {
        BOOKDETAIL
    }

    public GetBookDetailEvent(BookDetailBean bookDetailBean, Event event, boolean switchBook) {
        this.bookDetailBean = bookDetailBean;
        this.event = event;
        this.switchBook = switchBook;
    }
}
