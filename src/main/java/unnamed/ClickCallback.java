/*
 * Single-method callback that TitleBarHelper forwards refresh icon clicks to.
 */
package unnamed;

import android.view.View;

public interface ClickCallback {
    void onClick(View view);
}
