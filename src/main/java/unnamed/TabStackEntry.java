/*
 * Holds the controllers sharing one stack level in TabPageController and the index of the one
 * shown. Pages are appended and looked up by page id.
 */
package unnamed;

import java.util.ArrayList;

/**
 * TabPageController中同一层级的页面集合
 * 
 */
class TabStackEntry
{
	private ArrayList controllers; // 页面内容数组
	final TabPageController owner; // 该内容所属的页面
	/**
	 * -1 until setSelectedIndex gets an index inside the list; out-of-range values are ignored.
	 */
	private int selectedIndex; // 选择的索引
	int level;

	public TabStackEntry(TabPageController owner, int level)
	{
		this.owner = owner;
		selectedIndex = -1;
		this.level = level;
		controllers = new ArrayList(3);
	}

	public int getControllerCount()
	{
		return controllers.size();
	}

	public ArrayList getControllers()
	{
		return controllers;
	}

	public int getLevel()
	{
		return this.level;
	}

	public void addController(BaseController controller)
	{
		controllers.add(controller);
	}

	public void setSelectedIndex(int selected)
	{
		if (selected >= 0 && selected < controllers.size())
		{
			selectedIndex = selected;
		}
	}

	public BaseController getSelectedController()
	{
		return (BaseController) controllers.get(selectedIndex);
	}

	public BaseController getController(int index)
	{
		if (index >= 0 && index < controllers.size())
		{
			return (BaseController) controllers.get(index);
		}
		return null;
	}

	public int indexOfPage(int pageId)
	{
		// Returns the index of the first controller with that page id, or -1.
		int idx = -1;
		int length = controllers.size();
		for (int i = 0; i < length; ++i)
		{
			BaseController controller = (BaseController) controllers.get(i);
			if (controller.getPageId() == pageId)
			{
				idx = i;
				break;
			}
		}
		return idx;
	}
}
