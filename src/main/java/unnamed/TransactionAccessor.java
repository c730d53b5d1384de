package unnamed;

/**
 * Marker type of the option order page's tab listener constructor; it carries nothing.
 */
public final class TransactionAccessor {

    private TransactionAccessor() {
    }
}
