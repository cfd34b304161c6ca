package club.bravevex.lovebook.navigation;

/**
 * Lets a logger replace its tag for stack frames it recognises, with or without the call location.
 */
public interface IFormatTagAdapter {
    /**
     * Judging whether format tag for the logger.
     *
     * @param stackTraceElement    Method container / Class
     * @param tag                  Tag
     * @return                     whether need
     */
    boolean isReformatTag(StackTraceElement stackTraceElement, String tag);

    /**
     * Format tag.
     *
     * @return                       New tag
     */
    String formatTag();

    /**
     * Showing location after tag.
     *
     * @return       Show or not
     */
    boolean showLocationAfterTag();
}
