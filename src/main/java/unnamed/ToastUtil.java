package unnamed;

import android.content.Context;

/**
 * The toast of ToastMaker under the name part of the code uses.
 */
public class ToastUtil extends ToastMaker {

	private ToastUtil(Context context, CharSequence text, int millis, int type) {
		super(context, text, millis, type);
	}

	public static ToastUtil makeText(Context context, CharSequence text, int millis, int type) {
		return new ToastUtil(context, text, millis, type);
	}

	public static ToastUtil makeToast(Context context, CharSequence text, int millis, int type) {
		return makeText(context, text, millis, type);
	}

	/** Same as makeText. */
	public static ToastUtil a(Context context, CharSequence text, int millis, int type) {
		return makeText(context, text, millis, type);
	}
}
