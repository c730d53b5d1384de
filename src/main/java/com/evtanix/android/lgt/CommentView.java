package com.evtanix.android.lgt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.CommentClickListener;
import unnamed.CommentData;
import unnamed.CommentItem;
import unnamed.CommentLoadClickListener;
import unnamed.CommentLoadListener;
import unnamed.CommentLoadTask;
import unnamed.LgtDataParser;
import unnamed.PageData;
import unnamed.RetryClickListener;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

/**
 * The comments under one post of the stock forum (the post at a position of the page data):
 * each as "author 回复 user: text", tapped to answer it; a link asks for the next comments of the
 * post, and a failed load offers a retry. Comments come through the handler: 3 a page of
 * comments (JSON, arg1 the post, arg2 its timeout message), 4 retry, 5 show all loaded, and the
 * timeout message itself.
 */
public class CommentView extends LinearLayout {

	public static final int MODE_LOADING = 5;

	public static final int MODE_FAILED = 6;

	public static final int MODE_LOADED = 7;

	private PageData dataModel;

	private int position;

	private CommentLoadListener loadListener;

	private CommentClickListener clickListener;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onMessage(msg);
		}
	};

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** The post with that id in the page data, or null. */
	public static CommentItem findComment(CommentView view, int postId) {
		return view.dataModel != null ? view.dataModel.getItemById(postId) : null;
	}

	/** The id of the post shown, -1 without one. */
	public static int getCommentKey(CommentView view) {
		if (view.dataModel == null || view.dataModel.getItems() == null
				|| view.position >= view.dataModel.getItems().size()) {
			return -1;
		}
		return ((CommentItem) view.dataModel.getItems().get(view.position)).getCommentId();
	}

	public static Handler getHandler(CommentView view) {
		return view.handler;
	}

	public void setCommentLoadFinishedListener(CommentLoadListener listener) {
		this.loadListener = listener;
	}

	public void onCommentClickListener(CommentClickListener listener) {
		this.clickListener = listener;
	}

	public void setDataModel(PageData dataModel) {
		this.dataModel = dataModel;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Shows the first viewCount comments, the link to more when the post has more replies, and
	 * the state of a load; nothing at all without comments and replies of the user.
	 */
	public void showComments(List viewPoints, int viewCount, boolean hasMyReply, int commentMode) {
		removeAllViews();
		CommentItem post = findComment(this, getCommentKey(this));
		int shown = Math.min(viewCount, viewPoints.size());
		for (int i = 0; i < shown; i++) {
			final CommentData data = (CommentData) viewPoints.get(i);
			TextView line = new TextView(getContext());
			String author = data.getAuthorName() != null ? data.getAuthorName() : String.valueOf(data.getAuthorId());
			line.setText(data.getReplyId() != 0 && data.getTargetName() != null
					? author + " 回复 " + data.getTargetName() + ": " + data.getContent() : author + ": " + data.getContent());
			final int index = i;
			line.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onCommentClick(index, data, v);
					}
				}
			});
			addView(line);
		}
		TextView state = null;
		if (post != null && post.isLoading()) {
			state = new TextView(getContext());
			state.setText("加载中...");
		} else if (commentMode == MODE_FAILED) {
			state = new TextView(getContext());
			state.setText("加载失败，点击重试");
			state.setOnClickListener(new RetryClickListener(this));
		} else if (post != null && post.getCount() > shown) {
			state = new TextView(getContext());
			state.setText("查看全部" + post.getCount() + "条评论");
			state.setOnClickListener(new CommentLoadClickListener(this));
		}
		if (state != null) {
			addView(state);
		}
		setVisibility(shown > 0 || hasMyReply || state != null ? VISIBLE : GONE);
	}

	/** Asks for a page of the post's comments; the answer comes as message 3. */
	public void requestMoreComments(int postId, int pageNumber, int count) {
		CommentItem post = findComment(this, postId);
		if (post == null || post.isLoading()) {
			return;
		}
		post.setLoading(true);
		notifyLoadFinish(postId);
		String url = String.format(getResources().getString(R.string.lgt_request_comment_url), postId, pageNumber, count);
		ThreadPool.getExecutor().execute(new CommentLoadTask(this, postId, url));
	}

	private void onMessage(Message msg) {
		if (msg.what == 4) {
			CommentItem post = findComment(this, getCommentKey(this));
			if (post != null) {
				requestMoreComments(post.getCommentId(), post.getPageNumber(), 20);
			}
			return;
		}
		if (msg.what == 5) {
			CommentItem post = findComment(this, getCommentKey(this));
			if (post != null) {
				post.setViewCount(post.getViewPoints().size());
				notifyLoadFinish(post.getCommentId());
			}
			return;
		}
		CommentItem post = findComment(this, msg.arg1);
		if (post == null || !post.isLoading()) {
			return;
		}
		post.setLoading(false);
		if (msg.what == 3) {
			handler.removeMessages(msg.arg2);
			String json = (String) msg.obj;
			if (json != null && LgtDataParser.parseComments(dataModel, msg.arg1, json) == 0) {
				post.setCommentMode(MODE_LOADED);
				post.setViewCount(post.getViewPoints().size());
			} else {
				post.setCommentMode(MODE_FAILED);
			}
		} else {
			post.setCommentMode(MODE_FAILED);
		}
		notifyLoadFinish(msg.arg1);
	}

	/** Tells the list that the row of the post is to be drawn again. */
	private void notifyLoadFinish(int postId) {
		if (loadListener != null && dataModel != null) {
			loadListener.notifyCommentLoadFinish(dataModel.getPosition(postId));
		}
	}
}
