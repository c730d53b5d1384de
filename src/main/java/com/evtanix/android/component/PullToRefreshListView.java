/*
 * Adds a pull-down refresh header to a list. The header sits at list position 0 and its top
 * padding changes as the finger drags, so it seems to slide into view. onTouchEvent records where
 * a drag starts, moves the header through updateHeaderOffset and, on release, either hides it or
 * starts a refresh. onScroll flips the arrow and the pull/release label as the header's bottom
 * crosses its measured height. A refresh runs prepareForRefresh and then onRefresh, which notifies
 * the RefreshListener and sends a request through the inherited requestManager. Callers end a
 * refresh with onRefreshComplete. headerState, headerHeight and firstVisibleItem are shared by the
 * touch path and the scroll path.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.evtanix.plat.android.R;

import unnamed.DefaultDataRequest;
import unnamed.DataItem2;
import unnamed.DataRequest;
import unnamed.Logger;
import unnamed.RefreshListener;

/**
 * 用于下拉刷新
 * 
 */
public class PullToRefreshListView extends NewsBase implements
		AbsListView.OnScrollListener {

	public final static int UPDATE_IMAGE = 1;

	// 7: 下拉刷新, 8: 松开刷新, 9: 正在刷新
	private int headerState;
	private int scrollState;
	/**
	 * Measured once in initHeader. It is the threshold for all state changes: a header whose
	 * bottom reaches this height counts as fully pulled out.
	 */
	private int headerHeight;

	/**
	 * The top padding the header was inflated with. restoreHeaderPadding returns to this value,
	 * while setHeaderHide uses minus headerHeight instead.
	 */
	private int headerPaddingTop;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView statusText;
	private TextView lastUpdatedText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private RefreshListener refreshListener;

	protected DataRequest defaultDataRequest;

	/**
	 * Set by onScroll and read by the touch handling. A value of 0 means the header row is the
	 * first visible item.
	 */
	private int firstVisibleItem = 0;

	private int viewHeight;
	/**
	 * Decided on each ACTION_DOWN. It is false when the visible rows do not fill the list's
	 * height, and that switches ACTION_UP to the drag-distance rule.
	 */
	private boolean canPullDown = true;

	// onTouchEvent ACTION_DOWN
	int touchStartY = 0;
	// onTouchEvent ACTION_UP
	int touchEndY = 0;
	// onTouchEvent ACTION_MOVE
	int touchMoveY = 0;
	int contentHeight = 0;
	
	// 手指滑动距离
	private int scrollDelta;
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		// 不调用父类实现
	}
	
    @Override
	public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

	/**
	 * The header is built from the superclass's attribute hook, so it exists before any touch or
	 * scroll callback reads it.
	 */
	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		initHeader(context);
	}

	private void initHeader(Context context) {
		// Two 150 ms rotations, up and back, around the arrow's centre. fillAfter keeps the arrow
		// in its final direction after each one runs.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_to_refresh_header_layout, null);

		statusText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_status_tv);
		statusText.setTextColor(Color.WHITE);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_arrow_iv);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		lastUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_lastupdated_tv);
		lastUpdatedText.setTextColor(Color.WHITE);
		lastUpdatedText.setText(getUpDateString());
		lastUpdatedText.setVisibility(View.GONE);

		// 设置箭头图片最小高度
		arrowImage.setMinimumHeight(50);
		headerPaddingTop = headerView.getPaddingTop();
		headerState = 7;
		// Added as a list header, so it is position 0, and setSelection(1) scrolls past it to the
		// first real row.
		addHeaderView(headerView);
		// Registered through super because this class's own setOnScrollListener ignores its
		// argument. That keeps this view the only scroll listener.
		super.setOnScrollListener(this);
		// The header is not laid out yet, so it is measured by hand to get its height.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Outside listeners are dropped so that onScroll, which drives the arrow and the label, is
	 * never replaced.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {

	}

	/**
	 * 设置列表刷新的监听器
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// A null value hides the line instead of showing empty text.
		if (lastUpdated != null) {
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(lastUpdated);
		} else {
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Read again on every event because ACTION_DOWN compares the content height against
			// it.
			viewHeight = getHeight();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				contentHeight = 0;
				touchStartY = (int) event.getY();
				headerView.setVisibility(View.VISIBLE);

				// Adds up child heights until they reach the list's height. getChildAt returns
				// null beyond the attached rows, so only laid-out rows count. Example: an 800 px
				// list with two 300 px rows totals 600, so canPullDown becomes false.
				for (int i = 0; i < getCount(); i++) {
					if (getChildAt(i) != null) {
						contentHeight += getChildAt(i).getHeight();
					}
					if (contentHeight >= viewHeight)
						break;
				}

				if (contentHeight < viewHeight) {
					canPullDown = false;
				} else {// 内容高度不小于列表高度
					canPullDown = true;
				}
				Log.d("PullToRefreshListView", canPullDown + "");
				break;

			case MotionEvent.ACTION_UP:
				touchEndY = (int) event.getY();

				if (!isVerticalScrollBarEnabled()) {
					setVerticalScrollBarEnabled(true);
				}

				if (canPullDown) {
					if (getFirstVisiblePosition() == 0
							&& headerState != 9) {
						// If the finger is lifted before the header is fully out, the header is
						// reset and the list scrolls to the first real row. If it is fully out, a
						// refresh starts.
						if (headerView.getBottom() < headerHeight
								|| headerState == 9) {
							resetHeader();
							setSelection(1);
						} else if (headerView.getBottom() >= headerHeight
								&& headerState != 9) {
							headerState = 9;
							prepareForRefresh();
							onRefresh();
						}
					}
				} else {
					// With short content the list cannot scroll, so the raw drag distance decides.
					// It must exceed headerHeight, and onScroll must already have moved the state
					// to release.
					if (scrollDelta > headerHeight && headerState == 8) {
						headerState = 9;
						prepareForRefresh();
						onRefresh();
					} else {
						resetHeader();
						setHeaderHide();
					}
				}

				break;

			case MotionEvent.ACTION_MOVE:
				if (canPullDown) {

					touchMoveY = (int) event.getY();

					updateHeaderOffset(touchStartY, touchMoveY);
				} else {
					touchMoveY = (int) event.getY();
					updateHeaderOffset(touchStartY, touchMoveY);

				}
				break;
			default:
				// Other actions, such as cancel, settle the header the same way: a refresh if it
				// is fully pulled out, otherwise a partly visible header is hidden.
				if (firstVisibleItem == 0 && headerState != 9) {
					if (headerView.getBottom() >= headerHeight) {
						headerState = 9;
						prepareForRefresh();
						onRefresh();
					}
					if (headerView.getBottom() < headerHeight
							&& headerView.getBottom() > 0) {
						setHeaderHide();
					}
				}
			}
		} catch (IndexOutOfBoundsException ex) {
			// An index error while reading rows is logged, and the event still goes on to the
			// list.
			ex.printStackTrace();
		}
		
		// The list always receives the event afterwards, so normal scrolling continues alongside
		// the header handling.
		return super.onTouchEvent(event);
	}

	/**
	 * 手动下拉刷新列表
	 * 
	 * @param startY
	 * @param destY
	 */
	private void updateHeaderOffset(int startY, int destY) {
		// Only a downward drag while the list is at its top moves the header. The distance is
		// divided by 2.3 so the header lags behind the finger. Example: with headerHeight 100, a
		// 330 px drag gives (−100+330)/2.3 = 100 px of top padding, and a 100 px drag gives 0.
		scrollDelta = destY - startY;

		// pull down
		if (scrollDelta > 0 && firstVisibleItem <= 1) {
			int offset = (int) ((-headerHeight + scrollDelta) / 2.3);
			headerView.setPadding(headerView.getPaddingLeft(), offset,
					headerView.getPaddingRight(), headerView.getPaddingBottom());
		}
	}

	/*
	 * 回到初始状态重置刷新头
	 */
	private void resetHeader() {
		// Does nothing when the state is already pull, so repeated calls leave the views
		// untouched.
		if (headerState != 7) {
			headerState = 7;
			restoreHeaderPadding();

			statusText.setText(R.string.pull_to_refresh_pull_label);
			arrowImage.setImageResource(R.drawable.pull_arrow);
			arrowImage.clearAnimation();

			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// While the list is not flinging and no refresh is running, the header's bottom crossing
		// headerHeight switches between the pull and release states, with the matching label and
		// arrow rotation. The state checks make each animation run once per crossing.
		if (this.scrollState != SCROLL_STATE_FLING
				&& headerState != 9) {
			if (firstVisibleItem == 0) {
				if (headerView.getBottom() > headerHeight
						&& headerState != 8) {
					statusText.setText(R.string.pull_to_refresh_release_label);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipUpAnimation);
					headerState = 8;
				}
				if (headerView.getBottom() < headerHeight
						&& headerState != 7) {
					statusText.setText(R.string.pull_to_refresh_pull_label);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipDownAnimation);
					headerState = 7;
				}
			}
		} else if (this.scrollState == SCROLL_STATE_FLING
				&& firstVisibleItem == 0 && headerState != 9) {
			// A fling that reaches the top hides the header instead of revealing it.
			setHeaderHide();
		}
	}

	@Override
	protected void handleData(DataItem2 dataItem) {

	}
	
	@Override
	public void onRequestStatus(int pageStatus) {
		super.onRequestStatus(pageStatus);
	}

	/**
	 * Width is measured with zero size through getChildMeasureSpec. Height is exact when the
	 * layout params give a positive height, and otherwise unspecified, so the header reports its
	 * natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		int lpHeight = layoutParams.height;
		int heightSpec;
		if (lpHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	public void prepareForRefresh() {
		// Restoring the inflated padding shows the whole header while the progress bar spins.
		restoreHeaderPadding();
		arrowImage.setVisibility(View.GONE);
		// 视图隐藏后,移除图标
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		// 正在刷新视图
		statusText.setText(R.string.pull_to_refresh_refreshing_label);
		headerState = 9;
	}

	private void restoreHeaderPadding() {
		headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	/**
	 * 刷新完成
	 */
	public void onRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onRefreshComplete();
	}

	public void onRefreshComplete() {
		// headerState is 9 during a refresh, so resetHeader does its work here. The header is then
		// hidden only if part of it is still on screen.
		resetHeader();

		if (headerView.getBottom() > 0) {
			invalidateViews();
			setHeaderHide();
		}
	}

	/**
	 * 刷新回調
	 */
	public void onRefresh() {
		// The request is sent even when no listener is set. This form uses the url field inherited
		// from NewsBase.
		if (refreshListener != null)
			refreshListener.onRefresh(RefreshListener.REFRESH_NEWER);
		requestData(url);
	}

	/**
	 * 刷新回調
	 */
	public void onRefresh(String url) {
		if (refreshListener != null)
			refreshListener.onRefresh(RefreshListener.REFRESH_NEWER);
		requestData(url);
	}

	/**
	 * 设置请求
	 * 
	 * @param url
	 */
	protected void requestData(String url) {
		Logger.debug("PullToRefreshListView", url);
		// The request object is created on first use and reused by later refreshes.
		if (defaultDataRequest == null) {
			defaultDataRequest = new DefaultDataRequest();
		}
		requestManager.request(url, defaultDataRequest, null, null, true);
	}

	/**
	 * 返回页面名称
	 */
	@Override
	protected String getPageName() {
		return "NewsGroup";
	}

	public void setHeaderHide() {
		// A top padding of minus headerHeight moves the whole header above the list's top edge.
		headerView.setPadding(headerView.getPaddingLeft(), -headerHeight,
				headerView.getPaddingRight(), 0);
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		statusText.setText(R.string.pull_to_refresh_pull_label);
		lastUpdatedText.setVisibility(View.VISIBLE);

	}

	public boolean isNeedHideHeader() {
		// True when the header is at least partly visible at the top and no refresh is running.
		return firstVisibleItem == 0 && headerView.getBottom() > 0
				&& headerState != 9;
	}

	public String getUpDateString() {
		// Formats the current time as month-day hour:minute and puts a fixed prefix in front.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return "更新于：" + dateFormat.format(new Date());
	}

}
