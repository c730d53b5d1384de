/*
 * Plain record pairing a cache key and its request with a stored string value, a validity flag and
 * the time it was saved.
 */
package unnamed;

public class CacheEntry
{
    public String key;
    public QuoteRequest request;
    public String value;
    public boolean valid;
    public long savedAt;
}
