package unnamed;

import android.content.res.Resources;

/**
 * Screen density of the device, read once from the system display metrics.
 */
public class DensityUtil {

	/** Pixels per dp. */
	public static float density = Resources.getSystem().getDisplayMetrics().density;

	/** Pixels taken off curve label text sizes: one dp. */
	public static int textSizeOffset = Math.round(density);
}
