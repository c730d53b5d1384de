package unnamed;

/**
 * Told which row of a page's own row list (ListAdapter2) was tapped.
 */
public interface ItemClickListener {

	void onItemClick(int position);
}
