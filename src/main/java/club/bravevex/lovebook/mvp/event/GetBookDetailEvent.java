/*
 * Value object that GetBookDetailManger posts on the EventBus to carry a BookDetailBean, an Event
 * tag and the switchBook flag to subscribers. Only one Event constant, BOOKDETAIL, exists. The
 * sole constructor sets all three fields, so the false initializer on switchBook is always
 * overwritten.
 */
package club.bravevex.lovebook.mvp.event;

import club.bravevex.lovebook.bean.BookDetailBean;

/**
 * des:更新书籍调用播放界面得到信息
 */

public class GetBookDetailEvent {
    private BookDetailBean bookDetailBean;
    private Event event;
    private boolean switchBook = false;//默认为false，跳转界面；true，切换歌曲不跳转界面

    public GetBookDetailEvent(BookDetailBean bookDetailBean, Event event, boolean switchBook) {
        this.bookDetailBean = bookDetailBean;
        this.event = event;
        this.switchBook = switchBook;
    }

    public BookDetailBean getBookDetailBean() {
        return bookDetailBean;
    }

    public void setBookDetailBean(BookDetailBean bookDetailBean) {
        this.bookDetailBean = bookDetailBean;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public boolean isSwitchBook() {
        return switchBook;
    }

    public void setSwitchBook(boolean switchBook) {
        this.switchBook = switchBook;
    }

    public static enum Event {
        BOOKDETAIL
    }
}
