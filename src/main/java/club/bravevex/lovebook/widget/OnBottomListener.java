/*
 * Declares two no-argument callbacks for implementers to supply.
 */
package club.bravevex.lovebook.widget;

public interface OnBottomListener {
    void onBottom();

    void notOnBtm();
}
