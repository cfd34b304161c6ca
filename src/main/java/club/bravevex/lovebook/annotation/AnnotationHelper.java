package club.bravevex.lovebook.annotation;

/**
 * Reads the page annotations: the layout ({@link ContentView}), the presenter ({@link Presenter})
 * and the EventBus flag ({@link EnableEventBus}). The nearest annotated class in the hierarchy
 * wins.
 */
public class AnnotationHelper {

    /**
     * @return the layout id of the nearest {@link ContentView}, or 0 when there is none
     */
    public static int getLayoutId(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView.layoutId();
            }
        }
        return 0;
    }

    /**
     * Creates the first presenter class named by the nearest {@link Presenter}.
     */
    public static Object createPresenter(Class<?> clazz) {
        Presenter presenter = clazz.getAnnotation(Presenter.class);
        if (presenter == null || presenter.value().length == 0) {
            throw new IllegalStateException(clazz.getName() + " has no @Presenter");
        }
        try {
            return presenter.value()[0].newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create presenter of " + clazz.getName(), e);
        }
    }

    public static boolean isEnableEventBus(Class<?> clazz) {
        return clazz.isAnnotationPresent(EnableEventBus.class);
    }
}
