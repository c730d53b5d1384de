/*
 * Click handler the adapter attaches to each row; it hands its own item back to the adapter, which
 * opens that item's page in the built-in browser.
 */
package unnamed;

import android.view.View;

class FeedBackItemClickListener implements View.OnClickListener {
       final FeedBackListAdapter adapter;
       final FeedBackItem item;

      FeedBackItemClickListener(FeedBackListAdapter feedbacklistadapter, FeedBackItem feedbackitem) {
           this.adapter = feedbacklistadapter;
           this.item = feedbackitem;
          
       }

       @Override
       public void onClick(View view) {
           adapter.openItemPage(item);
       }
   }
