package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class AmountTextWatcher2 implements TextWatcher {
    final StockOptionXQ view;
    
    public AmountTextWatcher2(StockOptionXQ stockOptionXQ) {
		view = stockOptionXQ;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
		if (view.getOptionInfo(view) != null) {
		    String str = editable.toString();
		    String strA = view.getOptionInfo(view).getPrice();
		    String strB = view.getOptionInfo(view).getMultiplier();
		    if (str == null || "".equals(str) || strA == null || "".equals(strA) || 
		    		strB == null || "".equals(strB)) {
		    	view.getTotalView(view).setText("");
		    	view.getTotalView(view).setVisibility(View.INVISIBLE);
		    } else {
				try {
				    int iParseInt = view.getAvailableAmount(view) != null ? Integer.parseInt(view.getAvailableAmount(view)) : 0;
				    int i = Integer.parseInt(str);
				    if (i > iParseInt) {
				    	// 超过可用数量，显示最大量
				    	view.getAmountEdit(view).setText(new StringBuilder().append(iParseInt).toString());
				    	Selection.setSelection(view.getAmountEdit(view).getText(), view.getAmountEdit(view).length());
				    } else {
						double d = Double.parseDouble(strA);
						double d2 = i * d * Integer.parseInt(strB);
						view.getTotalView(view).setVisibility(View.VISIBLE);
						view.getTotalView(view).setText(new StringBuilder().append(d2).toString());
				    }
				} catch (NumberFormatException e) {
				    e.printStackTrace();
				}
		    }
		}
    }
}
