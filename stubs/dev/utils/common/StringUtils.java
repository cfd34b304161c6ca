// Stand-in for DevUtils' StringUtils (dev.utils.common.StringUtils), not served by any registry
// here: regex replace that passes a null input through.
package dev.utils.common;

public final class StringUtils {

    private StringUtils() {
    }

    public static String replaceAll(String input, String regex, String replacement) {
        if (input == null || regex == null || replacement == null) {
            return input;
        }
        return input.replaceAll(regex, replacement);
    }
}
