/*
 * Exposes the app-specific push message permission name as a string constant.
 */
package club.bravevex.lovebook;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "club.bravevex.lovebook.permission.JPUSH_MESSAGE";
  }
}
