/*
 * Holds the parts of a link (scheme, host, port, path, query and related stock fields) plus a map
 * of query parameters built by parseParams.
 */
package unnamed;

import java.util.HashMap;

public class QuoteRequest
{
    public String scheme, host, port, path, query, key, tag;

    public String code, market, name, token;

    public boolean enabled;

    public long timestamp;

    /** Row id and time of the push message that carried this link. */
    public int messageId, time;

    private HashMap params;

    /**
     * Adds each "name=value" entry whose split gives exactly two non-empty parts; "a=b=c" (three
     * parts) and "a=" (one part, since split drops trailing empties) are skipped. A later
     * duplicate name overwrites an earlier one, and the map is created lazily, so getParams
     * returns null until a non-empty array has been parsed.
     */
    public void parseParams(String[] paramSet)
    {
        if (paramSet != null && paramSet.length > 0)
        {
            if (params == null)
                params = new HashMap();

            for (String param : paramSet)
            {
                if (param != null && param.contains("="))
                {
                    String[] pair = param.split("=");
                    if (pair.length == 2 && pair[0].length() > 0 && pair[1].length() > 0)
                    {
                        params.put(pair[0], pair[1]);
                    }
                }
            }
        }
    }

    public HashMap getParams()
    {
        return this.params;
    }

}
