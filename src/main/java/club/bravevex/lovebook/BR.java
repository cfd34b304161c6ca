/*
 * Holds one static data binding constant, _all, fixed at zero.
 */
package club.bravevex.lovebook;

public class BR {
  public static final int _all = 0;
}
