package club.bravevex.lovebook.contants;

/**
 * Older name of {@link club.bravevex.lovebook.utils.Constants}. It only inherits the static
 * flags, so both names set and read the same fields.
 */
public class Constants extends club.bravevex.lovebook.utils.Constants {
}
