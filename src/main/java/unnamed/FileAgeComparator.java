package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files from the oldest to the newest change.
 */
class FileAgeComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		long left = ((File) a).lastModified();
		long right = ((File) b).lastModified();
		return left < right ? -1 : (left == right ? 0 : 1);
	}
}
