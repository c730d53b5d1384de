/*
 * Hosts a tab bar and a content area showing one page controller at a time, keeping pages in a
 * stack of TabStackEntry levels. Tab selections arrive through onSelectedIdChange and go to
 * selectTab. selectTab reuses or creates the controller and lets findOrPushStackLevel pop deeper
 * levels or push a new one. It then swaps the top controller's view into the content container.
 * Lifecycle calls and parameters go to the top controller; a parameter is also kept as
 * pendingParam and replayed to the next selected tab.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 包含多个页面，通过按钮条切换，按层级保存页面栈。
 * 
 */
public class TabPageController extends BaseController implements
		ThemeChangeListener, RemovableView
{
	/**
	 * Ordered bottom to top; the last entry's selected controller is the one shown. Levels rise
	 * toward the top because selectTab pops entries above the target level and pushes only deeper
	 * ones.
	 */
	protected ArrayList stackEntries; // TabStackEntry的数组
	private ButtonBar tabBar; // 按钮条
	private ViewGroup contentContainer; // 承载页面内容的容器
	/**
	 * Kept across tab switches when the tab bar marks the param as for all tabs; otherwise cleared
	 * after one replay.
	 */
	private ActionItem pendingParam; // pendingParam保存页头操作进来的参数，当切换页面时，第一时间解析。

	/**
	 * @param node
	 * @param view
	 * @param initSelect
	 *            初始化的时候那个节点是选中的
	 */
	public TabPageController(ListNode node, ViewGroup view, int initSelect)
	{
		super(node, view);
		// Builds the first stack entry from the initially selected tab, so later lifecycle calls
		// find a top controller.
		initTabs(initSelect);
		ThemeManager.addThemeChangeListener(this);
	}
	/**
	 * @param initSelect
	 *            初始化的时候那个节点是选中的
	 */
	private void initTabs(int initSelect)
	{
		stackEntries = new ArrayList(3);
		// The root view must contain views with ids b_tab and b_content.
		tabBar = (ButtonBar) rootView.findViewById(R.id.b_tab);
		tabBar.initSelectedIndex(initSelect);
		tabBar.initThemeAndView();
		// This controller receives the bar's selection changes.
		tabBar.setSelectedChangeListener(this);

		contentContainer = (ViewGroup) rootView.findViewById(R.id.b_content);

		int idx = tabBar.getSelectedIndex();
		// The bar's data id at the selected index is the page id of the first controller.
		addTab(tabBar.getDataId(idx));
	}

	/**
	 * 取得栈顶的Controller
	 * 
	 * @return
	 */
	private BaseController getTopController()
	{
		// Returns null when the stack is empty.
		BaseController top = null;
		if (stackEntries != null && stackEntries.size() > 0)
		{
			TabStackEntry toppest = (TabStackEntry) stackEntries.get(stackEntries
					.size() - 1);
			top = toppest.getSelectedController();
		}
		return top;
	}
	/**
	 * 取得当前显示的页面，可为空
	 * 
	 * @return
	 */
	public PageController getCurrentPage()
	{
		BaseController controller = getTopController();
		// Returns null when the top controller is another kind, such as a nested tab controller.
		return ((controller instanceof PageController) ? ((PageController) controller)
				: null);
	}
	/**
	 * @param pageId
	 */
	public void addTab(int pageId)
	{
		BaseController controller = MiddlewareProxy.createController(pageId, -1);
		TabStackEntry entry = new TabStackEntry(this, controller
				.getLevel());
		// The new entry uses the controller's own level and always becomes the top, whatever the
		// levels below it.
		entry.addController(controller);
		entry.setSelectedIndex(0);
		stackEntries.add(entry);
		refreshContentView();
	}
	/**
	 * 刷新内容显示
	 */
	private void refreshContentView()
	{
		BaseController top = getTopController();
		View view = top.getView();
		// When the top view is null the old content stays in the container.
		if (view != null && contentContainer != null)
		{
			contentContainer.removeAllViews();
			contentContainer.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
	}
	/**
	 * @param toPage
	 */
	public void selectTab(int toPage)
	{
		// A controller already in the stack is reused so its state is kept; otherwise the
		// middleware creates one.
		BaseController next = findControllerById(toPage);
		if (next == null)
		{
			next = MiddlewareProxy.createController(toPage, -1);
		}
		int baseLevel = stackEntries.size();
		TabStackEntry top = (TabStackEntry) stackEntries.get(baseLevel - 1);
		int currentId = top.getSelectedController().getPageId();
		if (currentId == toPage)
		{
			// Selecting the page already on top does nothing, and pendingParam is not replayed.
			return;
		}
		int idx = findOrPushStackLevel(next);
		if (idx != -1)
		{
			// findOrPushStackLevel may pop or push entries, so the top entry is read again here.
			int size = stackEntries.size();
			TabStackEntry entry = (TabStackEntry) stackEntries.get(size - 1);
			entry.setSelectedIndex(idx);
			if (pendingParam != null)
			{
				// The pending param reaches the new page before it is foregrounded.
				next.dispatchParam(pendingParam);
				if (!tabBar.isParamForAll())
				{
					pendingParam = null;
				}
			}
			// When the bar reports the change as not user-initiated, as focusTabById arranges,
			// only the selection and param are updated; the page is not foregrounded and the view
			// not swapped.
			if (tabBar.isUserAction())
			{
				next.onForeground();
				refreshContentView();
			}
		}
	}
	/**
	 * 释放entry
	 * 
	 * @param entry
	 *            需要释放的页面
	 */
	private void releaseEntry(TabStackEntry entry)
	{
		// Calls onRemove on every controller in the entry, not only the selected one.
		ArrayList controllers = entry.getControllers();
		for (Iterator itor = controllers.iterator(); itor.hasNext();)
		{
			BaseController controller = (BaseController) itor.next();
			controller.onRemove();
		}
	}
	/**
	 * 1> 嵌套低于自己,添加新的层级，并在新层级上选中该页面 2> 嵌套高于自己,删除所有
	 * 
	 * @param controller
	 * @return -1或选中的索引
	 */
	private int findOrPushStackLevel(BaseController controller)
	{
		// Walks the stack from the top. Entries deeper than the target level are popped and
		// released; the first entry at or below it has its selected page backgrounded. An equal
		// level reuses or appends the page in that entry; a lower level, or popping every entry,
		// pushes a new entry. Example: levels [1,2,3] with a level-2 target pop 3 and select
		// inside the level-2 entry; a level-4 target pushes a fourth entry.
		boolean needNewLevel = false;
		int destLevel = controller.getLevel();
		int selectedIndex = -1;
		int size = stackEntries.size();
		for (int i = size - 1; i >= 0; --i)
		{
			TabStackEntry entry = (TabStackEntry) stackEntries.get(i);
			int level = entry.getLevel();
			if (level > destLevel)
			{
				entry = (TabStackEntry) stackEntries.remove(i);
				releaseEntry(entry);
				if (i == 0){// 所有层级都已移除
					needNewLevel = true;
					break;
				}
			}else{
				entry.getSelectedController().onBackground();
				if (level < destLevel)
				{// push new stack
					needNewLevel = true;
					break;
				}else if (level == destLevel){//查找该entry中是否已经存在
					int pageId = controller.getPageId();
					// An existing controller for the page keeps its position; a new one is
					// appended.
					selectedIndex = entry.indexOfPage(pageId);
					if (selectedIndex == -1)
					{
						entry.addController(controller);
						selectedIndex = entry.getControllerCount() - 1;
					}
					break;
				}
			}
		}
		if (needNewLevel)
		{
			TabStackEntry newEntry = new TabStackEntry(this, controller.getLevel());
			newEntry.addController(controller);
			stackEntries.add(newEntry);
			// The pushed entry holds only this controller, so its index is 0.
			selectedIndex = 0;
		}
		return selectedIndex;
	}
	/**
	 * @param selectedId
	 *            查找页面是否被已经选择
	 * @return
	 */
	public BaseController findControllerById(int selectedId)
	{
		BaseController controller = null;
		// Searches from the top entry down and returns the first match, or null.
		for (int i = stackEntries.size() - 1; i >= 0; --i)
		{
			TabStackEntry entry = (TabStackEntry) stackEntries.get(i);
			int idx = entry.indexOfPage(selectedId);
			if (idx != -1)
			{
				controller = entry.getController(idx);
				break;
			}
		}
		return controller;
	}
	@Override
	public void onBackground()
	{
		super.onBackground();
		if (tabBar instanceof PageLifecycle)
		{
			// 调用pageLifecycle定义的生命周期方法
			tabBar.onBackground();
		}
		BaseController top = getTopController();
		// The shown page is backgrounded after the tab bar.
		top.onBackground();
	}
	@Override
	public void onRemove()
	{
		super.onRemove();
		if (tabBar instanceof PageLifecycle)
		{
			tabBar.onRemove();
		}
		ThemeManager.removeThemeChangeListener(this);
		// Every controller in every entry is removed, top entry first; stackEntries itself is not
		// cleared.
		for (int i = stackEntries.size() - 1; i >= 0; --i)
		{
			TabStackEntry entry = (TabStackEntry) stackEntries.get(i);
			releaseEntry(entry);
		}
	}
	@Override
	public void onForeground()
	{
		super.onForeground();
		// The theme is reapplied before the top page comes forward, and its view is then put back
		// into the container.
		updateTheme();
		BaseController top = getTopController();
		top.onForeground();
		refreshContentView();
	}
	public void updateTheme()
	{
		if (tabBar != null)
		{
			tabBar.initThemeAndView();
		}
		if (rootView != null)
		{
			// Root and content share the theme colour for dialog_factory.
			rootView.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(),R.color.dialog_factory));
		}
		if (contentContainer != null)
		{
			contentContainer.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(),R.color.dialog_factory));
		}
	}
	/**
	 * Tab pages receive no state changes through this method.
	 */
	@Override
	public void onStateChanged(int state)
	{
	}
	/**
	 * @param focusId
	 */
	public void focusTabById(int focusId)
	{
		// An id of -1, or one the bar cannot map to an index, leaves the selection unchanged; the
		// user-action flag is cleared only around setButtonFocus.
		if (focusId != -1)
		{
			int index = tabBar.getSelectedIndex(focusId);
			if (index > -1)
			{
				tabBar.setIsUserAction(false);
				tabBar.setButtonFocus(index);
				tabBar.setIsUserAction(true);
			}
		}
	}
	/**
	 * @param param
	 */
	@Override
	public void dispatchParam(ActionItem param)
	{
		// Stored first so selectTab can replay it to the next selected tab.
		pendingParam = param;
		if (tabBar instanceof PageLifecycle)
		{
			tabBar.parseRuntimeParam(param);
		}
		// 默认传递给当前的controller，如果控制器不需要处理，可在controller做处理
		BaseController current = getTopController();
		current.dispatchParam(param);
	}
	/**
	 * @param pageId
	 */
	@Override
	public void onSelectedIdChange(int pageId)
	{
		selectTab(pageId);
	}
	@Override
	public void onSelectedChange(int selected, int last)
	{
	}
	@Override
	public void onReset()
	{
		super.onReset();
		updateTheme();
		// All controllers in each entry are reset, not only the shown ones.
		for (TabStackEntry entry : (ArrayList<TabStackEntry>) stackEntries)
		{
			if (entry.getSelectedController() != null)
			{
				for (BaseController controller : (ArrayList<BaseController>) entry.getControllers())
				{
					controller.onReset();
				}
			}
		}
	}
	@Override
	public void notifyThemeChanged()
	{
		updateTheme();
	}
}
