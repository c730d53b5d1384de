package unnamed;

/**
 * Type of the second parameter of the constructor that WTQueryView gives its result adapter;
 * callers pass null, and it carries nothing.
 */
public class QueryViewAccessMarker {
}
