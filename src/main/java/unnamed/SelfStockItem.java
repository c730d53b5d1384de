package unnamed;

/**
 * One self-selected stock: its code and name.
 */
public class SelfStockItem {

	private final String code;
	private final String name;

	public SelfStockItem(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
