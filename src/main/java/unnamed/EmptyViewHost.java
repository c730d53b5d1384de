/*
 * Single-method contract for a type that can be handed an empty-state View.
 */
package unnamed;

import android.view.View;

public abstract interface EmptyViewHost
{
	 public abstract void setEmptyViewInternal(View emptyView);
}
