/*
 * Carries a book type string as an event payload; it stays null until a caller sets it.
 */
package club.bravevex.lovebook.eventBus;

import club.bravevex.lovebook.utils.BaseEvent;

public class RecommendedBookEvent extends BaseEvent {

    public String type;//绘本类型

}
