package unnamed;

/**
 * View node of a menu item shown as a list (menu type 1).
 */
public class MenuListNode extends ViewNode {
}
