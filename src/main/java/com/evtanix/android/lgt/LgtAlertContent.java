package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.AlertDismissCallback;
import unnamed.AlertFocusRunnable;
import unnamed.AlertLayoutDelayRunnable;
import unnamed.AlertLayoutRunnable;
import unnamed.AlertLoginClickListener;
import unnamed.AlertMessageHandler;
import unnamed.CommentInputWatcher;
import unnamed.CommentSendClickListener;
import unnamed.DismissCallback;
import unnamed.LgtComment;
import unnamed.LgtDataParser;
import unnamed.ParseResult;
import unnamed.ShareKeyUtil;
import unnamed.ToastMaker;
import unnamed.UserInfo2;

/**
 * A comment box of the stock forum for one post: the input opens for the comment to write (or a
 * sign-in line for a user who has not signed in), and the comment is sent from a work thread
 * (AlertMessageHandler: 11 send, 16 open the input again, 17 change the nickname); the answer is
 * shown as a toast.
 */
public class LgtAlertContent extends LinearLayout implements Handler.Callback {

	private static final int WHAT_SENT = 15;

	private EditText commentInput;

	private Button sendButton;

	private LinearLayout inputLayout;

	private TextView loginView;

	private LgtComment pendingComment;

	private Handler mainHandler;

	private Handler workHandler;

	private HandlerThread workThread;

	private final DismissCallback dismissCallback = new AlertDismissCallback(this);

	public LgtAlertContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		loginView = new TextView(context);
		loginView.setText("登录后参与评论");
		loginView.setOnClickListener(new AlertLoginClickListener(this));
		loginView.setVisibility(GONE);
		addView(loginView);
		inputLayout = new LinearLayout(context);
		commentInput = new EditText(context);
		commentInput.addTextChangedListener(new CommentInputWatcher(this));
		inputLayout.addView(commentInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		sendButton = new Button(context);
		sendButton.setText("发布");
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new CommentSendClickListener(this));
		inputLayout.addView(sendButton);
		inputLayout.setVisibility(GONE);
		addView(inputLayout);
		mainHandler = new Handler(Looper.getMainLooper(), this);
		workThread = new HandlerThread("LgtAlertContent");
		workThread.start();
		workHandler = new Handler(workThread.getLooper(), new AlertMessageHandler(this));
	}

	/**
	 * Static accessors for the helper objects built with this view.
	 */
	public static boolean isInputShowing(LgtAlertContent content) {
		return content.inputLayout.getVisibility() == VISIBLE;
	}

	public static void setInputVisible(LgtAlertContent content, boolean visible) {
		content.inputLayout.setVisibility(visible ? VISIBLE : GONE);
		if (!visible) {
			content.commentInput.setText("");
			content.commentInput.setTag(null);
		}
	}

	/** Brings the view into sight (above the keyboard). */
	public static void adjustLayout(LgtAlertContent content, View view) {
		Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
		view.requestRectangleOnScreen(rect, true);
	}

	public static boolean isLogin(LgtAlertContent content) {
		return !MiddlewareProxy.isUserInfoTemp();
	}

	/**
	 * Opens the input for the comment; without a signed-in user the sign-in line shows instead
	 * and the comment waits (message 16 opens it again).
	 */
	public static void showCommentInput(LgtAlertContent content, LgtComment comment) {
		content.pendingComment = comment;
		if (comment == null) {
			return;
		}
		if (!isLogin(content)) {
			content.loginView.setVisibility(VISIBLE);
			return;
		}
		content.loginView.setVisibility(GONE);
		setInputVisible(content, true);
		content.commentInput.setTag(comment);
		content.post(new AlertFocusRunnable(content));
		content.post(new AlertLayoutRunnable(content, content.inputLayout));
		content.postDelayed(new AlertLayoutDelayRunnable(content, content.inputLayout), 300);
	}

	public static LgtComment getPendingComment(LgtAlertContent content) {
		return content.pendingComment;
	}

	public static Handler getMainHandler(LgtAlertContent content) {
		return content.mainHandler;
	}

	public static Handler getWorkHandler(LgtAlertContent content) {
		return content.workHandler;
	}

	public static EditText getCommentInput(LgtAlertContent content) {
		return content.commentInput;
	}

	public static Button getSendButton(LgtAlertContent content) {
		return content.sendButton;
	}

	public static void showToast(LgtAlertContent content, String text) {
		ToastMaker.makeText(content.getContext(), text, 2000, 0).show();
	}

	/** Changes the user's nickname (on the work thread); the answer is shown. */
	public static void updateNickname(LgtAlertContent content, String nickname) {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		String url = ShareKeyUtil.buildNicknameUrl(nickname, user != null ? user.getUserId() : null,
				ShareKeyUtil.getRequestKey());
		ParseResult result = LgtDataParser.parseNicknameResult(url != null ? HexinUtils.requestJsonString(url) : null);
		if (result.code == 0 && user != null) {
			user.setNickname(nickname);
		}
		content.mainHandler.sendMessage(content.mainHandler.obtainMessage(WHAT_SENT, result));
	}

	/** Sends the comment (on the work thread); the answer goes to the handler. */
	public void sendNewComment(LgtComment comment, Handler handler) {
		String url = ShareKeyUtil.buildCommentUrl("", comment.postId, comment.replyId, comment.authorId,
				comment.targetId, comment.text, ShareKeyUtil.getRequestKey());
		comment.response = url != null ? HexinUtils.requestJsonString(url) : null;
		handler.sendMessage(handler.obtainMessage(WHAT_SENT, LgtDataParser.parseSendResult(comment.response, 2)));
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == WHAT_SENT) {
			ParseResult result = (ParseResult) msg.obj;
			showToast(this, result.message != null ? result.message : result.code == 0 ? "发布成功" : "发布失败");
			return true;
		}
		return false;
	}

	/** Closes the input and ends the work thread when the view goes away. */
	@Override
	protected void onDetachedFromWindow() {
		dismissCallback.dismissIfShowing();
		workThread.quit();
		super.onDetachedFromWindow();
	}
}
