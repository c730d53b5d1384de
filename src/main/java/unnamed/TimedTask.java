/*
 * Holds a name and a count with a manager reference; it has no behavior.
 */
package unnamed;

class TimedTask {
	final TechDataManager manager;
	String name;
	int count;

	public TimedTask(TechDataManager manager, String name, int count) {
		this.manager = manager;
		this.name = name;
		this.count = count;
	}
}
