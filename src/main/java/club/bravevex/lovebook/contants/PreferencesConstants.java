package club.bravevex.lovebook.contants;

/**
 * SharedPreferences keys.
 */
public class PreferencesConstants {
    /**
     * Last play state of the player.
     */
    public static final String playStatus_KEY = "playStatus";
}
