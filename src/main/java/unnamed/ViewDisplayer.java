/*
 * Contract for showing a QuoteInfo2 along with three int arguments.
 */
package unnamed;

public interface ViewDisplayer {
    void display(QuoteInfo2 quoteInfo2, int i, int i2, int i3);
}
