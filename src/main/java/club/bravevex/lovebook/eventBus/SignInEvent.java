package club.bravevex.lovebook.eventBus;

import club.bravevex.lovebook.utils.BaseEvent;

/**
 *  Description : 登录成功后的广播
 */
public class SignInEvent extends BaseEvent {
}
