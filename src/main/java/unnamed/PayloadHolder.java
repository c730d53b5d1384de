/*
 * Plain holder for an id string and a parameter map, tied to a manager; its fields are
 * package-visible and mutable.
 */
package unnamed;

import java.util.HashMap;

public class PayloadHolder {
	final TechDataManager manager;
	String id;
	HashMap params;

	public PayloadHolder(TechDataManager manager) {
		this.manager = manager;
	}

	public PayloadHolder(TechDataManager manager, String id, HashMap params) {
		this.manager = manager;
		this.id = id;
		this.params = params;
	}

	public String getId() {
		return this.id;
	}

	public HashMap getParams() {
		return this.params;
	}
}
