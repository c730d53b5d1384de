/*
 * Plain holder that pairs an untyped item list with its PayloadHolder source.
 */
package unnamed;

import java.util.ArrayList;

public class DataBundle {
    public ArrayList items;

    public PayloadHolder source;
}
