package unnamed;

import com.evtanix.plat.android.R;

/**
 * The styleable attribute sets that custom views read from their layout attributes, by the view
 * they belong to. Each is the declare-styleable of the same name in res/values/attrs.xml.
 */
public class StyleAttrs {

	public static final int[] AdView = R.styleable.AdView;

	public static final int[] AndroidColumnDragableTable = R.styleable.AndroidColumnDragableTable;

	public static final int[] Browser = R.styleable.Browser;

	public static final int[] CommonBrowserLayout = R.styleable.CommonBrowserLayout;

	public static final int[] CurveType = R.styleable.CurveType;

	public static final int[] HXSwitchButton = R.styleable.HXSwitchButton;

	public static final int[] NewsBase = R.styleable.NewsBase;

	public static final int[] NewsGroup = R.styleable.NewsGroup;

	public static final int[] OpenAccountType = R.styleable.OpenAccountType;

	public static final int[] PanKouHangQing = R.styleable.PanKouHangQing;

	public static final int[] RZRQDBPRollInAndOut = R.styleable.RZRQDBPRollInAndOut;

	public static final int[] RzrqChangePassword = R.styleable.RzrqChangePassword;

	public static final int[] SimpleTable = R.styleable.SimpleTable;

	public static final int[] StockSearch = R.styleable.StockSearch;

	public static final int[] Transaction = R.styleable.Transaction;

	public static final int[] WTQUERY = R.styleable.WTQUERY;
}
