/*
 * Shows six market index tiles in the header of an expandable page and keeps them updated from a
 * middleware table request. initData sets the page id, adapter, group arrays and HTTP address, and
 * onFinishInflate adds the tile container to headerFrame. request() buffers a query under an
 * instance id allocated for this page. receive() copies the requested columns of the reply into a
 * HangQingTableData kept as dataSource and posts a SanBanRefreshTask to uiHandler.
 * refreshIndexViews routes each row to the tile whose code matches, and clicking a tile reports
 * statistics and sends a jump request.
 */
package com.evtanix.android.component.hangqing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionParam;
import unnamed.HangQingTableData;
import unnamed.InstanceIdManager;
import unnamed.RequestMessage;
import unnamed.RequestReceiver;
import unnamed.Response;
import unnamed.SanBanHandler;
import unnamed.SanBanRefreshTask;
import unnamed.SanbanExpandableAdapter;
import unnamed.StockInfo;

public class SanBanPage extends SanbanBasePage implements View.OnClickListener,
        RequestReceiver {
    /**三板做市*/
    public static final int SANBAN_ZUOSHI_CODE = 0;
    /**三板成指*/
    public static final int SANBAN_CHENGZHI_CODE = 1;
    /**中小板指*/
    public static final int ZHONGXIAOBAN_CODE = 2;
    /**上证指数*/
    public static final int SHANGZHENG_CODE = 3;
    /**深证指数*/
    public static final int SHENZHENG_CODE = 4;
    /**创业板指*/
    public static final int CHUANGYEBAN_CODE = 5;
    /**新三版需要跳转的指数指标*/
    public final static String[][] INDEX_CODE_NAMES = { 
        { "899002", "三板做市", "sanbanzuoshi" },
        { "899001", "三板成指", "sanbanchengzhi" },
        { "399005", "中小板指", "zhongxiaobanzhi" },
        { "1A0001", "上证指数", "shangzhengzhishu" },
        { "399001", "深证指数", "shenzhengzhishu" },
        { "399006", "创业板指", "chuangyebanzhi" } };
    /**
     * One tile per INDEX_CODE_NAMES row; each is found in initGuZhiViews and filled by
     * updateIndexItem.
     */
    private HangQingGuZhiItemView zuoshiItemView;
    private HangQingGuZhiItemView chengzhiItemView;
    private HangQingGuZhiItemView zhongxiaoItemView;
    private HangQingGuZhiItemView shangzhengItemView; 
    private HangQingGuZhiItemView shenzhengItemView;
    private HangQingGuZhiItemView chuangyeItemView;    
    /**
     * Holds the tiles and the five dividers recolored in applyDividerBackgrounds; null until
     * onFinishInflate has run.
     */
    private LinearLayout guZhiContainer;

	/**
	 * receive posts the refresh task here, so tile updates run on this handler's looper;
	 * getUiHandler exposes it to outside code.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new SanBanHandler(this);

    public SanBanPage(Context context) {
        super(context);
    }

    public SanBanPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SanBanPage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Sets three group slots with their expanded and loaded flags, plus four item counts. The HTTP
     * request address comes from the lb_address string resource.
     */
    @Override
    protected void initData() {
    	pageId = 6618;
    	tabType = 1;
        adapter = new SanbanExpandableAdapter(this);
        itemCounts = new int[4];
        groupExpanded = new boolean[3];
        groupLoaded = new boolean[3];
        groups = new HangQingTableData[3];
        initHttpRequest(HexinApplication.getInstance().getResources().getString(R.string.lb_address));
    }

    @Override
    protected void initHeader() {
        // headerFrame found here is the parent that initGuZhiViews later adds the tiles to.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.page_gzzs_layout, null);
        headerContainer = (LinearLayout) headerView.findViewById(R.id.container);
        headerFrame = (FrameLayout) headerView.findViewById(R.id.frame);    
        initListView();
    }

    /**
     * Does nothing while dataSource is null. For each row, column 4 is the routing code and 10 the
     * name; columns 34821 (change) and 34818 (percent) both pass through HexinUtils.signValue. The
     * arrow drawable follows the name's color: themed red picks the red triangle, themed green the
     * green one, and any other color leaves -1.
     */
    private void refreshIndexViews() {
    	if(dataSource != null){
        int rows = dataSource.rowCount;
        for(int i = 0 ; i < rows; i++){
        	String id = dataSource.getCellText(i, 4);
        	String text = dataSource.getCellText(i, 10);
        	String value = dataSource.getCellText(i, 34821);
        	value=HexinUtils.signValue(value, new StringBuffer());
        	String percent = dataSource.getCellText(i, 34818);
        	percent =HexinUtils.signValue(percent, new StringBuffer());
        	int textColor = HexinUtils.getTransformedColor(dataSource.getCellColor(i, 10), getContext());			
        	int arrowBgDrawable = -1;
        	if(textColor == ThemeManager.getColor(getContext(), R.color.hxn_text_color_d90000) ){
        		arrowBgDrawable = R.drawable.hxn_page_companychooselist_trianglered_bg;
            }
            else if(textColor == ThemeManager.getColor(getContext(), R.color.hxn_text_color_008000)){
            	arrowBgDrawable = R.drawable.hxn_gzzs_green_bg;
            }
        	updateIndexItem(id, text,  textColor, arrowBgDrawable, value, percent);
        }
    	} 
    }
    
    /**
     * After the base theme is applied, all five dividers take the themed split color.
     */
    @Override
    protected void applyTheme() {
    	super.applyTheme();
    	applyDividerBackgrounds();
    }
    
    private void applyDividerBackgrounds() {
    	guZhiContainer.findViewById(R.id.sbzs_dv1).setBackgroundColor(
    			ThemeManager.getColor(getContext(), R.color.hxn_split_color));
    	guZhiContainer.findViewById(R.id.sbzs_dv2).setBackgroundColor(
    			ThemeManager.getColor(getContext(), R.color.hxn_split_color));
    	guZhiContainer.findViewById(R.id.sbzs_dv3).setBackgroundColor(
    			ThemeManager.getColor(getContext(), R.color.hxn_split_color));
    	guZhiContainer.findViewById(R.id.sbzs_dv4).setBackgroundColor(
    			ThemeManager.getColor(getContext(), R.color.hxn_split_color));
    	guZhiContainer.findViewById(R.id.sbzs_dv5).setBackgroundColor(
    			ThemeManager.getColor(getContext(), R.color.hxn_split_color));
    }
    
 /**
  * Compares the code with column 0 of each INDEX_CODE_NAMES row and updates only the first
  * matching tile, using its display name from column 1. A code that matches no row is ignored.
  */
 private void updateIndexItem(String id, String name, 
			int numColor, int defaultDrawable, String change, String rate){
		if (INDEX_CODE_NAMES[SANBAN_ZUOSHI_CODE][0].equals(id)) {
			 zuoshiItemView.updateView(INDEX_CODE_NAMES[SANBAN_ZUOSHI_CODE][1], subTextColor,id,name,numColor,defaultDrawable,change, rate);
		} else if (INDEX_CODE_NAMES[SANBAN_CHENGZHI_CODE][0].equals(id)) {
			chengzhiItemView.updateView(INDEX_CODE_NAMES[SANBAN_CHENGZHI_CODE][1], subTextColor,id,name,numColor,defaultDrawable,change, rate);
		} else if (INDEX_CODE_NAMES[ZHONGXIAOBAN_CODE][0].equals(id)) {
			zhongxiaoItemView.updateView(INDEX_CODE_NAMES[ZHONGXIAOBAN_CODE][1], subTextColor,id,name,numColor,defaultDrawable,change, rate);
		} else if (INDEX_CODE_NAMES[SHANGZHENG_CODE][0].equals(id)) {
			shangzhengItemView.updateView(INDEX_CODE_NAMES[SHANGZHENG_CODE][1], subTextColor,id,name,numColor,defaultDrawable,change, rate);
		} else if (INDEX_CODE_NAMES[SHENZHENG_CODE][0].equals(id)) {
			shenzhengItemView.updateView(INDEX_CODE_NAMES[SHENZHENG_CODE][1], subTextColor,id,name,numColor,defaultDrawable,change, rate);
		} else if (INDEX_CODE_NAMES[CHUANGYEBAN_CODE][0].equals(id)) {
			chuangyeItemView.updateView(INDEX_CODE_NAMES[CHUANGYEBAN_CODE][1], subTextColor,id,name,numColor,defaultDrawable,change, rate);
		}
	}
    

    /**
     * Binds sbzs_item1 to sbzs_item6 in the same order as the INDEX_CODE_NAMES rows and makes this
     * page their click listener. It then adds the container to headerFrame and makes the frame
     * visible.
     */
    private void initGuZhiViews(){
    	guZhiContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.hangqing_sanban_zhishu,
                null);
    	zuoshiItemView = (HangQingGuZhiItemView)guZhiContainer.findViewById(R.id.sbzs_item1);
    	bindItemClickListener(zuoshiItemView);
    	chengzhiItemView = (HangQingGuZhiItemView)guZhiContainer.findViewById(R.id.sbzs_item2);
    	bindItemClickListener(chengzhiItemView);
    	zhongxiaoItemView = (HangQingGuZhiItemView)guZhiContainer.findViewById(R.id.sbzs_item3);
    	bindItemClickListener(zhongxiaoItemView);
    	shangzhengItemView = (HangQingGuZhiItemView)guZhiContainer.findViewById(R.id.sbzs_item4);
    	bindItemClickListener(shangzhengItemView);
    	shenzhengItemView = (HangQingGuZhiItemView)guZhiContainer.findViewById(R.id.sbzs_item5);
    	bindItemClickListener(shenzhengItemView);
    	chuangyeItemView = (HangQingGuZhiItemView)guZhiContainer.findViewById(R.id.sbzs_item6);
    	bindItemClickListener(chuangyeItemView);
    	headerFrame.addView(guZhiContainer);
    	headerFrame.setVisibility(View.VISIBLE);
    }
    
    private void bindItemClickListener(HangQingGuZhiItemView hqgzItem) {
    	hqgzItem.setOnClickListener(this);
    }

    /**
     * Drops the reply unless it is a StuffTableStruct and idArray is set. The tables are rowCount
     * by idArray.length. A field id missing from the reply leaves that column null in texts and 0
     * in colors. Each returned array is read for rowCount entries, so it must be at least that
     * long.
     */
    @Override
    public void receive(Response response) {
        if (!(response instanceof StuffTableStruct)) {
            return;
        }
        if (idArray == null) {
            return;
        }
        StuffTableStruct data = (StuffTableStruct) response;
        int rowCount = data.getRowCount();
        int colNum = data.getColumnCount();
        int cidCount = idArray.length;
        int[][] colors = new int[rowCount][cidCount];
        String[][] texts = new String[rowCount][cidCount];
        for (int cid = 0; cid < cidCount && cid < idArray.length; cid++) {
            int id = idArray[cid];
            String[] cidDatas = data.getStringArray(id);
            int[] cidColors = data.getIntArray(id);
            if (cidDatas == null || cidColors == null) {
                continue;
            }
            for (int row = 0; row < rowCount; row++) {
                texts[row][cid] = cidDatas[row];
                colors[row][cid] = cidColors[row];
            }
        }
        // The new table replaces dataSource in a single assignment, and the redraw is posted to
        // the handler instead of running here.
        HangQingTableData groupData = new HangQingTableData();
        groupData.fieldIds = idArray;
        groupData.rowCount = rowCount;
        groupData.columnCount = colNum;
        groupData.cellTexts = texts;
        groupData.cellColors = colors;
        dataSource = groupData;
        // 回到主线程刷新指数视图
        uiHandler.post(new SanBanRefreshTask(SanBanPage.this));
    }

	@Override
	public void onClick(View v) {
		// Only tile clicks are handled. Statistics go out first; the title label list is then
		// cleared and the ActionParam prepared before it is attached to the RequestMessage.
		if(v instanceof HangQingGuZhiItemView){
			HangQingGuZhiItemView guzhiItemView = (HangQingGuZhiItemView)v;
			StockInfo info = guzhiItemView.getStockInfo();
			sendIndexJump(info,2210);
			final RequestMessage requestMessage = new RequestMessage(1, 2210, (byte) 1, null);
	        MiddlewareProxy.saveTitleLabelListStruct(null);
	        ActionParam param = new ActionParam(1,info);
	        param.prepare();
	        requestMessage.setParam(param);
	        MiddlewareProxy.executorAction(requestMessage);
		} 	
	}
	
	/**
     * 指数跳转cbas统计
     */
    private void sendIndexJump(StockInfo info,int functionId) {
        // Looks up the tile's code in column 0 and reports the stats key from column 2. A null,
        // empty or unknown code sends nothing.
        String code = info.type;
        if (code != null && !"".equals(code)) {
            for (int i = 0; i < INDEX_CODE_NAMES.length; i++) {
                if (code.equals(INDEX_CODE_NAMES[i][0])) {
                    sendStandardJumpActionCbas(INDEX_CODE_NAMES[i][2],functionId);
                    return;
                }
            }
        }
    }

    @Override
    public void request() {
        // Asks for six rows starting at row 0, one per tile, as key=value pairs separated by CRLF.
        String params = "classifyId=7\r\nrowcount=6\r\nstartrow=0";
        int requestId = getInstanceId();
        MiddlewareProxy.addRequestToBuffer(2590, 1206, requestId, params);
    }

    public int getInstanceId() {
        // Allocates an id registered to this page. On QueueFullException it prints the trace and
        // returns -1, which request passes on unchanged.
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
        	e.printStackTrace();
        }
        return instanceId;
    }
    
    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		 // Index views are built right after inflation so applyTheme and refreshIndexViews can reach
		 // them.
		 initGuZhiViews();
	}
    
    @Override
	protected void createTitleView() {
        // After the base title view is built, the instance id registered by getInstanceId is
        // released.
        super.createTitleView();
        InstanceIdManager.releaseInstanceId(this);
    }

    public static void refreshIndexViewsFrom(SanBanPage page) {
        // Static access to the private refresh method and handler, for code outside this class.
        page.refreshIndexViews();
    }

    public static Handler getUiHandler(SanBanPage page) {
        return page.uiHandler;
    }
}
