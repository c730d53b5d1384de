package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.inputmethod.KeyboardLeftAreaComponentContainer;
import com.evtanix.plat.android.R;

/**
 * The app's own soft keyboard for the input views of a page. Each view is bound with a
 * {@link KeyboardBinding}; when it gets the focus or is touched, the keyboard of the binding's type
 * shows at the bottom of the screen and its keys type into the view. Special keys go to the
 * {@link ImeActionListener}s, showing and hiding to the {@link FocusChangeListener}. The page passes
 * its lifecycle on (MiddlewareProxy.registeHexinKeyboardToCurrentPage).
 */
public class HexinKeyboard implements HexinKeyListener, View.OnFocusChangeListener,
		View.OnTouchListener, View.OnKeyListener, Runnable {

	public static final int KEY_SWITCH = -2;
	public static final int KEY_HIDE = -3;
	public static final int KEY_DELETE = -5;
	public static final int KEY_ACTION = -101;
	/** First of the five position keys: full, 1/2, 1/3, 1/4 and 2/3 of the available quantity. */
	public static final int KEY_POSITION_FULL = -60000;

	private final Context context;
	private final List<KeyboardBinding> bindings = new ArrayList<KeyboardBinding>();
	private final List<ImeActionListener> imeListeners = new ArrayList<ImeActionListener>();
	private FocusChangeListener focusListener;
	private final Map<Integer, KeyPad> pads = new HashMap<Integer, KeyPad>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private KeyPad shownPad;
	private KeyboardBinding current;
	private boolean removed;

	public HexinKeyboard(Context context) {
		this.context = context;
	}

	/**
	 * Takes over the view's focus, touch and key events; the system keyboard no longer opens for it.
	 */
	public void addBinding(KeyboardBinding binding) {
		View view = binding.getView();
		bindings.add(binding);
		view.setOnFocusChangeListener(this);
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		if (view instanceof EditText) {
			((EditText) view).setShowSoftInputOnFocus(false);
		}
	}

	public KeyboardBinding getBinding(View view) {
		for (KeyboardBinding binding : bindings) {
			if (binding.getView() == view) {
				return binding;
			}
		}
		return null;
	}

	public void setFocusChangeListener(FocusChangeListener listener) {
		focusListener = listener;
	}

	public void addKeyActionListener(ImeActionListener listener) {
		imeListeners.add(listener);
	}

	/**
	 * False once the page that holds the keyboard was removed; the page then builds a new one.
	 */
	public boolean isValid() {
		return !removed;
	}

	private boolean isKeyboardShown() {
		return shownPad != null && shownPad.started;
	}

	/**
	 * The view the keyboard was last shown for.
	 */
	public View getFocusedView() {
		return current != null ? current.getView() : null;
	}

	/**
	 * Height in pixels of the keyboard on screen, 0 while none is shown.
	 */
	public int getKeyboardHeight() {
		return isKeyboardShown() ? shownPad.rootView.getHeight() : 0;
	}

	private KeyPad getPad(int keyboardType) {
		KeyPad pad = pads.get(keyboardType);
		if (pad == null) {
			pad = new KeyPad(context, keyboardType);
			pad.setOnHexinKeyListener(this);
			pads.put(keyboardType, pad);
		}
		return pad;
	}

	private void show(KeyboardBinding binding) {
		View view = binding.getView();
		for (ImeActionListener listener : imeListeners) {
			listener.onShowKeyboard(view);
		}
		// The type is read after onShowKeyboard, which may change it.
		KeyPad pad = getPad(binding.getKeyboardType());
		if (shownPad != pad) {
			hide();
		}
		current = binding;
		shownPad = pad;
		pad.attachToView(view);
		pad.show(true, focusListener);
		pad.updateActionKey(view);
	}

	public void hide() {
		handler.removeCallbacks(this);
		if (shownPad != null) {
			KeyPad pad = shownPad;
			shownPad = null;
			pad.hide();
		}
	}

	/**
	 * Returns whether the keyboard was showing.
	 */
	public boolean hideKeyboard() {
		boolean shown = isKeyboardShown();
		hide();
		return shown;
	}

	/**
	 * Shows the keyboard for the focused bound view after delay milliseconds.
	 */
	public void schedule(int delay) {
		handler.removeCallbacks(this);
		handler.postDelayed(this, delay);
	}

	@Override
	public void run() {
		for (KeyboardBinding binding : bindings) {
			if (binding.getView().isFocused()) {
				show(binding);
				return;
			}
		}
	}

	/**
	 * The view bound with showKeyboard gets the focus, and with it the keyboard.
	 */
	public void onForeground() {
		for (KeyboardBinding binding : bindings) {
			if (binding.isShowKeyboard()) {
				if (binding.getView().isFocused()) {
					show(binding);
				} else {
					binding.getView().requestFocus();
				}
				return;
			}
		}
	}

	public void onBackground() {
		hide();
	}

	public void onRemove() {
		hide();
		for (KeyPad pad : pads.values()) {
			pad.release();
		}
		pads.clear();
		removed = true;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		KeyboardBinding binding = getBinding(view);
		for (ImeActionListener listener : imeListeners) {
			listener.onFocusChange(view, hasFocus);
		}
		if (hasFocus) {
			show(binding);
		} else if (current == binding) {
			hide();
		}
	}

	/**
	 * A touch on the focused view brings back a hidden keyboard; a view without the focus gets it,
	 * and the keyboard, from the touch itself.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && view.isFocused() && !isKeyboardShown()) {
			show(getBinding(view));
		}
		return false;
	}

	/**
	 * The back key hides a shown keyboard unless a listener takes the key first.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		for (ImeActionListener listener : imeListeners) {
			if (listener.onKeyEvent(view, keyCode, event)) {
				return true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && isKeyboardShown()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				hide();
			}
			return true;
		}
		return false;
	}

	/**
	 * Types text into the view the keyboard is shown for, or carries out a function key.
	 */
	@Override
	public void onHexinKey(int keyCode, CharSequence text) {
		if (shownPad == null) {
			return;
		}
		View view = current.getView();
		InputConnection connection = shownPad.getInputConnection();
		if (text != null) {
			connection.commitText(text, 1);
		} else if (keyCode == KEY_DELETE) {
			if (TextUtils.isEmpty(connection.getSelectedText(0))) {
				connection.deleteSurroundingText(1, 0);
			} else {
				connection.commitText("", 1);
			}
		} else if (keyCode == KEY_HIDE) {
			hide();
		} else if (keyCode == KEY_SWITCH) {
			switchType(current);
		} else if (keyCode <= KEY_POSITION_FULL && keyCode > KEY_POSITION_FULL - 5) {
			for (ImeActionListener listener : imeListeners) {
				listener.onImeActionWithData(keyCode, view, new int[] { keyCode });
			}
		} else {
			for (ImeActionListener listener : imeListeners) {
				listener.onImeAction(keyCode, view);
			}
		}
	}

	/**
	 * Switches a stock code binding between digits (0) and letters (1).
	 */
	private void switchType(KeyboardBinding binding) {
		int oldType = binding.getKeyboardType();
		int newType = oldType == 1 ? 0 : 1;
		if (focusListener != null) {
			focusListener.beforeTypeChange(oldType, binding.getView());
		}
		hide();
		binding.setKeyboardType(newType);
		show(binding);
		if (focusListener != null) {
			focusListener.onTypeChange(newType, binding.getView());
		}
	}

	/**
	 * The keyboard window of one keyboard type. Keys with a code of 0 or more type their label;
	 * negative codes are function keys.
	 */
	static class KeyPad extends InputMethodView implements KeyboardHost, View.OnClickListener {

		private static final String[] CODE_PREFIXES = { "600", "000", "300", "002" };
		private static final String[] POSITIONS = { "全仓", "1/2", "1/3", "1/4", "2/3" };
		private static final String[] LETTER_ROWS = { "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" };
		private static final String[] DIGIT_ROWS = { "123", "456", "789" };

		private HexinKeyListener keyListener;
		private final List<Button> keys = new ArrayList<Button>();
		private Button actionKey;

		KeyPad(Context context, int keyboardType) {
			super(context, keyboardType);
		}

		@Override
		public void setOnHexinKeyListener(HexinKeyListener listener) {
			keyListener = listener;
		}

		@Override
		public void initTheme() {
			applyThemeColors();
			int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
			int background = ThemeManager.getDrawableRes(getContext(), R.drawable.button_item_selector);
			for (Button key : keys) {
				key.setTextColor(color);
				key.setBackgroundResource(background);
			}
		}

		/**
		 * Left column (types 0 and 4), the digit or letter block, and a column of delete, hide and
		 * action keys.
		 */
		@Override
		public View onCreateInputView() {
			LinearLayout pad = new LinearLayout(getContext());
			if (keyboardType == 0 || keyboardType == 4) {
				leftAreaContainer = new KeyboardLeftAreaComponentContainer(getContext());
				for (int i = 0; i < 4; i++) {
					if (keyboardType == 0) {
						addKey(leftAreaContainer, CODE_PREFIXES[i], 0);
					} else {
						addKey(leftAreaContainer, POSITIONS[i], KEY_POSITION_FULL - i);
					}
				}
				pad.addView(leftAreaContainer, new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			LinearLayout block = new LinearLayout(getContext());
			block.setOrientation(LinearLayout.VERTICAL);
			String[] rows = keyboardType == 1 ? LETTER_ROWS : DIGIT_ROWS;
			LinearLayout row = null;
			for (String letters : rows) {
				row = addRow(block);
				for (int i = 0; i < letters.length(); i++) {
					addKey(row, letters.substring(i, i + 1), letters.charAt(i));
				}
			}
			if (keyboardType == 1) {
				addKey(row, "123", KEY_SWITCH);
			} else {
				row = addRow(block);
				if (keyboardType == 0) {
					addKey(row, "ABC", KEY_SWITCH);
				} else if (keyboardType == 2 || keyboardType == 11) {
					addKey(row, ".", '.');
				}
				addKey(row, "0", '0');
			}
			pad.addView(block, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
					keyboardType == 1 ? 5 : 3));
			LinearLayout right = new LinearLayout(getContext());
			right.setOrientation(LinearLayout.VERTICAL);
			addKey(right, "删除", KEY_DELETE);
			addKey(right, "隐藏", KEY_HIDE);
			actionKey = addKey(right, "", KEY_ACTION);
			pad.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			initTheme();
			return pad;
		}

		/**
		 * The position keys above the quick-order quantity keyboard (type 10).
		 */
		@Override
		public View onCreateNumberView(int type) {
			if (type != 10) {
				return null;
			}
			LinearLayout row = new LinearLayout(getContext());
			row.setMinimumHeight(keyHeight());
			for (int i = 0; i < POSITIONS.length; i++) {
				addKey(row, POSITIONS[i], KEY_POSITION_FULL - i);
			}
			initTheme();
			return row;
		}

		/**
		 * The action key shows the view's IME action label, or the label of its IME action.
		 */
		void updateActionKey(View view) {
			CharSequence label = null;
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				label = textView.getImeActionLabel();
				if (label == null) {
					label = getKeyboardLabel(textView.getImeOptions());
				}
			}
			actionKey.setText(label != null ? label : getContext().getText(R.string.done_key_label));
		}

		private int keyHeight() {
			return (int) (48 * getContext().getResources().getDisplayMetrics().density);
		}

		private LinearLayout addRow(LinearLayout block) {
			LinearLayout row = new LinearLayout(getContext());
			block.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight()));
			return row;
		}

		private Button addKey(LinearLayout parent, String label, int code) {
			Button key = new Button(getContext());
			key.setText(label);
			key.setTag(Integer.valueOf(code));
			key.setPadding(0, 0, 0, 0);
			key.setOnClickListener(this);
			if (parent.getOrientation() == LinearLayout.HORIZONTAL) {
				parent.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			} else {
				parent.addView(key, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			}
			keys.add(key);
			return key;
		}

		@Override
		public void onClick(View key) {
			int code = ((Integer) key.getTag()).intValue();
			keyListener.onHexinKey(code, code >= 0 ? ((Button) key).getText() : null);
		}
	}
}
