/*
 * A DialogFragment configured from a map whose keys are the Integer values in keys, read by index:
 * 2 type, 3 title, 4 message, 5 item labels, 6 button labels, 7 options, 8 extras, 9 extra.
 * onCreateDialog shows the title and message with a neutral button and a positive button labelled
 * from button labels 0 and 1, plus a fixed negative button. Each button's listener receives this
 * fragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Vector;
import com.evtanix.plat.android.R;

/**
 *  根据传入参数构造的三按钮提示对话框。
 */
public class StockDiaryDialog extends DialogFragment{
    String title;
    String message;

    public static final int[] keys = {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
    };
    
    int type;

    private Vector itemLabels = new Vector();
    private Vector buttonLabels = new Vector();
    Vector options = new Vector();
    Vector extras = new Vector();

    boolean dismissed = false;

    ResultHandler dialogHelper = new ResultHandler(this);

    /**
     * Read once when the instance is created, before the constructor body runs, and null when
     * there is no user info; the message is formatted with it.
     */
    private String userId = MiddlewareProxy.getUserInfo() == null?null:MiddlewareProxy.getUserInfo().getUserId();
    
    public StockDiaryDialog(HashMap entries) {
        super();
        // keys[i] equals i, so type is read under key 2. A missing entry there makes the unboxing
        // throw NullPointerException, while other missing entries just leave their fields null.
        type = (Integer)entries.get(Integer.valueOf(keys[2]));
        title = (String) entries.get(Integer.valueOf(keys[3]));
        message = (String) entries.get(Integer.valueOf(keys[4]));
        message = HexinUtils.formatString(message,userId);
        itemLabels = (Vector) entries.get(Integer.valueOf(keys[5]));
        buttonLabels = (Vector) entries.get(Integer.valueOf(keys[6]));
        options = (Vector) entries.get(Integer.valueOf(keys[7]));
        extras = (Vector) entries.get(Integer.valueOf(keys[8]));
        extra = (String) entries.get(Integer.valueOf(keys[9]));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
        .setTitle(title)
        .setMessage(message)
        .setNeutralButton(getButtonLabel(0), new AnalysisClickListener(this))
        .setPositiveButton(getButtonLabel(1), new OrderClickListener(this))
               .setNegativeButton(R.string.positive_btn, new CancelClickListener(this)).create();
    }

    /**
     * Returns null for an absent list or for an index outside 0 to size-1; getItemLabel follows
     * the same rule.
     */
    final String getButtonLabel(int which) {
        if (buttonLabels != null) {
            int size = buttonLabels.size();
            if (which >= 0 && which < size) {
                return (String) buttonLabels.elementAt(which);
            }
        }

        return null;
    }

    final String getItemLabel(int which) {
        if (itemLabels != null) {
            int size = itemLabels.size();
            if (which >= 0 && which < size) {
                return (String) itemLabels.elementAt(which);
            }
        }

        return null;
    }

      String extra;
}
