package club.bravevex.lovebook.utils;

/**
 * 旧包名，同 {@link club.bravevex.lovebook.utils.md5.MD5}
 */
public class MD5 extends club.bravevex.lovebook.utils.md5.MD5 {
}
