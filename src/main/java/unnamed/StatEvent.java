package unnamed;

/**
 * The item a statistics report is about: a code, a name and a market (or a source id), as
 * StockInfo2 holds them for BehaviorReporter.
 */
public class StatEvent extends StockInfo2 {

	public StatEvent(String code) {
		super(code);
	}

	public StatEvent(String code, String name, String market) {
		super(code, name, market);
	}
}
