/*
 * Drives the feedback form: the user types text and a phone number, may attach one picked picture,
 * and sends it. Network work runs as ThreadPool tasks, and results come back through the static
 * accessors and the handler. Picture and send-state changes send message 1, and a replaced
 * question list sends message 2. Upload results and picked pictures reach this page only between
 * onForeground and onBackground. Questions from the check URL are keyed on the typed text, while
 * the common questions load once and stay in defaultItems.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.FeedBackHandler;
import unnamed.FeedBackImageClickListener;
import unnamed.FeedBackImageLayoutTask;
import unnamed.FeedBackInfo;
import unnamed.FeedBackItem;
import unnamed.FeedBackListAdapter;
import unnamed.FeedBackLoginClickListener;
import unnamed.FeedBackResetClickListener;
import unnamed.FeedBackSendCallback;
import unnamed.FeedBackSendClickListener;
import unnamed.FeedBackSendLoadTask;
import unnamed.FeedBackSendTask;
import unnamed.FeedBackTextWatcher;
import unnamed.FileUploader;
import unnamed.ImagePickListener;
import unnamed.ImagePicker;
import unnamed.PageLifecycle;
import unnamed.ThreadPool;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * 功能：意见反馈发送页面
 * <p>
 * The user writes the feedback (and a phone number, optionally a picture) and sends it to the
 * feedback URL. While typing, the questions that match the text are looked up and listed; without
 * text the common questions are listed. Feedback that was sent is listed below the form.
 */
public class FeedBackSendPage extends LinearLayout implements PageLifecycle, ImagePickListener {

	/**
	 * Helpers post through this handler: message 1 after the picture or send state changes,
	 * message 2 after currentItems is replaced.
	 */
	private Handler handler = new FeedBackHandler(this);

	private EditText contentEdit;
	private EditText phoneEdit;
	private TextView sendButton;
	private TextView imageButton;
	private View resetButton;
	private View loginView;
	private View resultView;
	private LinearLayout itemContainer;
	private FeedBackListAdapter adapter;
	private Dialog progressDialog;

	private String sendUrl;
	private String checkUrl;
	private String itemsUrl;

	/**
	 * An empty list means the common questions are not loaded yet, so each onForeground tries
	 * again.
	 */
	private List defaultItems = new ArrayList();
	private List currentItems = new ArrayList();
	/**
	 * Newest first, since onSendSuccess inserts at index 0.
	 */
	private ArrayList sentItems = new ArrayList();

	/**
	 * Kept in step with the send button's enabled state by setSendEnabled and updateSendButton.
	 */
	private boolean sendEnabled;
	private boolean hasImage;
	private String imagePath;
	/**
	 * Reused for every send and cleared before each fill, so it holds only content and phone.
	 */
	private HashMap formParams = new HashMap();

	public FeedBackSendPage(Context context) {
		super(context);
	}

	public FeedBackSendPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		sendUrl = getResources().getString(R.string.url_feedback_send);
		// Used as a String.format pattern that takes the URL-encoded text (see buildCheckUrl).
		checkUrl = getResources().getString(R.string.url_feedback_check);
		itemsUrl = getResources().getString(R.string.url_feedback_items);

		contentEdit = (EditText) findViewById(R.id.feedback_text);
		phoneEdit = (EditText) findViewById(R.id.feedback_phone);
		sendButton = (TextView) findViewById(R.id.feedback_button);
		imageButton = (TextView) findViewById(R.id.feedback_image);
		resetButton = findViewById(R.id.feedback_reset);
		loginView = findViewById(R.id.click_to_login);
		resultView = findViewById(R.id.result_container);
		itemContainer = (LinearLayout) findViewById(R.id.feedback_layout);

		adapter = new FeedBackListAdapter(this);
		((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);

		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
		sendButton.setOnClickListener(new FeedBackSendClickListener(this));
		imageButton.setOnClickListener(new FeedBackImageClickListener(this));
		resetButton.setOnClickListener(new FeedBackResetClickListener(this));
		loginView.setOnClickListener(new FeedBackLoginClickListener(this));
		// sendEnabled is still false here, so the button starts disabled.
		updateSendButton(this, sendButton);
	}

	/**
	 * The upload results and the picked pictures come to this page while it is shown; the common
	 * questions are loaded the first time.
	 */
	@Override
	public void onForeground() {
		// Both are shared singletons, so setting the listener replaces any earlier one;
		// onBackground clears them again.
		FileUploader.getInstance().setListener(new FeedBackSendCallback(this));
		ImagePicker.getInstance().setListener(this);
		// A failed or empty load leaves the list empty, so the next time the page is shown it
		// loads again; with no URL configured nothing is loaded.
		if (defaultItems.isEmpty() && itemsUrl != null && itemsUrl.length() > 0) {
			ThreadPool.getInstance().execute(new FeedBackSendLoadTask(this, itemsUrl));
		}
		// Refreshes the form each time the page is shown.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onBackground() {
		FileUploader.getInstance().setListener(null);
		ImagePicker.getInstance().setListener(null);
	}

	@Override
	public void onRemove() {
		// Drops pending messages so that no late update reaches the removed page.
		handler.removeCallbacksAndMessages(null);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}

	@Override
	public void onNotifyImageReceivedSuccess(String path) {
		imagePath = path;
		// A null or empty path counts as no picture.
		hasImage = path != null && path.length() > 0;
		// A picture alone is enough to send: empty text with a picture enables the button.
		setSendEnabled(this, hasImage || contentEdit.getText().length() > 0);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onNotifyImageReceivedFail() {
		// A failed pick clears both the flag and the path.
		setHasImage(this, false);
	}

	/** Reads the question list {"code":0,"data":[{"name","value","html"}]}; null when it is none. */
	private ArrayList readItems(JSONObject json) {
		// A missing object, or a code that is absent (read as -1) or not 0, gives null rather than
		// an empty list, so callers can leave their list unchanged.
		if (json == null || json.optInt("code", -1) != 0) {
			return null;
		}
		ArrayList items = new ArrayList();
		JSONArray data = json.optJSONArray("data");
		// Null entries are skipped, and missing fields become empty strings through optString.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			if (item != null) {
				items.add(new FeedBackItem(this, item.optString("name"), item.optString("value"),
						item.optString("html")));
			}
		}
		return items;
	}

	private void fillFormParams() {
		// Cleared first so that no key from an earlier fill remains.
		formParams.clear();
		formParams.put("content", contentEdit.getText().toString());
		formParams.put("phone", phoneEdit.getText().toString());
	}

	// ---------------------------------------------------------------- accessors for the helpers

	/** Shows the send button, the picture state and the feedback sent so far. */
	public static void refreshView(FeedBackSendPage page) {
		// With a picture attached, the button shows its path in place of the add-picture label.
		page.imageButton.setText(page.hasImage ? page.imagePath : page.getResources().getString(R.string.feedback_add_image));
		page.resetButton.setVisibility(page.hasImage ? View.VISIBLE : View.GONE);
		updateSendButton(page, page.sendButton);
		// Posted so that the list of sent feedback is laid out on the UI thread after the work
		// already queued.
		page.post(new FeedBackImageLayoutTask(page, page.sentItems));
	}

	public static FeedBackListAdapter getAdapter(FeedBackSendPage page) {
		return page.adapter;
	}

	public static List getCurrentItems(FeedBackSendPage page) {
		return page.currentItems;
	}

	public static List getDefaultItems(FeedBackSendPage page) {
		return page.defaultItems;
	}

	/** Lists the questions; may be called from any thread. */
	public static void showItems(FeedBackSendPage page, List items) {
		// Only stores the list; showing it is left to the handler's message 2.
		page.currentItems = items;
		page.handler.sendEmptyMessage(2);
	}

	/** Looks up the questions the check URL gives for the typed text. */
	public static void lookUpQuestions(FeedBackSendPage page, String url) {
		ThreadPool.getInstance().execute(new FeedBackSendTask(page, url));
	}

	/** Lists the questions of a check answer. */
	public static ArrayList parseItems(FeedBackSendPage page, JSONObject json) {
		// An answer with a non-zero code returns null and leaves the shown list as it was.
		ArrayList items = page.readItems(json);
		if (items != null) {
			showItems(page, items);
		}
		return items;
	}

	/** Reads the common questions, which are listed whenever no text is typed. */
	public static ArrayList parseItems(FeedBackSendPage page, String result) {
		try {
			// Bad JSON or a non-zero code leaves defaultItems empty, so onForeground loads it
			// again.
			ArrayList items = page.readItems(new JSONObject(result));
			if (items != null) {
				page.defaultItems = items;
			}
			return items;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static LinearLayout getItemContainer(FeedBackSendPage page) {
		return page.itemContainer;
	}

	/** The row of one feedback that was sent, under the title 我的反馈 (result_container). */
	public static View createItemView(FeedBackSendPage page, FeedBackInfo info) {
		TextView view = new TextView(page.getContext());
		view.setText(info.content);
		view.setTextColor(ThemeManager.getColor(page.getContext(), R.color.text_dark_color));
		// Ten dp: at density 2 that is 20 px on the left, right and bottom, with none on top.
		int pad = (int) (10 * page.getResources().getDisplayMetrics().density);
		view.setPadding(pad, 0, pad, pad);
		return view;
	}

	public static View getLoginView(FeedBackSendPage page) {
		return page.loginView;
	}

	public static View getSendButton(FeedBackSendPage page) {
		return page.sendButton;
	}

	public static void updateSendButton(FeedBackSendPage page, View button) {
		button.setEnabled(page.sendEnabled);
	}

	public static void setSendEnabled(FeedBackSendPage page, boolean enabled) {
		page.sendEnabled = enabled;
		updateSendButton(page, page.sendButton);
	}

	public static boolean hasImage(FeedBackSendPage page) {
		return page.hasImage;
	}

	public static void setHasImage(FeedBackSendPage page, boolean hasImage) {
		page.hasImage = hasImage;
		// Clearing the flag also clears the path; setting it to true keeps the current path.
		if (!hasImage) {
			page.imagePath = null;
		}
		page.handler.sendEmptyMessage(1);
	}

	public static String getImagePath(FeedBackSendPage page) {
		return page.imagePath;
	}

	public static String getSendUrl(FeedBackSendPage page) {
		return page.sendUrl;
	}

	/** The form of the feedback as it is typed now. */
	public static HashMap getFormParams(FeedBackSendPage page) {
		// Refilled on each call, so the map always holds the text as typed now.
		page.fillFormParams();
		return page.formParams;
	}

	public static void prepareFormParams(FeedBackSendPage page) {
		page.fillFormParams();
	}

	public static EditText getContentEdit(FeedBackSendPage page) {
		return page.contentEdit;
	}

	public static Handler getHandler(FeedBackSendPage page) {
		return page.handler;
	}

	public static Dialog getProgressDialog(FeedBackSendPage page) {
		return page.progressDialog;
	}

	/** Shown while a picture is uploaded. */
	public static void showUploadProgress(FeedBackSendPage page) {
		// Created on the first upload and reused afterwards; onRemove dismisses it if it is
		// showing.
		if (page.progressDialog == null) {
			page.progressDialog = ProgressDialog.show(page.getContext(), null,
					page.getResources().getString(R.string.feedback_uploading));
		} else if (!page.progressDialog.isShowing()) {
			page.progressDialog.show();
		}
	}

	/** Lists the feedback that was sent and empties the form. */
	public static void onSendSuccess(FeedBackSendPage page) {
		FeedBackInfo info = new FeedBackInfo(page);
		info.content = page.contentEdit.getText().toString();
		info.phone = page.phoneEdit.getText().toString();
		page.sentItems.add(0, info);
		// Only the content is cleared; the phone number stays for the next feedback.
		page.contentEdit.setText("");
		page.hasImage = false;
		page.imagePath = null;
	}

	public static View getResultView(FeedBackSendPage page) {
		return page.resultView;
	}

	/** After a send nothing is left to send until something new is typed or picked. */
	public static void refreshSendState(FeedBackSendPage page) {
		// Disables sending, then asks the handler for a form refresh.
		setSendEnabled(page, false);
		page.handler.sendEmptyMessage(1);
	}

	public static boolean isCheckEnabled(FeedBackSendPage page) {
		// Question lookups run only when a non-empty check URL is configured.
		return page.checkUrl != null && page.checkUrl.length() > 0;
	}

	/** The check URL for the typed text. */
	public static String buildCheckUrl(FeedBackSendPage page, CharSequence text) {
		try {
			// The text is URL-encoded as UTF-8, so "a b" becomes "a+b". UTF-8 is always supported,
			// so the null branch exists only for the checked exception.
			return String.format(page.checkUrl, URLEncoder.encode(text.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
