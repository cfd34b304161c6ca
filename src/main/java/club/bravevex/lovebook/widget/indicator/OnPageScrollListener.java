/*
 * Callback contract for page scroll state changes, page selection and scroll progress.
 */
package club.bravevex.lovebook.widget.indicator;

public interface OnPageScrollListener {
    void onPageScrollStateChanged(int position);
    void onPageSelected(int position);
    void onPageScroll(int position, int positionOffset, float ratio);
}
