/*
 * A TextView that meets the PageLifecycle contract with empty callbacks, so activation, background
 * and foreground changes, lock and unlock, removal, inflate completion and runtime parameters all
 * leave it unchanged; the F10LinearLayout it is given is kept in a final field.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.android.component.v14.F10LinearLayout;

public class F10TextView extends TextView implements PageLifecycle {
    final F10LinearLayout layout;

    public F10TextView(F10LinearLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(ActionItem runtimeParam) {

    }

}
