package unnamed;

/**
 * What a title line reads the name and line values of its curve from.
 */
public interface CurveHandlerCallback extends CurveDataSource {
    TextViewModel getTitleModel();
}
