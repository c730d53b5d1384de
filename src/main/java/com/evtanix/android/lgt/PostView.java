package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;

import unnamed.CommentItem;
import unnamed.ImageLoader;
import unnamed.PageCallback;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

/**
 * One post of the stock forum's list: the author's picture and name, time and source, the text,
 * the comments under it (CommentView) and the comment button.
 */
public class PostView extends LinearLayout implements View.OnClickListener {

	protected ImageView avatarView;

	private TextView username;

	private TextView timeandfrom;

	private TextView contentView;

	private CommentView commentView;

	private TextView commentButton;

	private PageCallback commentBtnListener;

	private CommentItem post;

	public PostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		LinearLayout head = new LinearLayout(getContext());
		avatarView = new ImageView(getContext());
		head.addView(avatarView, new LayoutParams(48, 48));
		username = new TextView(getContext());
		head.addView(username);
		timeandfrom = new TextView(getContext());
		head.addView(timeandfrom);
		addView(head);
		contentView = new TextView(getContext());
		addView(contentView);
		addContentViews();
		commentView = new CommentView(getContext(), null);
		addView(commentView);
		commentButton = new TextView(getContext());
		commentButton.setText("评论");
		commentButton.setOnClickListener(this);
		addView(commentButton);
	}

	/** Adds what a kind of post shows below its text (nothing for a plain post). */
	protected void addContentViews() {
	}

	@Override
	public void onClick(View v) {
		if (commentBtnListener != null) {
			commentBtnListener.onClick(v, post);
		}
	}

	public CommentView getCommentView() {
		return commentView;
	}

	public void setCommentBtnListener(PageCallback listener) {
		this.commentBtnListener = listener;
	}

	public void setPost(CommentItem post) {
		this.post = post;
	}

	public TextView getUsername() {
		return username;
	}

	public TextView getTimeandfrom() {
		return timeandfrom;
	}

	public void setContentViewText(String text) {
		contentView.setText(text);
	}

	public void initTheme() {
		int color = ThemeManager.getColor(getContext(), R.color.lgt_content_text_color);
		username.setTextColor(color);
		contentView.setTextColor(color);
		timeandfrom.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_content_text_color_disable));
	}

	public void setAvatorUrl(String url) {
		avatarView.setImageBitmap(ImageLoader.displayImage(url, avatarView, R.drawable.default_head));
	}

	/** Lets go of the author's picture. */
	public void recycleHeadImage() {
		avatarView.setImageDrawable(null);
	}

	/**
	 * Downloads the picture away from the UI thread and shows it; then runs done, if any, on the
	 * UI thread. No URL leaves the view empty.
	 */
	protected static void loadImage(final ImageView view, final String url, final Runnable done) {
		view.setImageDrawable(null);
		view.setTag(url);
		if (url == null || url.length() == 0) {
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = HexinUtils.downLoadImage(url);
				view.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
							if (done != null) {
								done.run();
							}
						}
					}
				});
			}
		});
	}
}
