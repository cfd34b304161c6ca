/*
 * Carries agency course detail data, an event tag and a switchBook flag, all set together by the
 * constructor.
 */
package club.bravevex.lovebook.eventBus;

import club.bravevex.lovebook.dto.AgencyCourseDetailBean;

public class GetAgencyDetailEvent {
    public AgencyCourseDetailBean.Data detailBean;
    public boolean switchBook = false;
    public Event event;

    /**
     * Has a single constant, so every instance carries AGENCYDETAIL or null.
     */
    public enum Event {
        AGENCYDETAIL
    }

    public GetAgencyDetailEvent(AgencyCourseDetailBean.Data detailBean, Event event, boolean switchBook) {
        this.detailBean = detailBean;
        this.event = event;
        this.switchBook = switchBook;
    }
}
