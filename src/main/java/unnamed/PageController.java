/*
 * Controls an ordinary page. At construction it walks the root view tree to collect the child
 * components implementing PageLifecycle and a ComponentContainer used as the title container, then
 * fans lifecycle states and runtime parameters out to them. onForeground drives the main path: it
 * stops real-time data for the page, rebuilds the title bar, notifies children and registered
 * listeners, records this page as the last page, makes children request data, and reports page
 * behaviour statistics. dispatchParam caches a stock payload as pageParam, which getTitle,
 * getSubtitle, getPageKey and the statistics read.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.TabActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import com.evtanix.plat.android.R;

/**
 * 普通页面的控制器：收集页面中的子组件，并向其分发生命周期状态和运行时参数。
 * 
 */
public class PageController extends BaseController
{
	/**
	 * Filled by rebuildChildPages in depth-first view order and iterated for every state,
	 * parameter and save dispatch.
	 */
	private Vector childPages = new Vector(); // 封装子页面，用于统一管理
	/**
	 * False until the first onForeground after construction, remove or reset.
	 */
	private boolean pageShown = false; // 页面是否刷新过
	/**
	 * Built only from a StockInfo payload for action ids 1 and 21, and set to null when such a
	 * param carries no StockInfo; params with other ids leave it unchanged.
	 */
	protected ActionContext pageParam; // 保存分发来的类型和代码
	/**
	 * Foregrounded before the children and backgrounded or removed after them; also supplies the
	 * title struct and a cbas id override.
	 */
	private ComponentContainer titleContainer; // 页面上的TitleContainer
	/**
	 * Stays null when the page node is missing or its node id is 0, and then getNodeIterator and
	 * getNode return null.
	 */
	private NodeList nodeList; // 与页面关联的NodeList

	/**
	 * Set to null by onRemove and created again by addLifecycleListener when needed.
	 */
	private List lifecycleListeners = new ArrayList(5); // 生命周期监听器

	/**
	 * @param node
	 *            页面节点
	 * @param view
	 *            页面的根节点
	 */
	public PageController(ListNode node, ViewGroup view)
	{
		super(node, view);
		// Children and the title container must be gathered before state 7 is sent, since
		// onStateChanged reaches only components already found.
		rebuildChildPages();
		resetTitleContainer();
		// State 7 (load finished) calls onPageFinishInflate on each child; the title container has
		// no branch for it.
		onStateChanged(7);
		initNodeList();
	}

	@Override
	public void onForeground()
	{
		int newId = getPageId();
		Logger.trace(newId, -1, -1, 4, "PAGE_FOREGROUND");
		ListNode node = MiddlewareProxy.getLastPageNode();
		// oldId is -1 when no page has been recorded yet; it is used only in the log line.
		int oldId = (node != null) ? node.getId() : -1;
		if (Logger.isLogEnabled())
		{
			Logger.log("info", newId, -1, -1, "Page_onForeground:fromPage="
					+ oldId + ",toPage=" + newId);
		}
		MiddlewareProxy.requestStopRealTimeData(pageNode);
		updateTitleBar();
		super.onForeground();
		dispatchLifecycle(2);
		// Set only after the previous last page node was read above for the log.
		MiddlewareProxy.setLastPageNode(pageNode);
		// State 6 makes each child implementing RequestListener2 call request().
		onStateChanged(6);
		// Receives false on the first showing and true afterwards, because pageShown is set only
		// after this call.
		MiddlewareProxy.requestFlush(pageShown);
		MiddlewareProxy.notifyPageJump(newId);
		pageShown = true;
		UiManager manager = MiddlewareProxy.getUiManager();
		if (manager != null)
		{
			// Only a TabActivity host refreshes its theme here.
			if (manager.getActivity() instanceof TabActivity)
			{
				((TabActivity) manager.getActivity()).refreshTheme();
			}
		}
		updatePageState();
		MiddlewareProxy.notifyJumpFromOtherApp();
	}
	/**
	 * Builds the behaviour record for this page. The node's cbas id can be replaced by the title
	 * container or, failing that, by the first child implementing CbasIdProvider. A differing id
	 * marks a shadow page. The last-page record is then updated and either reported through
	 * reportContext for digit-special page ids or saved through saveBehaviorGoToPage.
	 */
	private void updatePageState()
	{
		//cbas和log统计
		String cbasId = null;
		if(pageNode != null){
			cbasId = pageNode.getCbasId();
		}
		//此处过滤掉影子页面强制分配的cbas统计id
		String fixedCbasId = cbasId;
		// When the title container provides an id, children are not consulted.
		if(titleContainer instanceof CbasIdProvider){
			fixedCbasId = ((CbasIdProvider) titleContainer).onComponentCreateCbasId(cbasId);
		}else if(childPages != null){
			for (int i = 0, size=childPages.size(); i < size; ++i) {
				PageLifecycle pl = (PageLifecycle) childPages.elementAt(i);
				if (pl instanceof CbasIdProvider) {
					fixedCbasId = ((CbasIdProvider) pl).onComponentCreateCbasId(cbasId);
					// Only the first providing child counts.
					break;
				}
			}
		}
		//当fixedCbasId不等于cbasId时，默认为影子页面
		boolean isShadowPage = TextUtils.equals(cbasId, fixedCbasId)?false:true;
		StockInfo2 last = BehaviorReporter.getLastPageData();
		if(last == null){
			// A fresh record stands in for a missing one so the fields below can be set and
			// stored.
			last = new StockInfo2();
		}
		last.setCode(String.valueOf(getPageId()));
		// An existing name is kept; the prefixed fixed id is used only when no name is set and the
		// id is non-empty.
		if(last.getName() == null && !TextUtils.isEmpty(fixedCbasId)){
			last.setName("TBg_"+fixedCbasId);//设置ID
		}
		last.setRemark(pageParam != null ? pageParam.type:null);//设置title
		BehaviorReporter.replacePageData(last);
		// Read before it is cleared, because the positioned branch below compares against the
		// previous current page.
		StockInfo2 prevCurrent = BehaviorReporter.getCurPageData();
		BehaviorReporter.setCurPageData(null);
		//重置特殊页面参数
		if(last.isFlag() && !BehaviorReporter.isSpecialPage(getPageId())){
			BehaviorReporter.setPageMap(null);
		}
		if(BehaviorReporter.isDigitSpecialId(String.valueOf(getPageId()))){
			// Position 0 reports without a position, other positions pass it along; shadow pages
			// report with the fixed id and false, ordinary pages with null.
			if(last.position == 0){
				if(isShadowPage){
					BehaviorReporter.reportContext(fixedCbasId,pageParam, false);
				}else{
					BehaviorReporter.reportContext(null,pageParam);
				}
			}else{
				StockInfo2 current = prevCurrent;
				// Marked selected only when a previous current page exists, its code is not a
				// special page id, and this page is a special page.
				if(current != null && !BehaviorReporter.isSpecialPageId(current.getCode()) && BehaviorReporter.isSpecialPage(getPageId())){
					last.selected = true;
				}
				if(isShadowPage){
					BehaviorReporter.reportContext(last.position, fixedCbasId, pageParam, false);
				}else{
					BehaviorReporter.reportContext(last.position,null,pageParam);
				}
			}
		}else{
			// Other pages are saved only when the original node cbas id, not the fixed one, is
			// non-blank.
			if(cbasId!=null&&cbasId.trim().length()>0){
				MiddlewareProxy.saveBehaviorGoToPage(getPageId(),pageParam,cbasId);
			}
		}
	}
	
	@Override
	public void onBackground()
	{
		Logger.trace(getPageId(), -1, -1, 3, "PAGE_BACKGROUND");
		super.onBackground();
		// Pending page requests are cleared before the listeners hear about the background state.
		MiddlewareProxy.clearRequestPageList();
		dispatchLifecycle(1);
	}

	@Override
	public void onRemove()
	{
		super.onRemove();
		MiddlewareProxy.clearRequestPageList();
		pageShown = false;
		// Listeners hear about removal before the list is dropped.
		dispatchLifecycle(3);
		if (lifecycleListeners != null)
		{
			lifecycleListeners.clear();
			lifecycleListeners = null;
		}
	}

	@Override
	public void onReset()
	{
		super.onReset();
		MiddlewareProxy.clearRequestPageList();
		// Resetting pageShown makes the next onForeground pass false to requestFlush again.
		pageShown = false;
	}

	/**
	 * Does nothing when the title mode is 8. Otherwise it gives the host title bar the container's
	 * title struct (or null) and the trimmed node title (or an empty string). It sets the tab
	 * widget height to the title bar height dimension when the container's bottom part is visible,
	 * else to 0.
	 */
	private void updateTitleBar()
	{
		if (getTitleMode() != 8)
		{
			UiManager manager = MiddlewareProxy.getUiManager();
			if (manager != null)
			{
				if (manager.getTitleBar() != null)
				{
					String code = "";
					if (pageNode != null && pageNode.getTitle() != null)
					{
						code = pageNode.getTitle().trim();
					}
					if(titleContainer != null){
						manager.getTitleBar().setTitleBarStruct(titleContainer.getTitleStruct(), code);
					}else{
						manager.getTitleBar().setTitleBarStruct(null, code);
					}
				}

				if (manager.getTabWidget() != null
						&& MiddlewareProxy.getUiManager() != null
						&& MiddlewareProxy.getUiManager().getActivity() != null)
				{
					int height = 0;
					if (titleContainer != null
							&& titleContainer.getBottomVisiable())
					{
						Resources res = MiddlewareProxy.getUiManager()
								.getActivity().getResources();
						height = res
								.getDimensionPixelSize(R.dimen.title_bar_height);
					}
					ViewGroup.LayoutParams temp = manager.getTabWidget().getLayoutParams();
					// Only the height field of the existing layout params is changed; no relayout
					// is requested here.
					temp.height = height;
				}
			}
		}
	}

	protected void rebuildChildPages()
	{
		// Cleared first so a rebuild after the view tree changes keeps no stale or duplicate
		// entries.
		childPages.clear();
		collectChildPages(rootView);
	}
	protected void resetTitleContainer()
	{
		// Stays null when the tree holds no ComponentContainer.
		titleContainer = null;
		findTitleContainer(rootView);
	}
	/**
	 * Depth-first search that stops descending at a ComponentContainer but keeps visiting
	 * siblings, so with several containers the last one found wins. Example: root children A (a
	 * container) and B holding container C leave C.
	 */
	private void findTitleContainer(ViewGroup parameter){
		if(parameter != null){
			if(parameter instanceof ComponentContainer){
				titleContainer = (ComponentContainer) parameter;
			}else{
				for (int i = 0, count = parameter.getChildCount(); i < count; ++i) {
					View child = parameter.getChildAt(i);
					if(child instanceof ViewGroup){
						findTitleContainer((ViewGroup)child);
					}
				}
			}
		}
	}
	/**
	 * Collects PageLifecycle views depth-first without descending into them, so components nested
	 * in one are reached only through it; a PageLifecycle root is collected alone.
	 */
	private void collectChildPages(ViewGroup parameter)
	{
		if (parameter != null)
		{
			if(parameter instanceof PageLifecycle){
				childPages.add((PageLifecycle)parameter);
			}else{
				for (int i = 0, count = parameter.getChildCount(); i < count; ++i)
				{
					View child = parameter.getChildAt(i);
					if (child instanceof PageLifecycle)
					{
						childPages.add((PageLifecycle) child);
					}
					else if (child instanceof ViewGroup)
					{
						collectChildPages((ViewGroup) child);
					}
				}
			}
		}
	}

	/**
	 * 先传递给子组件，组件处理。
	 * 状态：1后台，2前台，3移除，4锁定，5解锁，6请求，7加载完成，9激活。
	 * 
	 * @param state
	 *            需要接收父容器的生命周期状态。
	 */
	@Override
	public void onStateChanged(int state)
	{
		if(titleContainer != null){
			switch (state) {
			case 2:
				titleContainer.onComponentContainerForeground();
				break;
			}
		}
		if (childPages != null)
		{
			int length = childPages.size();
			for (int i = 0; i < length; ++i)
			{
				PageLifecycle child = (PageLifecycle) childPages.elementAt(i);
				// Values with no case here, such as 6 or 8, skip this switch.
				switch (state)
				{
				case 1:
					child.onBackground();
					break;
				case 2:
					child.onForeground();
					break;
				case 3:
					child.onRemove();
					break;
				case 4:
					child.lock();
					break;
				case 5:
					child.unlock();
					break;
				case 7:
					child.onPageFinishInflate();
					break;
				case 9:
					child.onActivity();
					break;
				}
				if (state == 6
						&& child instanceof RequestListener2)
				{
					RequestListener2 requestItem = (RequestListener2) child;
					requestItem.request();
				}
			}
		}
		if(titleContainer != null){
			switch (state) {
				case 1:
					titleContainer.onComponentContainerBackground();
					break;
				case 3:
					titleContainer.onComponentContainerRemove();
					break;
			}
		}
	}

	/**
	 * 缓存页面参数，然后分发给子组件
	 */
	@Override
	public void dispatchParam(ActionItem param)
	{
		Logger.trace(getPageId(), -1, -1, 2, "PAGE_DISPATCH_PARAM");
		// param must not be null, since its id is read first.
		switch (param.getId())
		{
		// For ids 1 and 21 a stock payload is cached (a copy) before the children see the param, so
		// getTitle, getSubtitle and getPageKey already reflect it.
		case 1:
		case 21:
			pageParam = param.getPayload() instanceof StockInfo ? new ActionContext((StockInfo) param.getPayload()) : null;// 首先在Page上缓存该参数
			break;
		}
		// 接着允许子组件消化自己的逻辑。
		for (Iterator itor = childPages.iterator(); itor.hasNext();)
		{
			PageLifecycle child = (PageLifecycle) itor.next();
			// Every collected child receives every param, whatever its id.
			child.parseRuntimeParam(param);
		}
	}

	/**
	 * 获取标题栏内容
	 * 
	 * @return
	 */
	public String getTitle()
	{
		return (pageParam != null) ? pageParam.type : null;
	}

	/**
	 * 获取副标题栏内容
	 * 
	 * @return
	 */
	public String getSubtitle()
	{
		return (pageParam != null) ? pageParam.marketId : null;
	}

	public ComponentContainer getTitleContainer(){
		return titleContainer;
	}
	/**
	 * 获取页面参数中的代码
	 * 
	 * @return
	 */
	public String getPageKey()
	{
		return (pageParam != null) ? pageParam.code : null;
	}

	/**
	 * 初始化页面关联的节点数据
	 */
	private void initNodeList()
	{
		int nId = 0;
		if (pageNode != null)
		{
			nId = pageNode.getNodeId();
		}
		if (nId == 0)
		{
			// Node id 0 means the page has no node data.
			return;
		}
		DataItem item = MiddlewareProxy.getNode(nId);
		nodeList = new NodeList();
		nodeList.load(item);
	}

	/**
	 * 获取该页面对应的所有节点
	 * 
	 * @return
	 */
	public Iterator getNodeIterator()
	{
		if (nodeList == null)
		{
			return null;
		}
		return nodeList.nodeIterator();
	}

	/**
	 * 获取某个特定节点
	 * 
	 * @param pId
	 *            节点编号
	 * @return
	 */
	public FieldInfo getNode(int pId)
	{
		if (nodeList == null)
		{
			return null;
		}
		return nodeList.findNode(pId);
	}

	/**
	 * 通知子组件保存页面状态
	 */
	public void savePageStates()
	{
		for (int i = 0, size = childPages.size(); i < size; ++i)
		{
			// Only children implementing PageStateSaver are asked to save.
			PageLifecycle pl = (PageLifecycle) childPages.elementAt(i);
			if (pl instanceof PageStateSaver)
			{
				((PageStateSaver) pl).savePageState();
			}
		}
	}

	/**
	 * 增加生命周期监听器
	 * 
	 * @param listener
	 */
	public boolean addLifecycleListener(HexinKeyboard listener)
	{
		// Returns false only for a null listener. A listener already present is removed and
		// appended, so it moves to the end of the notification order instead of being registered
		// twice.
		boolean ret = false;
		if (lifecycleListeners == null)
		{
			lifecycleListeners = new ArrayList(5);
		}
		if (listener != null)
		{
			if (lifecycleListeners.contains(listener))
			{
				lifecycleListeners.remove(listener);
			}
			lifecycleListeners.add(listener);
			ret = true;
		}
		return ret;
	}

	private void dispatchLifecycle(int state)
	{
		if (lifecycleListeners != null)
		{
			int length = lifecycleListeners.size();
			for (int i = 0; i < length; ++i)
			{
				HexinKeyboard listener = (HexinKeyboard) lifecycleListeners
						.get(i);
				if (listener != null)
				{
					// Only states 1 (background), 2 (foreground) and 3 (remove) reach listeners;
					// null entries are skipped.
					switch (state)
					{
					case 1:
						listener.onBackground();
						break;
					case 2:
						listener.onForeground();
						break;
					case 3:
						listener.onRemove();
						break;
					}
				}
			}
		}
	}
}
