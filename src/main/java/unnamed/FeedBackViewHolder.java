/*
 * Caches the text view of one inflated feedback row; the adapter stores it as the row's tag.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.FeedBackSendPage;

public class FeedBackViewHolder{
        TextView textView;

        final FeedBackSendPage page;

        FeedBackViewHolder(FeedBackSendPage feedbacksendpage) {
            page = feedbacksendpage;
        }
}
