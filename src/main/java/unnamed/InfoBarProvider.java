package unnamed;

/**
 * What an info bar reads its quote fields from.
 */
public interface InfoBarProvider extends CurveDataSource {
}
