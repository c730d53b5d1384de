package unnamed;

import android.content.Context;

/**
 * The input of the user's nickname in the stock forum.
 */
public class NicknamePopup extends InputPopup {
	public NicknamePopup(Context context) {
		super(context, "设置你的昵称");
		setTip("设置昵称后，发言显示昵称");
	}
}
