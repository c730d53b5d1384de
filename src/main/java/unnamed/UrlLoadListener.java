package unnamed;

import android.content.Context;

/**
 * A web client that carries out the client's own commands found in addresses (HxURLIntent).
 */
public interface UrlLoadListener {

	/**
	 * @return true when the address was a command and was carried out
	 */
	boolean handleUrlCommand(String url, String[] params, Context context);
}
