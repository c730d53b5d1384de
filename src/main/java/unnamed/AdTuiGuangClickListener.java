/*
 * Click handler for an ad post's promotion view; it opens the adapter content's ad popup anchored
 * to the tapped view.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtContent;

class AdTuiGuangClickListener implements View.OnClickListener
{
	final PostListAdapter postAdapter;
	AdTuiGuangClickListener(PostListAdapter postAdapter){
		this.postAdapter = postAdapter;
	}

	@Override
	public void onClick(View v)
	{
		LgtContent.showAdPopup(postAdapter.content,v);
	}

}
