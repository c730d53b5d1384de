/*
 * Callback interface that receives the View that was selected.
 */
package unnamed;

import android.view.View;

public interface ViewSelectListener {
    void onViewSelected(View view);
}
