/*
 * List adapter for the DriveWealth help screen, built on three parallel arrays from the fragment:
 * titles, contents and expanded states. Each row shows its title. An expanded row also shows its
 * content and the selected icon, while a collapsed row hides the content. The row count follows
 * the titles array, so the other two arrays must be at least as long.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthHelpFragment;
import com.evtanix.plat.android.R;

public class DriveWealthHelpAdapter extends BaseAdapter {
	final DriveWealthHelpFragment fragment;
	
	public DriveWealthHelpAdapter(DriveWealthHelpFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		// A null titles array gives an empty list.
		return DriveWealthHelpFragment.getTitles(fragment) != null ? DriveWealthHelpFragment.getTitles(fragment).length : 0;
	}

	@Override
	public Object getItem(int position) {
		return DriveWealthHelpFragment.getTitles(fragment)[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up once, when the row is inflated; recycled rows reuse the holder
		// stored in their tag.
		if(convertView == null){
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.weituo_drivewealth_help_item, parent,false);
			HelpItemViewHolder viewHolder = new HelpItemViewHolder();
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.drivewealth_help_title);
			viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.drivewealth_help_subtitle);
			viewHolder.iconView  = (ImageView)convertView.findViewById(R.id.right_icon);
			convertView.setTag(viewHolder);
		}
		HelpItemViewHolder holder = (HelpItemViewHolder)convertView.getTag();
		
		//判断该选项是否被选中,使用不同的资源
		if(DriveWealthHelpFragment.getExpandedStates(fragment)[position]){	
			// Both branches set visibility and icon because a recycled row keeps its previous
			// state; a collapsed row keeps its old subtitle text, but that text is hidden.
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(DriveWealthHelpFragment.getContents(fragment)[position]);
			holder.iconView.setImageResource(ThemeManager.getDrawableRes(fragment.getActivity(), R.drawable.drivewealth_help_selected_icon));
		}else{
			holder.subtitleView.setVisibility(View.GONE);
			holder.iconView.setImageResource(ThemeManager.getDrawableRes(fragment.getActivity(), R.drawable.drivewealth_help_icon));
		}

		// Colors are set on every bind, so recycled rows always use the current value of
		// getTextColor.
		holder.titleView.setTextColor(DriveWealthHelpFragment.getTextColor(fragment));
		holder.titleView.setText(DriveWealthHelpFragment.getTitles(fragment)[position]);
		

		holder.subtitleView.setTextColor(DriveWealthHelpFragment.getTextColor(fragment));
		return convertView;
	}

}
