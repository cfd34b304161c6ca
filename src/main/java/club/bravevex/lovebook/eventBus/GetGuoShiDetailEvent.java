/*
 * Carries a GuoShi detail result bean, a switchBook flag and an event tag, all filled in by the
 * constructor.
 */
package club.bravevex.lovebook.eventBus;

import club.bravevex.lovebook.dto.GuoShiDetailBean;

public class GetGuoShiDetailEvent {
    public GuoShiDetailBean.ResultBean  detailBean;
    public boolean switchBook = false;
    public GetGuoShiDetailEvent.Event event;

    /**
     * Has one constant, GUOSHIBOOKDETAIL, so the tag is either that value or null.
     */
    public enum Event {
        GUOSHIBOOKDETAIL
    }

    public GetGuoShiDetailEvent(GuoShiDetailBean.ResultBean detailBean, GetGuoShiDetailEvent.Event event, boolean switchBook) {
        this.detailBean = detailBean;
        this.event = event;
        this.switchBook = switchBook;
    }
}
