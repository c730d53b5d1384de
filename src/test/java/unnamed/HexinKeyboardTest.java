/*
 * Checks that focusing the count field of a one-key apply row opens the app's keyboard as a
 * dialog, that its keys edit the field, and that showing it leaves the activity's theme as it was.
 * Both tests inflate the row layout into a bare Robolectric activity. They reach the most recently
 * shown dialog through ShadowDialog, and key walks that dialog's views to press buttons by their
 * text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.android.weituo.apply.OneKeyApplyItemView;
import com.evtanix.plat.android.R;

/**
 * The app's keyboard, bound by a row of the one-key apply list, types into the row's count field.
 */
@RunWith(RobolectricTestRunner.class)
public class HexinKeyboardTest {

	/**
	 * Depth-first search that returns the first Button whose text equals label, checking a view
	 * before its children; it returns null when none matches, so a wrong label fails at the
	 * caller's performClick.
	 */
	private static Button key(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button found = key(group.getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void keyboardTypesIntoApplyCount() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OneKeyApplyItemView item = (OneKeyApplyItemView) LayoutInflater.from(activity)
				.inflate(R.layout.one_key_apply_item_view, null);
		activity.setContentView(item);
		EditText count = (EditText) item.findViewById(R.id.apply_count);

		count.requestFocus();
		// The focus request alone is expected to show the keyboard, so the latest dialog
		// Robolectric saw is taken as the keyboard.
		Dialog keyboard = ShadowDialog.getLatestDialog();
		assertTrue(keyboard.isShowing());
		View keys = keyboard.getWindow().getDecorView();
		key(keys, "1").performClick();
		key(keys, "0").performClick();
		key(keys, "5").performClick();
		key(keys, "0").performClick();
		// Keys append in press order: 1, 0, 5, 0 give "1050", and the delete key (删除) then removes
		// the last character, leaving "105".
		assertEquals("1050", count.getText().toString());
		key(keys, "删除").performClick();
		assertEquals("105", count.getText().toString());

		// The hide key (隐藏) is expected to dismiss the dialog, while the keyboard the row holds,
		// reached through accessKeyboard, stays valid.
		key(keys, "隐藏").performClick();
		assertFalse(keyboard.isShowing());
		assertTrue(OneKeyApplyItemView.accessKeyboard(item).isValid());
	}

	@Test
	public void keyboardLeavesThePageInItsOwnTheme() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OneKeyApplyItemView item = (OneKeyApplyItemView) LayoutInflater.from(activity)
				.inflate(R.layout.one_key_apply_item_view, null);
		activity.setContentView(item);
		TypedValue before = new TypedValue();
		// Resolving listDivider before and after the keyboard appears gives an attribute to
		// compare; an unchanged resource id means showing the keyboard did not restyle the
		// activity.
		activity.getTheme().resolveAttribute(android.R.attr.listDivider, before, true);

		item.findViewById(R.id.apply_count).requestFocus();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TypedValue after = new TypedValue();
		activity.getTheme().resolveAttribute(android.R.attr.listDivider, after, true);
		assertEquals(before.resourceId, after.resourceId);
	}
}
