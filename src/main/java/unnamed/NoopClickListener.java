/*
 * A dialog click listener whose onClick ignores its arguments and does nothing.
 */
package unnamed;

import android.content.DialogInterface;

// No-operation click listener
public final class NoopClickListener implements DialogInterface.OnClickListener {
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No operation
    }
}
