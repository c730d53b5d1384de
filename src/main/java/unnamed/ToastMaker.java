package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框
 * <p>
 * A toast shown for the given time in milliseconds (4000 or more shows it long, else short). The
 * type is the kind of message (0 plain, 1 to 4 notice, warning and error kinds); this plain toast
 * shows every kind alike.
 */
public class ToastMaker {

	private static final int LONG_MILLIS = 3500;

	private final Toast toast;

	protected ToastMaker(Context context, CharSequence text, int millis, int type) {
		this.toast = Toast.makeText(context, text,
				millis >= LONG_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static ToastMaker makeText(Context context, CharSequence text, int millis, int type) {
		return new ToastMaker(context, text, millis, type);
	}

	/** Shows the toast long for 3500 ms or more, else short. */
	public void setDuration(int millis) {
		toast.setDuration(millis >= LONG_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity) {
		toast.setGravity(gravity, 0, 0);
	}

	public void show() {
		toast.show();
	}
}
