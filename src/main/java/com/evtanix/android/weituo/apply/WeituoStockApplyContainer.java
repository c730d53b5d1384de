/*
 * Hosts the apply list and the apply result view on one page and shows only one of them at a time.
 * On foreground it registers itself with the OneKeyApplyCache singleton and picks the visible
 * child from the cache's result-shown flag. Later changeOneKeyApplyView and
 * notifyApplyStatusChange switch or refresh the children. It also registers as the current page's
 * back-action listener while in the foreground, and clears both registrations on background and
 * removal.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ApplyContainerClickListener;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.OneKeyApplyCache;
import unnamed.OneKeyApplyListener;
import unnamed.OneKeyApplyRefreshRunnable;
import unnamed.OnBackActionListener;
import unnamed.TitleBarHelper;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class WeituoStockApplyContainer extends LinearLayout 
implements ComponentContainer,OnBackActionListener,OneKeyApplyListener{

	private WeituoStockApply applyView;

	private OneKeyApplyResultView resultView;

	/**
	 * Static wrappers give code outside this class access to the private help method and the
	 * result view.
	 */
	public static void showHelpPageOf(WeituoStockApplyContainer container) {
		container.showHelpPage();
	}

	public static OneKeyApplyResultView getResultView(WeituoStockApplyContainer container) {
		return container.resultView;
	}
	
	public WeituoStockApplyContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public WeituoStockApplyContainer(Context context) {
		super(context);
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both children must exist in the inflated layout, because later lifecycle methods use
		// them without null checks.
		applyView = (WeituoStockApply)findViewById(R.id.stock_apply);
		resultView = (OneKeyApplyResultView)findViewById(R.id.one_key_apply_result);
	}

	
	@Override
	public TitleStruct getTitleStruct() {
		TitleBarHelper builder = new TitleBarHelper();;
		builder.setTitle(getContext().getString(R.string.apply_stock_fulltitle));
		final String custom = getResources().getString(R.string.apply_stock_condition);
		// The title bar's right-hand text gets a listener built with this container.
		View logo = ViewFactory.createTitleBarTextView(getContext(), custom, 1, new ApplyContainerClickListener(this));
		builder.setCustomView(logo);
		return builder.buildBar(getContext());
	}

	
	@Override
	public boolean getBottomVisiable() {
		return false;
	}


	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// The listener is set before the child is chosen, so status changes from the cache reach
		// this container while it is shown.
		OneKeyApplyCache.getInstance().setListener(this);
		if(OneKeyApplyCache.getInstance().isApplyResultShown()){
			applyView.setVisibility(View.GONE);
			resultView.onForeground();
			resultView.setVisibility(View.VISIBLE);
		}else{
			applyView.setVisibility(View.VISIBLE);
			// Passes false, so each return to the page makes a full request. changeOneKeyApplyView
			// passes true, which reuses loaded data.
			applyView.onForeground(false);
			resultView.setVisibility(View.GONE);
		}
		// Both the UI manager and its current page are null-checked before the back listener is
		// attached.
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
			MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(this);
		}
		
	}

	
	@Override
	public void onComponentContainerBackground() {
		applyView.onBackground();
		resultView.onBackground();
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
			MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
		}
		OneKeyApplyCache.getInstance().clearListener();
	}
	
	@Override
	public void onComponentContainerRemove() {
		// The cache listener is cleared first, so no callback reaches children that are being
		// removed.
		OneKeyApplyCache.getInstance().clearListener();
		applyView.onRemove();
		resultView.onRemove();
	}

	
	@Override
	public void onBackAction() {
		// Back always runs this fixed action request instead of a plain page pop.
		MiddlewareProxy.executorAction(new ActionRequest2(1, 2635));	
	}
	
	private void showHelpPage(){
		String url = getResources().getString(R.string.apply_stock_left_help);
		String title = getResources().getString(R.string.apply_stock_condition);
		ActionRequest2 intent = new ActionRequest2(1, 2804);
		ActionItem item = new ActionItem(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no"));
		intent.setParam(item);
		MiddlewareProxy.executorAction(intent);
		// The click is reported after the help page action is executed.
		BehaviorReporter.reportContextQuiet(1,String.format("jiaoyi_ipo_shengou.%s","help"),null,false);
	}


	@Override
	public void changeOneKeyApplyView(boolean showResult) {				
		// The other child is hidden before the chosen one is brought to the foreground and shown.
		if(showResult){
			applyView.setVisibility(View.GONE);
			resultView.onForeground();
			resultView.setVisibility(View.VISIBLE);
		}else{
			applyView.setVisibility(View.VISIBLE);
			applyView.onForeground(true);
			resultView.setVisibility(View.GONE);
		}
	}


	@Override
	public void notifyApplyStatusChange() {		
		// post queues the runnable on this view's UI thread, so it runs later, whatever thread
		// calls this.
		this.post(new OneKeyApplyRefreshRunnable(this));
	}
	
}
