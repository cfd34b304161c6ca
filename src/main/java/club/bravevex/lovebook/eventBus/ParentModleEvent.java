/*
 * Carries a list of book module beans as an event payload; the list is null until assigned.
 */
package club.bravevex.lovebook.eventBus;

import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.utils.BaseEvent;

import java.util.List;

public class ParentModleEvent extends BaseEvent {

    public List<BookModuleListBean> bookModuleList;

}
