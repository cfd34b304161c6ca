package club.bravevex.lovebook.widget.countryCode;

/**
 * The country list's sort order (non-letter sections first, then A-Z), the same comparator as
 * utils.PinyinComparator under the name the new country code screen imports.
 */
public class PinyinComparator extends club.bravevex.lovebook.utils.PinyinComparator {
}
