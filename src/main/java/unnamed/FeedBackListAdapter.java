/*
 * Backs a list of feedback items with one simple row layout. The page or its handler replaces the
 * whole list through setItems. getView shows each item's HTML text and binds a click listener that
 * calls openItemPage. openItemPage clears the edit box, resets the list to the default items,
 * hides the keyboard and opens a URL built from the item's name.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import com.evtanix.plat.android.R;

public class FeedBackListAdapter extends BaseAdapter{
	final FeedBackSendPage page;

    /**存储FeedBackItem对象的列表，对应各个反馈的相关信息*/
    private List items;

    public FeedBackListAdapter(FeedBackSendPage feedbacksendpage) {
        super();
        items = new ArrayList();
        page = feedbacksendpage;
    }

    /**
     *
     * 将列表信息放置到跳转列表的items中
     *
     * */
    public void setItems(List list) {
        // The entries are copied into the adapter's own list rather than keeping the caller's
        // reference, so later changes to the passed list do not reach the view until setItems is
        // called again.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     *
     * 返回items中的列表数量
     *
     * */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID does not follow its item across setItems calls.
        return position;
    }

    /**
     *
     * 获取 ListView 中指定 position 位置的列表项的视图。
     *
     * */
    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        // A recycled row already carries its holder as its tag; only new rows are inflated and
        // tagged.
        if (view == null) {
            FeedBackViewHolder holder = new FeedBackViewHolder(page);
            View layout = LayoutInflater.from(page.getContext()).inflate(R.layout.feedback_list_item_simple, null);
            holder.textView = (TextView) layout.findViewById(R.id.spot);
            layout.setTag(holder);
            view = layout;
        }
        FeedBackViewHolder holder = (FeedBackViewHolder) view.getTag();
        // An out-of-range position returns the row unchanged, so it keeps whatever text it showed
        // before.
        if (position < 0 || position >= items.size()) {
            return view;
        }
        FeedBackItem item = (FeedBackItem) items.get(position);

        if (item != null) {
            holder.textView.setTextColor(ThemeManager.getColor(page.getContext(), R.color.feed_back_list_text_view_text_color));
            holder.textView.setText(Html.fromHtml(item.html), android.widget.TextView.BufferType.SPANNABLE);
            // A new listener replaces the old one on every bind, so a recycled row opens the item
            // now at its position.
            view.setOnClickListener(new FeedBackItemClickListener(this, item));
            return view;
        } else {
            return view;
        }
    }

    /**
     *
     * 条目点击后打开对应的页面
     *
     * */
    void openItemPage(FeedBackItem item) {
        // The URL comes from a resource format string, with the item's name as its only argument.
        String url = String.format(page.getContext().getResources().getString(R.string.feedback_url_flag), item.name);

        /**
         *
         * 清空意见反馈编辑内容
         *
         * */
        FeedBackSendPage.getContentEdit(page).setText("");
        // The typed text is cleared and the list goes back to the default items before the browser
        // opens.
        FeedBackSendPage.showItems(page, FeedBackSendPage.getDefaultItems(page));

        /**
         *
         * 隐藏键盘
         *
         *
         * */
        HexinUtils.hideSystemSoftInput();


        /**
         *
         * 在内置浏览器中打开格式化后的URL
         *
         * */
        ActionRequest2 actionrequest = new ActionRequest2(1, 1727, false);
        String title = page.getResources().getString(R.string.common_browser_title);
        // The browser title and the formatted URL travel as the request's parameter, and the
        // middleware proxy executes the request; the numeric codes are passed as they stand.
        actionrequest.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(title, url)));
        MiddlewareProxy.executorAction(actionrequest);
    }

}
