/*
 * Turns a deep-link string into DeepLinkParams by dropping the first two characters, splitting on
 * "//&" and matching each segment by position against PARAM_KEYS.
 */
package unnamed;

public class DeepLinkParser {
    /**
     * Segment i is checked only against key i, so the link must list command, action, stockcode
     * and applicationScheme in that order.
     */
    private static String[] PARAM_KEYS = {"command//=", "action//=", "stockcode//=", "applicationScheme//="};

    /**
     * schemeData must be non-null and at least two characters long, or the substring call throws.
     */
    public static DeepLinkParams parse(String schemeData) {
        DeepLinkParams params = null;
        // skip the leading "//", then split into key/value pairs
        String substring = schemeData.substring("//".length());
        if (substring != null) {
            String[] arr = substring.split("//&");
            // Any segment count other than four returns null. For example,
            // "//command//=a//&action//=b//&stockcode//=c//&applicationScheme//=d" splits into
            // four segments, giving command "a", action "b", stock code "c" and scheme "d".
            if (!(arr == null || arr.length != PARAM_KEYS.length || (params = new DeepLinkParams()) == null)) {
                // contains looks anywhere in the segment, but the value is cut at the key's length
                // from the start, so the segment must begin with the key to get the right value.
                if (arr[0].contains(PARAM_KEYS[0])) {
                    params.setCommand(arr[0].substring(PARAM_KEYS[0].length()));
                }
                if (arr[1].contains(PARAM_KEYS[1])) {
                    params.setAction(arr[1].substring(PARAM_KEYS[1].length()));
                }
                if (arr[2].contains(PARAM_KEYS[2])) {
                    params.setStockCode(arr[2].substring(PARAM_KEYS[2].length()));
                }
                if (arr[3].contains(PARAM_KEYS[3])) {
                    params.setApplicationScheme(arr[3].substring(PARAM_KEYS[3].length()));
                }
            }
        }
        return params;
    }
}
