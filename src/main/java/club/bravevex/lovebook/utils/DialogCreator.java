package club.bravevex.lovebook.utils;

/**
 * 旧包名，同 {@link club.bravevex.lovebook.utils.loading.DialogCreator}
 */
public class DialogCreator extends club.bravevex.lovebook.utils.loading.DialogCreator {
}
