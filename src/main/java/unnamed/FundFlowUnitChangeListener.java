package unnamed;

/**
 * Told the unit fund flow amounts are shown in: 10000 (万) or 100000000 (亿).
 */
public interface FundFlowUnitChangeListener {
    void onUnitChanged(int unit);
}
