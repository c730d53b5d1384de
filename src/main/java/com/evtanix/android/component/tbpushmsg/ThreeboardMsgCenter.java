/*
 * Shows a pull-to-refresh list of push messages fetched from a server and opens a tapped message's
 * address in the in-app browser. A pull fetches newer (forward) or older (backward) messages, and
 * coming to the foreground with an empty adapter fetches the first page. Each fetch checks the
 * network, re-arms delayed message 3 on the handler and hands a JsonRequestTask to the thread
 * pool. The handler and the task both receive this view, and the static accessors at the end let
 * outside code read and set its adapter, empty view, handler and response model. Click handling
 * reads that model, so taps do nothing until one has been stored.
 */
package com.evtanix.android.component.tbpushmsg;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.StockInfo2;
import unnamed.NetworkUtils;
import unnamed.PushResponse;
import unnamed.PushInfo;
import unnamed.MsgCenterHandler;
import unnamed.JsonRequestTask;
import unnamed.PushMsgAdapter;
import unnamed.PageLifecycle;
import unnamed.RefreshListener;
import unnamed.ToastMaker;
import unnamed.PageComponent2;
import unnamed.ActionRequest2;
import unnamed.ActionItem;
import unnamed.BehaviorReporter;
import unnamed.ThreadPool;
import unnamed.LinkInfo;
import com.evtanix.plat.android.R;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ThreeboardMsgCenter extends PullToRefreshExpandableListView<ListView>
        implements
        AdapterView.OnItemClickListener,
        PageLifecycle, RefreshListener,
        PageComponent2 {

    private PushMsgAdapter adapter;
    private View emptyView;
    private Handler handler=new MsgCenterHandler(this);
    private PushResponse model;

    @SuppressWarnings("rawtypes")
    public ThreeboardMsgCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list takes the framework's list id, and its cache color hint comes from the selector
        // color resource.
        ListView list = new ListView(context, attrs);
        list.setCacheColorHint(getResources().getColor(R.color.list_view_selector));
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The listener and adapter are wired here, after inflation, so onRefresh and onForeground
        // rely on onFinishInflate having run; the adapter is null before it.
        this.setOnRefreshListener(this);

        adapter = new PushMsgAdapter(this);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(),
                R.color.divider_color)));
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_selected_bg));
        listView.setOnItemClickListener(this);
        // The empty view starts invisible and is layered into the refreshable view's holder;
        // showing it is left to code that reaches it through getEmptyView.
        emptyView = createEmptyView();
        emptyView.setVisibility(View.INVISIBLE);
        refreshableViewHolder.addView(emptyView);
    }

    private View createEmptyView() {
        TextView view = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.msg_center_empty_view,
                null);
        view.setText(R.string.threeboard_msg_center_empty_view);
        view.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
        view.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.dialog_factory));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onRefresh(int refreshType) {
        // Refresh types other than 1 and 2 are ignored and start no request.
        if (refreshType == 2) {
            // 更新较早的推送消息（使用backward参数）
            requestData(buildUrl(MiddlewareProxy.getUserId(), "backward"), 2);

        } else if (refreshType == 1) {
            // 更新较新的推送消息（使用forward参数）
            requestData(buildUrl(MiddlewareProxy.getUserId(), "forward"), 1);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (model != null) {
            // The click position indexes the stored response directly; a null item means no
            // action.
            PushInfo info = model.getItem(position);
            if (info != null) {
                // 统计点击量
                StockInfo2 stockInfo = new StockInfo2("2804");
                // Positions are reported one-based, so the first row is sent as "1".
                BehaviorReporter.reportAction("" + (position + 1), stockInfo);

                String title = getResources().getString(R.string.threeboard_msg_center_item_click);
                // This local variable shadows the model field for the rest of the block; the field
                // is read only above.
                LinkInfo model = CommonBrowserLayout
                        .createCommonBrowserEnity(title, info.getUrl());
                
                // The link entity is attached under parameter type 19, and the request is run
                // through the middleware.
                ActionRequest2 request = new ActionRequest2(1, 2804);
                request.setParam(new ActionItem(19, model));

                MiddlewareProxy.executorAction(request);
            }
        }
    }

    public void pageQueueFocusPageChange(int focusid, int oldfocusid, int type) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String js) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Only an empty adapter triggers a load, so returning to a page that already has rows
        // keeps them without refetching.
        if (adapter.isEmpty()) {
            // 第一次加载
            requestData(buildUrl(MiddlewareProxy.getUserId(), "forward"), 1);
        }

    }

    @Override
    public void onRemove() {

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
    public void parseRuntimeParam(ActionItem paramActionItem) {

    }

    
    private void requestData(String baseUrl, int refreshType) {
    	// With no network only a toast is shown: no timer is set and no task is queued.
    	if (!NetworkUtils.isNetworkAvailable()){
    		showToast(this.getContext().getString(R.string.threeboard_msg_center_data));
    	} else {
    		// Removing before sending keeps a single pending message 3, so repeated requests
    		// restart the 10-second countdown instead of stacking.
    		handler.removeMessages(3);
    		handler.sendEmptyMessageDelayed(3, 10000);
    		ThreadPool.getInstance().execute(new JsonRequestTask(this, baseUrl, refreshType));
    	}	
    }

    private String buildUrl(String userId, String direction) {
        String urlFormat = getResources().getString(R.string.url_format);
        // The arguments are the literal "128", the user id (or an empty string when it is null or
        // empty), and the direction word; with a null user id and "forward" the format receives
        // ("128", "", "forward").
        return String.format(urlFormat, "128", TextUtils.isEmpty(userId) ? "" : userId, direction);
    }

    private void showToast(String msg) {
    	ToastMaker.makeText(this.getContext(), msg, 2000, 1)
          .show();
    }

	// Static pass-throughs to private state for code outside the class, such as the handler and
	// request task that receive this instance.
	public static Handler getHandler(ThreeboardMsgCenter threeboardMsgCenter) {
		return threeboardMsgCenter.handler;
	}

	public static PushResponse setModel(
			ThreeboardMsgCenter threeboardMsgCenter, PushResponse model) {
		threeboardMsgCenter.model = model;
		return model;
	}

	public static void showToast(ThreeboardMsgCenter threeboardMsgCenter,
			String message) {
		threeboardMsgCenter.showToast(message);
		
	}

	public static View getEmptyView(ThreeboardMsgCenter threeboardMsgCenter) {
		return threeboardMsgCenter.emptyView;
	}
	
	public static PushMsgAdapter getAdapter(ThreeboardMsgCenter threeboardMsgCenter) {
		return threeboardMsgCenter.adapter;
	}

	public static PushResponse getModel(ThreeboardMsgCenter threeboardMsgCenter) {
		return threeboardMsgCenter.model;
	}

}
