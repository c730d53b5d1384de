/*
 * Callbacks for clicks on a tip's close button and on its body, each given the tip type.
 */
package unnamed;

public interface TipActionListener {

	void onTipCloseBtnClick(int type);

	void onTipViewClick(int type);

}
