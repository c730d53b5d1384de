/*
 * Logs a warning under the PullToRefresh tag that names a deprecated attribute and the attribute
 * to use instead.
 */
package unnamed;

import android.util.Log;

public class DeprecatedAttrLogger {

	public static void logDeprecatedAttr(String oldAttr,String newAttr){
		String logMsg = "You're using the deprecated " + oldAttr + " attr, please switch over to " + newAttr;
		Log.w("PullToRefresh", logMsg);
	}
	
}
