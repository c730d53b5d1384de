package unnamed;

/**
 * A component of the intraday page that asks for its own data and stops asking when removed
 * from the request buffer.
 */
public interface FenshiComponent extends RequestListener2 {
    void onRequestRemove();
}
