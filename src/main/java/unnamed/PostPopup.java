package unnamed;

import android.content.Context;

/**
 * The input of a new post of the stock forum.
 */
public class PostPopup extends InputPopup {
	public PostPopup(Context context) {
		super(context, "说说你的看法");
	}
}
