package club.bravevex.lovebook.utils;

/**
 * Common parent of the app's EventBus events.
 */
public class BaseEvent {
}
