package com.evtanix.android.weituo.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WeituoYybManager;

/**
 * Adding a broker that the app does not add at once (the stand-in's 示例证券) from the trade tab: the
 * broker list opens its branches (frame 2013; the location stand-in finds no position, so they are
 * asked for without one), and the branch tapped becomes the broker of the trade login.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesDepartmentTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void aBranchOfTheBrokerIsAdded() throws Exception {
		// the signed-in user's trade tab, then 添加券商
		TradePages.signIn();
		hexin.getTabWidget().getChildAt(3).performClick();
		TradePages.settle(300);
		TradePages.currentPage().findViewById(R.id.open_account_layout).performClick();
		TradePages.settle(300);
		final ListView brokers = (ListView) TradePages.currentPage().findViewById(R.id.sale_list);
		waitFor("the broker list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return brokers.getAdapter() != null && brokers.getAdapter().getCount() == 3;
			}
		});
		brokers.performItemClick(brokers.getAdapter().getView(1, null, brokers), 1, 1);
		waitFor("the branch list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentPageId() == 2013
						&& branches().getAdapter().getCount() == branches().getHeaderViewsCount() + 2;
			}
		});
		ListView branches = branches();
		int second = branches.getHeaderViewsCount() + 1;
		branches.performItemClick(branches.getAdapter().getView(second, null, branches), second, second);
		waitFor("the trade login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentPageId() == 2602;
			}
		});
		assertEquals("示例证券深圳营业部", WeituoYybManager.getInstance().getLastYyb().tradeAccount);
	}

	private static ListView branches() {
		return ((PullToRefreshListView) TradePages.currentPage().findViewById(R.id.sales_department_list))
				.getRefreshableView();
	}
}
