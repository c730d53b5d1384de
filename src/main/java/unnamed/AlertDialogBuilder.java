package unnamed;

/**
 * The title bar description ({@link TitleStruct}) under the name some pages give it in
 * getTitleStruct.
 */
public class AlertDialogBuilder extends TitleStruct {
}
