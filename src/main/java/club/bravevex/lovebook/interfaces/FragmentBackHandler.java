package club.bravevex.lovebook.interfaces;

/**
 * Declares onBackPressed returning a boolean, so an implementer can report a back press's outcome.
 */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
