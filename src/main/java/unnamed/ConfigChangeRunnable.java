/*
 * Reacts to a finished config load. When the config changed, it rebuilds the creator's nodes and
 * brings the requester back to the foreground; in either case it then reports the outcome back to
 * the creator.
 */
package unnamed;

import com.evtanix.android.component.firstpage.FirstpageNodeCreator;

public class ConfigChangeRunnable implements Runnable {
	final FirstpageNodeCreator creator;
    final boolean changed;

    public ConfigChangeRunnable(FirstpageNodeCreator creator, boolean changed) {
    	this.creator = creator;
        this.changed = changed;
    }

    @Override
    public void run() {
        if (changed == true) {
            Logger.info("AM_FIRSTPAGE", "notifyNodeConfigDataArrive():config change");
            // Old nodes are removed before new ones are built, and onForeground runs after both,
            // so the requester sees only the rebuilt set.
            FirstpageNodeCreator.removeAllNodes(creator);
            FirstpageNodeCreator.createNodes(creator);
            if (FirstpageNodeCreator.getRequester(creator) != null) {
                FirstpageNodeCreator.getRequester(creator).onForeground();
            }
        } else {
            Logger.info("AM_FIRSTPAGE", "notifyNodeConfigDataArrive():config not change");
        }
        FirstpageNodeCreator.onConfigLoaded(creator, changed);
    }
}
