/*
 * Callback with no arguments, invoked when an option bar is clicked.
 */
package unnamed;

public interface OnOptionBarClickListener
{
    void onOptionBarClick();
}
