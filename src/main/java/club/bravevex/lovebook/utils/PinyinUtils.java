/*
 * Converts Chinese characters to lowercase pinyin without tones using pinyin4j, one char at a
 * time, and appends each result with no separator.
 */
package club.bravevex.lovebook.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PinyinUtils {

    /**
     * 全拼小写，非汉字原样保留，如 "中国" -> "zhongguo"
     */
    public static String getPingYin(String input) {
        if (input == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Leading and trailing whitespace is dropped before conversion.
        for (char c : input.trim().toCharArray()) {
            String[] pinyins = null;
            // Only chars in U+4E00 to U+9FA5 are looked up. Everything else is copied as is.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // For a char with several readings, only the first one returned is used. A failed or
            // empty lookup keeps the original char.
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : Character.toString(c));
        }
        return sb.toString();
    }
}
