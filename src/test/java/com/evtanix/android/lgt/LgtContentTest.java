package com.evtanix.android.lgt;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CommentData;
import unnamed.CommentItem;
import unnamed.FrameActionBase;
import unnamed.StockInfo;

/**
 * The stock forum of a stock (the tab 论股堂 of its page): a signed-in user posts with the bar's
 * 发帖, then comments on the post; both show in the list and come back from the forum of the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LgtContentTest {

	private LgtContent content;

	private View stockPage;

	@Before
	public void setUp() throws Exception {
		// the forum's URL strings name the HTTP stand-in's port
		TradePages.start();
		HashMap user = new HashMap();
		user.put("username", "zhangsan");
		user.put("userid", "1001");
		user.put("account", "zhangsan");
		user.put("nickname", "zhangsan");
		user.put("sid", "sid=abc");
		MiddlewareProxy.getUserInfo().updateUser(user, false);
		View stockPage = TradePages.open(2205, new FrameActionBase(1, new StockInfo("招商银行", "600036")));
		// the stock page's tab 论股堂 holds the stock's forum, its bar (发帖) over the page
		ViewGroup tabs = (ViewGroup) stockPage.findViewById(R.id.tabcontainer);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i) instanceof TextView && "论股堂".equals(((TextView) tabs.getChildAt(i)).getText())) {
				tabs.getChildAt(i).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		content = (LgtContent) ((ViewGroup) stockPage.findViewById(R.id.tabcontentview)).getChildAt(0);
		this.stockPage = stockPage;
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	private int posts() {
		return LgtContent.getPageData(content) == null || LgtContent.getPageData(content).getItems() == null ? -1
				: LgtContent.getPageData(content).getItems().size();
	}

	private Callable<Boolean> postsAre(final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return posts() == count;
			}
		};
	}

	@Test
	public void postedCommentIsShownUnderItsPost() throws Exception {
		// forum.csv has one post on the stock
		waitFor("the forum", postsAre(1), 100);
		// the bar shows once the page is scrolled up to its tabs, short as the forum is
		View postBar = stockPage.findViewById(R.id.mlgt_post);
		ScrollView page = (ScrollView) stockPage.findViewById(R.id.scroll_view);
		page.scrollTo(0, page.getChildAt(0).getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(postBar.isShown());
		postBar.performClick();
		LgtContent.getPostPopup(content).setInputText("业绩稳健");
		LgtContent.getPostPopup(content).getSendButton().performClick();
		waitFor("the post", postsAre(2), 100);
		PostView row = (PostView) content.contentListLayout.getChildAt(0);
		assertEquals("zhangsan", row.getUsername().getText().toString());

		content.onClick(row, (CommentItem) LgtContent.getPageData(content).getItems().get(0));
		LgtContent.getCommentPopup(content).setInputText("同意");
		LgtContent.getCommentPopup(content).getSendButton().performClick();
		final CommentView comments = row.getCommentView();
		waitFor("the comment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return comments.getChildCount() > 0;
			}
		}, 100);
		assertEquals("zhangsan: 同意", ((TextView) comments.getChildAt(0)).getText().toString());

		content.requestPost(1);
		waitFor("the post with its comment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return posts() == 2 && ((CommentItem) LgtContent.getPageData(content).getItems().get(0)).getCount() == 1;
			}
		}, 100);
		CommentItem post = (CommentItem) LgtContent.getPageData(content).getItems().get(0);
		assertEquals("业绩稳健", post.getContent());
		assertEquals("同意", ((CommentData) post.getViewPoints().get(0)).getContent());
	}

	/**
	 * Scrolled to its end, the forum asks for more posts, its loading row under them only until
	 * the answer (no more) comes; at the end the last post stands above the bar.
	 */
	@Test
	public void theEndOfTheListLoadsMoreAboveTheBar() throws Exception {
		waitFor("the forum", postsAre(1), 100);
		assertEquals(1, content.contentListLayout.getChildCount());
		// a long post makes the list taller than the page
		View postBar = stockPage.findViewById(R.id.mlgt_post);
		postBar.performClick();
		LgtContent.getPostPopup(content).setInputText("业绩稳健\n".repeat(30));
		LgtContent.getPostPopup(content).getSendButton().performClick();
		waitFor("the post", postsAre(2), 100);
		shadowOf(Looper.getMainLooper()).idle();
		ScrollView page = (ScrollView) stockPage.findViewById(R.id.scroll_view);
		page.scrollTo(0, page.getChildAt(0).getHeight());
		assertTrue(content.isLoadingMore());
		assertEquals(3, content.contentListLayout.getChildCount());
		waitFor("the answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !content.isLoadingMore();
			}
		}, 100);
		assertEquals(2, content.contentListLayout.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		page.scrollTo(0, page.getChildAt(0).getHeight());
		int[] last = new int[2];
		int[] bar = new int[2];
		View lastPost = content.contentListLayout.getChildAt(1);
		lastPost.getLocationInWindow(last);
		postBar.getLocationInWindow(bar);
		assertTrue(postBar.isShown());
		assertTrue(last[1] + lastPost.getHeight() <= bar[1]);
	}
}
