/*
 * Supplies row views for a FenshiGGYanBaoComponent's report list and keeps its own copy of the
 * rows as YanBaoItem entries in a raw list. Unlike NewsListAdapter, its setItems does not ask the
 * component to refresh; YanBaoHandler calls triggerRefresh after each message instead. getView
 * binds the title, time and read-state colors, reusing a passed view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.component.FenshiGGYanBaoComponent;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import com.evtanix.plat.android.R;

public class YanBaoAdapter implements ItemViewProvider
{
    final FenshiGGYanBaoComponent component;
    protected List items;

    public YanBaoAdapter( FenshiGGYanBaoComponent component )
    {
        this.component = component;
    }

    public void setItems( List list )
    {
        if ( this.items == null )
        {
            this.items = new ArrayList();
        }
        // Entries are copied into the adapter's own list, so the caller's list can change
        // afterwards without affecting the rows until setItems runs again.
        this.items.clear();
        this.items.addAll( list );
    }


    public void clear()
    {
        if ( this.items != null )
        {
            this.items.clear();
        }
    }


    @Override
    public int getCount()
    {
        if ( this.items != null )
        {
            return this.items.size();
        }
        return 0;
    }


    public YanBaoItem getItem( int i )
    {
        if ( this.items == null || i < 0 || i >= this.items.size() )
        {
            return null;
        }
        // Each entry must be a YanBaoItem, because getItem and getView cast it without checking.
        return (YanBaoItem) this.items.get( i );
    }


    @Override
    public View getView( int position, View view )
    {
        RelativeLayout relativeLayout;
        if ( view == null )
        {
            // The layout root must be a RelativeLayout; a passed view is cast the same way.
            relativeLayout = (RelativeLayout) View.inflate( this.component.getContext(), this.component.placeholderResId, null );
            view = relativeLayout;
        }
        else
        {
            relativeLayout = (RelativeLayout) view;
        }
        YanBaoItem yanBaoItem = (YanBaoItem) items.get( position );
        TextView textView = (TextView) relativeLayout.findViewById( R.id.tv_title );
        textView.setText( yanBaoItem.getTitle().trim() );
        TextView textView2 = (TextView) relativeLayout.findViewById( R.id.tv_leftTime );
        textView2.setText( this.component.getRefreshShowTime( yanBaoItem.getCtime() ) );
        int color = ThemeManager.getColor( this.component.getContext(), R.color.sub_text_color );
        int color2 = ThemeManager.getColor( this.component.getContext(), R.color.label_highlight_color );
        // Read reports show both texts muted; unread ones highlight only the title.
        if ( yanBaoItem.isRead() )
        {
            textView.setTextColor( color );
            textView2.setTextColor( color );
        }
        else
        {
            textView.setTextColor( color2 );
            textView2.setTextColor( color );
        }
        // The backgrounds and divider color are reapplied on every bind, so a reused row follows
        // the current theme.
        relativeLayout.findViewById( R.id.img ).setBackgroundResource( ThemeManager.getDrawableRes( component.getContext(), R.drawable.news_item_bg ) );
        relativeLayout.findViewById( R.id.rl_divider ).setBackgroundColor( ThemeManager.getColor( component.getContext(), R.color.divider_color ) );
        view.setBackgroundResource( ThemeManager.getDrawableRes( this.component.getContext(), R.drawable.news_item_bg ) );
        return view;
    }
}
