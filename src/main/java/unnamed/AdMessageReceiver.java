/*
 * Response listener for AdControlManager's request. Only a BinaryMessage with non-null data is
 * decoded, as GBK text, and passed to the owner's dispatch when non-empty; other response types
 * are ignored.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

class AdMessageReceiver implements RequestListener2 {

    final AdControlManager owner;

     AdMessageReceiver(AdControlManager var) {
        this.owner = var;
    }

    @Override
	public void receive(ResponseData responseData) {
		if(responseData instanceof BinaryMessage){
			BinaryMessage bdata = (BinaryMessage) responseData;
			String text = null;
			if (bdata.getData() != null) {
				try {
					text = new String(bdata.getData(), "GBK");
					if (!TextUtils.isEmpty(text)) {
						owner.dispatch(text);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			   
			}
		}
		
	}
	/**
	 * No-op.
	 */
	@Override
	public void request() {
	}
}
