package unnamed;

/**
 * A page that makes the title bar shown above it.
 */
public interface TitleStructProvider {

	TitleStruct getTitleStruct();
}
