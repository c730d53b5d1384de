package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.CloudWebview;

/**
 * Callback that forwards a result string to the CloudWebview; the key argument is not used.
 */
public class CloudWebviewCallback implements StringPairCallback 
{
final CloudWebview webview;

    public CloudWebviewCallback(CloudWebview cloudWebview) {
        webview = cloudWebview;
    }

    @Override
	public void onResult(String key, String value)
    {
        // Fall back to the webview's own value when no result was given
        if (TextUtils.isEmpty(value))
            value = CloudWebview.getDefaultResult(webview);
		// By this point, an empty value has been replaced by the webview's default.
		CloudWebview.applyResult(webview, value);
    }
}
