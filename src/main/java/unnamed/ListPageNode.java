package unnamed;

/**
 * View node of a list item shown as a page of its own (sub type 10).
 */
public class ListPageNode extends ViewNode {
}
