package unnamed;

/**
 * A group of chart pieces, as ComponentGroup.
 */
public class ParentUnit extends ComponentGroup {
}
