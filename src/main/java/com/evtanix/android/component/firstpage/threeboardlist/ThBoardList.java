/*
 * Shows a header row above item views built by a DetailListAdapter inside a plain LinearLayout.
 * onFinishInflate builds headerContainer (the header row plus listContainer) but does not attach
 * it. refreshItems attaches it once the adapter has items; otherwise it replaces everything with
 * an empty-state TextView that shows the adapter's title. setAdapter and notifyDataChanged both
 * refresh the count in the first header title and then call refreshItems. refreshItems reuses
 * existing item views by position and adds or removes views until their number matches the
 * adapter. Item clicks pass the position stored in a tag to the DetailItemClickListener.
 */
package com.evtanix.android.component.firstpage.threeboardlist;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.DetailListAdapter;
import unnamed.AdapterCallback;
import unnamed.DetailItemClickListener;
import unnamed.DensityUtil;

/**
 * 带头部标题的列表，列表项由适配器提供
 * 
 * 
 */
public class ThBoardList extends LinearLayout implements AdapterCallback,
		View.OnClickListener {
	
	/**
	 * 数据适配器
	 */
	private DetailListAdapter adapter;
	
	/**
	 * 数据列表容器
	 */
	private LinearLayout listContainer;
	/**
	 * 头部标题
	 */
	private String[] heads;
	/**
	 * 列表头部视图
	 */
	private View headerView;
	/**
	 * 头部和列表的总容器
	 */
	private LinearLayout headerContainer;

	/**
	 * May be null, in which case item clicks are ignored.
	 */
	private DetailItemClickListener itemClickListener;

	/**
	 * Created once by getEmptyView and reused for every empty state.
	 */
	private TextView emptyView;

	public ThBoardList(Context context) {
		super(context);
	}

	public ThBoardList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflated without a parent, so createMatchWidthParams supplies its layout params when it
		// is added to headerContainer.
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_th_board_detail_list_item, null);
		headerContainer = new LinearLayout(getContext());
		headerContainer.setOrientation(VERTICAL);
		
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(LinearLayout.VERTICAL);

		// headerContainer is not added to this view here; refreshItems adds it the first time the
		// adapter has items.
		headerContainer.addView(headerView, createMatchWidthParams());
		headerContainer.addView(listContainer, createMatchWidthParams());
	}

	/**
	 * 设置头部标题
	 * 
	 * @param heads
	 */
	public void setHeads(String[] heads) {
		// Null or fewer than three titles are ignored and the previous titles stay, because
		// setHeadTexts reads indexes 0 to 2.
		if (heads == null || heads.length < 3) {
			return;
		}
		this.heads = heads;

		setHeadTexts();
	}

	/**
	 * 将标题中的文本置入TextView中
	 */
	private void setHeadTexts() {
		TextView head1 = (TextView) headerView
				.findViewById(R.id.th_board_detail_list_item_head_1);
		head1.setText(heads[0]);

		TextView head2 = (TextView) headerView
				.findViewById(R.id.th_board_detail_list_item_head_2);
		head2.setText(heads[1]);

		TextView head3 = (TextView) headerView
				.findViewById(R.id.th_board_detail_list_item_head_3);
		head3.setText(heads[2]);
	}

	/**
	 * 更新第一个标题下的数目
	 */
	private void updateFirstHeadCount() {
		if (heads == null || heads.length == 0) {
			return;
		}
		String head1 = heads[0];
		// An empty first title gets no count appended.
		if (TextUtils.isEmpty(head1)) {
			return;
		}
		TextView head1View = (TextView) headerView
				.findViewById(R.id.th_board_detail_list_item_head_1);
		// Needs a non-null adapter, which both callers check. For example, "家数:" with 12 items
		// becomes "家数: 12", and the span from index 3 to 6 colours " 12" red.
		String newHead = head1.concat(" " + adapter.getCount());
		SpannableString ss = new SpannableString(newHead);
		ss.setSpan(new ForegroundColorSpan(Color.RED), head1.length(),
				newHead.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		head1View.setText(ss);
	}

	/**
	 * 设置适配器
	 * 
	 * @param ad
	 */
	public void setAdapter(DetailListAdapter ad) {
		if (ad != null) {
			// The same adapter keeps its item views so they can be passed back to it for
			// rebinding; a new adapter starts from an empty container.
			if (ad != adapter) {
				// 换了新的适配器，清除旧的列表项
				listContainer.removeAllViews();
				adapter = ad;
			}
		} else {
			// 清空所有子View
			adapter = null;
			// A null adapter detaches everything and rebuilds headerContainer, so refreshItems
			// then shows the empty state with an empty title.
			headerContainer.removeAllViews();
			listContainer.removeAllViews();
			removeAllViews();
			headerContainer.addView(headerView, createMatchWidthParams());
			headerContainer.addView(listContainer, createMatchWidthParams());
		}
		if (adapter != null) {
			// 更新头部标题中的数目显示
			updateFirstHeadCount();
			// 将当前list view作为适配器通知数据更改的回调
			adapter.setCallback(this);
		}
		refreshItems();
	}

	/**
	 * 创建宽度为MATCH_PARENT,高度为WRAP_CONTENT的LinearLayout参数
	 * 
	 * @return
	 */
	private LinearLayout.LayoutParams createMatchWidthParams() {
		return new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 在数据改变后刷新items
	 */
	private void refreshItems() {
		// 没有适配器时，无法显示
		if (adapter == null) {
			showEmptyState();
			return;
		}
		final int newcount = adapter.getCount();

		// 适配器数据项数目为0是显示为文字
		if (newcount == 0) {
			showEmptyState();
			return;
		}
		// 如果没添加过或已经被清除了
		if (getChildAt(0) == null) {
			// Child 0 differs from headerContainer when the empty view was shown, so everything is
			// cleared and the header is attached again.
			addView(headerContainer, createMatchWidthParams());
		}
		// 如果已经添加，并且容器中改变了
		else if (getChildAt(0) != null && getChildAt(0) != headerContainer) {
			removeAllViews();
			addView(headerContainer, createMatchWidthParams());
		}
		// Number of item views now in the list; it is compared with the adapter count to decide
		// whether to rebind, add or remove views.
		final int oldcount = listContainer.getChildCount();
		// 表示之前的显示状态是没有数据显示的，所以必须重新设置所有的列表项才正确
		if (oldcount == 1 && listContainer.getChildAt(0) == getEmptyView()) {
			listContainer.removeAllViews();
			for (int i = 0; i < newcount; i++) {
				View v = adapter.getView(this, null, i);
				if (v != null) {
					bindItemClick(v, i);
					listContainer.addView(v);
				}
			}
		} else {
			// For example, 5 views and 8 items give offset 3: positions 0 to 4 are rebound and 5,
			// 6 and 7 are created. 8 views and 5 items give offset -3: positions 0 to 4 are
			// rebound and 3 views are removed.
			final int offset = newcount - oldcount;
			// 数目相同时显示
			if (offset == 0) {
				for (int i = 0; i < newcount; i++) {
					View oldView = listContainer.getChildAt(i);
					// The returned view is only rebound, not added, so only changes the adapter
					// makes to oldView appear on screen.
					View v = adapter.getView(this, oldView, i);
					bindItemClick(v, i);
				}
			}
			// 新列表的项数大于原有项数
			else if (offset > 0) {
				// 先更新已有项
				for (int i = 0; i < oldcount; i++) {
					View oldView = listContainer.getChildAt(i);
					View v = adapter.getView(this, oldView, i);
					if (v != null) {
						bindItemClick(v, i);
					}
				}
				// 再添加新项
				for (int i = 0; i < offset; i++) {
					// New positions start at oldcount and get no view to reuse.
					View v = adapter.getView(this, null, oldcount + i);
					if (v != null) {
						bindItemClick(v, oldcount + i);
						listContainer.addView(v);
					}
				}
			}
			// 新列表的项数小于原有项数
			else if (offset < 0) {
				// 先更新新列表中的项
				for (int i = 0; i < newcount; i++) {
					View oldView = listContainer.getChildAt(i);
					View v = adapter.getView(this, oldView, i);
					if (v != null) {
						bindItemClick(v, i);
					}
				}
				// 再将其移除
				int absoffset = Math.abs(offset);
				for (int i = 0; i < absoffset; i++) {
					// Always removes at index newcount, because each removal shifts the later
					// children down by one.
					View oldView = listContainer.getChildAt(newcount);
					if (oldView != null) {
						listContainer.removeView(oldView);
						// A removed view stops calling back into this list.
						oldView.setOnClickListener(null);
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The position comes from the tag set by bindItemClick; a view without an Integer tag is
		// ignored.
		Object data = v.getTag(R.id.stockInfo);
		if (data instanceof Integer) {
			int index = Integer.parseInt(data.toString());
			if (itemClickListener != null) {
				// The current adapter is passed so the listener can look up the item at that
				// position.
				itemClickListener.onItemClickListener(adapter, v, index);
			}
		}
	}
	
	/**
	 * Recomputes the header count and rebuilds items from the current adapter data; with no
	 * adapter it shows the empty state.
	 */
	public void notifyDataChanged() {
		if (adapter != null) {
			updateFirstHeadCount();
		}
		this.refreshItems();
	}
	
	/**
	 * 获取空视图
	 * 
	 * @return
	 */
	private TextView getEmptyView() {
		if (emptyView == null) {
			emptyView = new TextView(getContext());
			emptyView.setGravity(Gravity.CENTER);
			// The dp_14 dimension is read as pixels and applied with the pixel unit, so it is not
			// scaled a second time.
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
			emptyView.setTextColor(getResources().getColor(R.color.gray_999999));
		}
		return emptyView;
	}

	/**
	 * 为列表项设置点击监听和位置标记
	 */
	private void bindItemClick(View v, int index) {
		// Rebound on every refresh, so the tag always holds the view's current position.
		v.setOnClickListener(this);
		v.setTag(R.id.stockInfo, index);
	}

	/**
	 * 当没有任何数据时，显示空状态
	 */
	private void showEmptyState() {
		// Also removes headerContainer, so the header is hidden while the list is empty.
		removeAllViews();
		TextView empty = getEmptyView();
		empty.setText(adapter != null ? adapter.getTitle() : "");
		LinearLayout.LayoutParams params = createMatchWidthParams();
		// A 5 dp margin converted with DensityUtil.density; for example, density 2.0 gives 10 px.
		params.topMargin = (int) (5 * DensityUtil.density);
		addView(empty, params);
		
	}

	/**
	 * 设置item的点击监听
	 * 
	 * @param l
	 */
	public void setItemClickListener(DetailItemClickListener l) {
		this.itemClickListener = l;
	}
}
