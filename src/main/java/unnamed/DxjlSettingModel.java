package unnamed;

/**
 * One row of the short-term alert settings: the stock type it switches (-1 for the pinned row),
 * its name, whether it is on, and whether a divider and a red tip are shown with it.
 */
public class DxjlSettingModel {

	private final String name;
	private final boolean showDivider;
	private final boolean checked;
	private final int stockType;
	private boolean showRedTip;

	public DxjlSettingModel(String name, boolean showDivider, boolean checked, int stockType) {
		this.name = name;
		this.showDivider = showDivider;
		this.checked = checked;
		this.stockType = stockType;
	}

	public String getName() {
		return name;
	}

	public boolean isShowDivider() {
		return showDivider;
	}

	/** Whether the row was on when the page was built. */
	public boolean isChecked() {
		return checked;
	}

	public int getStockType() {
		return stockType;
	}

	public boolean isShowRedTip() {
		return showRedTip;
	}

	public void setShowRedTip(boolean showRedTip) {
		this.showRedTip = showRedTip;
	}
}
