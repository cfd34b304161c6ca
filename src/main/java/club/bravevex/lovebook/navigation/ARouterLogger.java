/*
 * Implements ARouter's ILogger with every method empty or returning a constant, so router log
 * output is discarded, monitor mode is off and the default tag is null. The nested Adapter renames
 * the tag to "Navigation", with no location, for stack elements from this class.
 */
package club.bravevex.lovebook.navigation;

import com.alibaba.android.arouter.facade.template.ILogger;

public class ARouterLogger implements ILogger {
    @Override
    public void showLog(boolean isShowLog) {

    }

    @Override
    public void showStackTrace(boolean isShowStackTrace) {

    }

    @Override
    public void debug(String tag, String message) {

    }

    @Override
    public void info(String tag, String message) {

    }

    @Override
    public void warning(String tag, String message) {

    }

    @Override
    public void error(String tag, String message) {

    }

    @Override
    public boolean isMonitorMode() {
        return false;
    }

    @Override
    public void monitor(String message) {

    }

    @Override
    public String getDefaultTag() {
        return null;
    }


    public static class Adapter implements IFormatTagAdapter {

        @Override
        public boolean isReformatTag(StackTraceElement element, String tag) {

            // The match is exact, so ARouterLogger$Adapter or any other nested class does not
            // match.
            return element.getClassName().equals(ARouterLogger.class.getName());
        }

        @Override
        public String formatTag() {
            return "Navigation";
        }

        @Override
        public boolean showLocationAfterTag() {
            return false;
        }
    }
}
