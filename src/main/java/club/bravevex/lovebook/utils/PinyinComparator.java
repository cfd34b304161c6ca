/*
 * Orders SortModel entries by their letters string and places entries whose first character, once
 * upper-cased, is not A to Z before lettered ones.
 */
package club.bravevex.lovebook.utils;

import club.bravevex.lovebook.dto.CountryCode.SortModel;

import java.util.Comparator;

/**
 * 排序类
 * 类名：PinyinComparator.java
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // 取首字母
        char letter1 = o1.getLetters().toUpperCase().charAt(0);
        char letter2 = o2.getLetters().toUpperCase().charAt(0);

        // 判断是否为字母开头
        if (letter1 < 'A' || letter1 > 'Z') { // 非字母开头的往前排
            // When both entries start with a non-letter, they compare by the full string; example:
            // "#" against "B" gives -1. getLetters must not be empty, or charAt(0) throws.
            return (letter2 < 'A' || letter2 > 'Z') ? o1.getLetters().compareTo(o2.getLetters()) : -1;
        } else {
            if (letter2 < 'A' || letter2 > 'Z') {
                return 1;
            } else {
                return o1.getLetters().compareTo(o2.getLetters());
            }
        }
    }
}
