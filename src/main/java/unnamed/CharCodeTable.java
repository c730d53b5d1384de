/*
 * Exposes two public three-element integer arrays as static constants; nothing here modifies them.
 */
package unnamed;

public class CharCodeTable {
    public static final int[] lowerLetterCodes = {97, 98, 99};
    public static final int[] upperLetterCodes = {65, 66, 67};
}
