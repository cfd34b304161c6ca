package club.bravevex.lovebook.utils;

/**
 * 旧包名，同 {@link club.bravevex.lovebook.utils.md5.StringUtil}
 */
public class StringUtil extends club.bravevex.lovebook.utils.md5.StringUtil {
}
