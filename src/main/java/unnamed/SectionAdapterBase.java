package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is a header row followed by its item rows. Flat
 * positions count the headers; getPositionInSection gives -1 for a header.
 */
public abstract class SectionAdapterBase extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private static final int TYPE_ITEM = 1;

	public abstract Object getChild(int section, int position);

	public abstract long getChildId(int section, int position);

	public abstract int getGroupCount();

	public abstract int getChildCount(int section);

	public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getGroupView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < getGroupCount(); i++) {
			count += 1 + getChildCount(i);
		}
		return count;
	}

	/** The section of a flat position, -1 past the end. */
	public int getSection(int position) {
		int start = 0;
		for (int i = 0; i < getGroupCount(); i++) {
			int end = start + 1 + getChildCount(i);
			if (position < end) {
				return i;
			}
			start = end;
		}
		return -1;
	}

	/** The item index of a flat position in its section, -1 for the header, -100 past the end. */
	public int getPositionInSection(int position) {
		int start = 0;
		for (int i = 0; i < getGroupCount(); i++) {
			int end = start + 1 + getChildCount(i);
			if (position < end) {
				return position - start - 1;
			}
			start = end;
		}
		return -100;
	}

	/** The flat position of an item of a section. */
	public int getFlatPosition(int section, int position) {
		int flat = 0;
		for (int i = 0; i < section; i++) {
			flat += 1 + getChildCount(i);
		}
		return flat + 1 + position;
	}

	@Override
	public Object getItem(int position) {
		int section = getSection(position);
		int item = getPositionInSection(position);
		return section < 0 || item < 0 ? null : getChild(section, item);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getPositionInSection(position) == -1 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSection(position);
		int item = getPositionInSection(position);
		return item == -1 ? getGroupView(section, convertView, parent) : getChildView(section, item, convertView, parent);
	}
}
