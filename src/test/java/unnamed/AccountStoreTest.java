/*
 * Checks that two kinds of account survive being written out and read back. The first test updates
 * a signed-in user and records the listener callbacks that the update fires. It then builds a
 * second user object over the same application to read the saved fields. The second test saves a
 * trade account into a JSON object and loads a fresh account from a reparsed copy of that JSON.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Accounts kept on the device: the signed-in user of the app, and a trade account as the broker
 * list stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

	@Test
	public void signedInUserIsReadBackByTheNextRun() {
		UserInfo2 user = new UserInfo2(HexinApplication.getInstance());
		// A user built before any update is expected to be temporary; once an update has been
		// stored, the next instance is expected not to be.
		assertTrue(user.isTemp());
		final List<String> events = new ArrayList<String>();
		user.addListener(new AuthListener() {
			@Override
			public String getUserLicense() {
				return "test";
			}

			@Override
			public boolean isMultiable() {
				return false;
			}

			@Override
			public void onNameChanged(String oldName, String newName) {
				events.add("name:" + newName);
			}

			@Override
			public void onSidChanged(String oldSid, String newSid) {
				events.add("sid:" + newSid);
			}
		});
		HashMap values = new HashMap();
		values.put("username", "zhangsan");
		values.put("userid", "1001");
		// The sid goes in as "sid=abc" but is expected back as "abc", both in the callback and
		// from the getter, so the update is expected to strip the "sid=" prefix.
		values.put("sid", "sid=abc");
		values.put("mobile", "13800000000");
		user.updateUser(values, false);
		// Only the name and sid callbacks are expected, in that order; the userid and mobile
		// values raise no event.
		assertEquals("[name:zhangsan, sid:abc]", events.toString());

		// A new instance stands for the next run of the app, so it can see the values only if
		// updateUser wrote them outside the first object.
		UserInfo2 next = new UserInfo2(HexinApplication.getInstance());
		assertFalse(next.isTemp());
		assertEquals("zhangsan", next.getUserName());
		assertEquals("1001", next.getUserId());
		assertEquals("abc", next.getSid());
		assertEquals("13800000000", next.getMobile());
	}

	@Test
	public void tradeAccountIsReadBackFromItsStoredForm() throws Exception {
		AccountInfo2 account = new AccountInfo2();
		account.setAccountNo("12345678");
		account.setAccountType("1");
		account.setPassword("secret");
		account.setSavePassword(true);
		account.setAccountNature(2);
		JSONObject stored = new JSONObject();
		account.saveToJson(stored);

		AccountInfo2 read = new AccountInfo2();
		// Reparsing the string copy means only what saveToJson put into the JSON text reaches the
		// loaded account; the user id comes from the load call, not from the stored form.
		read.loadFromJson("1001", new JSONObject(stored.toString()));
		// matches takes the number, type and nature together, and nature 2 is expected to count as
		// a credit account.
		assertTrue(read.matches("12345678", "1", 2));
		assertTrue(read.isCreditAccount());
		assertTrue(read.isSavePassword());
		assertEquals("secret", read.getPassword());
		assertEquals("1001", read.getUserId());
	}
}
