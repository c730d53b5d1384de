/*
 * Callback that receives one result as a key and value string pair.
 */
package unnamed;

public interface StringPairCallback {
    void onResult(String key, String value);
}
