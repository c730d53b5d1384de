/*
 * Drives one chart pane. It holds the tech id list, the stock code and period, and a data provider
 * whose graph model's start and end mark the window of bars shown. Data arrives through
 * receiveData and receiveCurveData, which set up the scales and the start/end range. User input
 * arrives through onAction (touch and title actions) and onEventAction (period, redraw, zoom and
 * pan codes). Pan and zoom compute a new start and end, pass it through setGraphRange, and
 * refreshCurve then redraws through the event handlers and scale manager. Most calls go to
 * curveSurfaceView and do nothing, or return defaults, until it is set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CurveUnit extends CurveParent implements CurveAnchor, CurveCtrlCallback, CurveDataReceiver {
   /**
    * Shared by all instances and starts at -1, so the first unit built gets instanceId 0.
    */
   private static volatile int instanceCounter = -1; //对象标识创建者
   /**
    * Tech ids that isOverlayTech recognises: action 18 requests these without a period, and
    * shouldShowXuangu shows the button for them whenever the curve is paid.
    */
   private static final int[] OVERLAY_TECH_IDS = new int[] {7136, 7137, 7138, 7139};
   protected int currentTechId; //实际技术id
   /**
    * Holds boxed Integer tech ids: changeTech casts entries to Integer and changeTechById finds
    * them with indexOf.
    */
   protected List techList; //技术列表
   protected String[] techNames;
   protected String[] techValues;
   protected int currentIndex; //当前技术在列表中的索引
   protected String stockCode; //股票代码
   protected CurveSurfaceView curveSurfaceView; //核心绘图板
   protected CurveDataProvider dataProvider; //该单元对应的数据提供者
   protected CursorComponent scaleManager;
   protected CurveEventHandler eventHandler; //第一处理着
   protected CurveEventHandler secondaryEventHandler; //第二处理着
   protected Context context; //画布的上下文
   protected Handler handler; //按钮状态变化后用于通知界面刷新的handler
   protected CurveParent parentUnit; //上一级视图，包含了当前视图
   protected NotifyDrawListener drawListener; //画布发生改变，用于通知界面刷新
   protected TextElement titleListener; //标题文本
   protected TextElement titleLabelListener; //显示当前股票的标题标签
   protected TextElement titleButtonListener; //释放时清空的标题文本
   protected BitmapElement upButton; //向上按钮
   protected BitmapElement downButton; //向下按钮
   protected LineSeriesLabel xuanguButtonView; //选股按钮
   protected CursorVisibleListener cursorVisibleListener; //游标的显示与隐藏，监听这个一执行相应的动作
   protected CurveMarker switchListener;
   protected CurveInfoBar curveStateListener;
   /**
    * Starts as PeriodConfig.PERIOD_DAY; event 2 in onEventAction replaces it with the event's
    * "period" value, and bindStock sets it to -1 on pages that are not K-line pages.
    */
   protected int period; //周期
   protected int instanceId = -1;
   protected int pageId = -1;
   /**
    * Only when this is 0 does receiveData clamp the cursor window, and setGraphRange may mark the
    * range as daily.
    */
   protected int pageType = 0;
   protected boolean loadingFlag;

   public CurveUnit() {
      super();
      this.period = PeriodConfig.PERIOD_DAY;
      this.instanceId = -1;
      this.pageId = -1;
      this.pageType = 0;
      this.loadingFlag = false;
      // Wraps the shared counter back to 0 instead of letting ++ overflow into negative ids.
      if (instanceCounter >= Integer.MAX_VALUE) {
         instanceCounter = 0;
      } else {
         ++instanceCounter;
      }

      this.instanceId = instanceCounter;
   }

   /**
    * Stores in the surface view how many bars are drawn at a zoom level; getDrawCount reads it
    * back.
    */
   public void saveDrawCount(int zoom, int count) {
      if (this.curveSurfaceView != null) {
         this.curveSurfaceView.saveDrawCount(zoom, count);
      }

   }

   /**
    * Returns -1 without a surface view, which callers such as moveWindowPosToEnd and
    * receiveCurveData treat as unknown.
    */
   public int getDrawCount(int zoom) {
      return this.curveSurfaceView != null ? this.curveSurfaceView.getDrawCount(zoom) : -1;
   }

   /**
    * Also hands the id to CurveDataHelper with the K-line flag; unlike changeTech it leaves
    * currentIndex alone and dispatches no event.
    */
   public void setCurrentTechId(int currentTechId) {
      this.currentTechId = currentTechId;
      CurveDataHelper.updateTechState(currentTechId, CurveResources.isKlinePage(this.pageId));
   }

   /**
    * Stays 0 unless runtime data, its period config and a CurveContainer receiver are all present;
    * K-line pages then use the day count, others the week count.
    */
   public int getTechDataCount() {
      int count = 0;
      RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
      if (runtime != null) {
         PeriodConfig config = runtime.getPeriodConfig();
         if (config != null && this instanceof CurveContainer) {
            count = CurveResources.isKlinePage(this.pageId) ? config.getDayCount() : config.getWeekCount();
         }
      }

      return count;
   }

   /**
    * Without a listener the redraw request is dropped and only a console line is printed.
    */
   public void notifyDraw() {
      if (this.drawListener != null) {
         this.drawListener.onNotifyDraw();
      } else {
         System.out.println("drawListener is null_notifyDraw()");
      }

   }

   @Override
   public void onSetReceived(Set dataIds) {
   }

   @Override
   public void receiveData(CurveDataProvider dataProvider) {
      CursorComponent manager = this.getScaleManager();
      if (manager != null && dataProvider != null) {
         // The scale manager follows the provider's graph model before its scales are changed.
         manager.setGraphModel(dataProvider.getGraphModel());
         List scaleList = manager.getScales();
         if (scaleList != null) {
            int techid = dataProvider.getTechId();
            for (CurveScale scale : (List<CurveScale>) scaleList) {
               if (scale.getOrientation() == CurveScale.ScaleOrientation.VERTICAL) {
                  scale.setCount(dataProvider.getDivisor());
                  if (dataProvider.getScaleType() == 1 && !this.isDoubleTechMode()) {
                     scale.setDrawMode(1);
                  } else {
                     scale.setDrawMode(0);
                  }

                  scale.setPrecision(CurveDataHelper.computePrecision(this.pageId, techid, dataProvider.getDecimal(), this.getStockInfo()));
                  // Hidden scales keep their previous size and skip index.
                  if (scale.isVisible()) {
                     scale.setSize(dataProvider.getScaleCount());
                     scale.setSkipIndex(dataProvider.getHiddenIndex());
                  }

                  Logger.debug("AM_CURVE", "CurveUnit_receiveData():scaleCount=" + dataProvider.getScaleCount() + ", hiddenIndex=" + dataProvider.getHiddenIndex());
                  Logger.debug("AM_CURVE", "CurveUnit_receiveData()_decimal=" + dataProvider.getDecimal() + ", div=" + dataProvider.getDivisor() + ", scaletype=" + dataProvider.getScaleType() + ", techid=" + dataProvider.getTechId());
               }
            }
         }

         // The cursor window is clamped to the new data, and moved only if the cursor is showing
         // and the clamp changed the position.
         if (this.pageType == 0) {
            int currentStart = this.getCurrentWindowPos();
            int newPos = this.clampDrawStart(dataProvider.getCurveData(), currentStart);
            if (this.isCursorVisible() && newPos != currentStart) {
               this.setCurrentWindowPos(newPos);
            }
         }

      }
   }

   /**
    * Caps pos at one less than the smaller of data count and draw count. Example: pos 150, 120
    * bars and draw count 100 give min(150, 99) = 99. Null data, a negative pos, or a count that is
    * not positive returns pos unchanged.
    */
   public int clampDrawStart(CurveObject curveObj, int pos) {
      if (curveObj != null && pos >= 0) {
         int dataCount = curveObj.getMaxCount();
         int count = this.getDrawCount(this.getPageZoomIndex());
         if (count > 0 && dataCount > 0) {
            pos = Math.min(pos, Math.min(dataCount, count) - 1);
         }
      }

      return pos;
   }

   @Override
   public void onMapReceived(HashMap data) {
   }

   /**
    * Registers this unit with ctrl for the stock, so ctrl must not be null. On K-line pages it
    * also subscribes as event and data listener. On title-label pages it refreshes the title
    * buttons.
    */
   public void bindStock(String stockcode, CurveCtrl ctrl) {
      this.stockCode = stockcode;
      this.loadingFlag = false;
      ctrl.registerStock(this.stockCode, this);
      if (CurveResources.isKlinePage(this.pageId)) {
         ctrl.addListener(this.stockCode, this);
         ctrl.addDataListener(this.stockCode, this);
         this.period = this.getDefaultDrawCount();
      } else {
         this.period = -1;
      }

      if (CurveResources.hasTitleLabel(this.pageId)) {
         this.updateTitleButtons();
      }

   }

   /**
    * Puts the current code in the title label, then shows the up/down buttons (0) only when the
    * title list's first list has more than one entry, else hides them (8); does nothing without a
    * title label.
    */
   private void updateTitleButtons() {
      if (this.titleLabelListener != null) {
         boolean visable = true;
         StockInfo stock = this.getStockInfo();
         if (stock != null) {
            this.titleLabelListener.setText(stock.code);
         }

         BindingSet bindings = MiddlewareProxy.getTitleLabelListStruct();
         if (bindings == null || bindings.getFirst() == null || bindings.getFirst().size() <= 1) {
            visable = false;
         }

         if (visable) {
            this.setButtonsVisible(0);
         } else {
            this.setButtonsVisible(8);
         }
      }

   }

   /**
    * Same rule as updateTitleButtons, returned as a value for notifyScaleChange: 0 when the first
    * list has two or more entries, 8 otherwise.
    */
   private int getTitleButtonsVisibility() {
      BindingSet bindings = MiddlewareProxy.getTitleLabelListStruct();
      return bindings == null || bindings.getFirst() == null || bindings.getFirst().size() <= 1 ? 8 : 0;
   }

   /**
    * Applies the value only when both buttons exist, so the two never differ.
    */
   public void setButtonsVisible(int visable) {
      if (this.upButton != null && this.downButton != null) {
         this.upButton.setVisibility(visable);
         this.downButton.setVisibility(visable);
      }

   }

   /**
    * Falls back to 5 without runtime data; with runtime data it expects getPeriodConfig to be
    * non-null.
    */
   private int getDefaultDrawCount() {
      RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
      return runtime != null ? runtime.getPeriodConfig().getDefaultCount() : 5;
   }

   /**
    * Looks up dataMap[techid][jghq] with autoboxed Integer keys and returns a new ArrayList copy,
    * so callers can change it without touching the map; any missing level gives null.
    */
   public List getTechDataList(int techid, int jghq, HashMap dataMap) {
      if (dataMap != null) {
         HashMap techTrendsData = (HashMap)dataMap.get(techid);
         if (techTrendsData != null) {
            ArrayList dataList = (ArrayList)techTrendsData.get(jghq);
            if (dataList != null) {
               ArrayList techData = new ArrayList();
               techData.addAll(dataList);
               return techData;
            }
         }
      }

      return null;
   }

   /**
    * When the surface is in double-tech mode but this unit is not the double-tech pane (see
    * isDoubleTechMode), removes the first 7102 from a list of Integer tech ids; only one
    * occurrence goes, and empty or null lists are left as they are.
    */
   protected final void removeDoubleTechId(List data) {
      if (data != null && data.size() != 0) {
         if (!this.isDoubleTechMode()) {
            if (this.curveSurfaceView != null) {
               if (this.curveSurfaceView.isDoubleTechMode()) {
                  for(int i = 0; i < data.size(); ++i) {
                     if ((Integer)data.get(i) == 7102) {
                        data.remove(i);
                        return;
                     }
                  }
               }

            }
         }
      }
   }

   public void setPageZoomIndex(int index) {
      if (this.curveSurfaceView != null) {
         this.curveSurfaceView.setZoomIndex(index);
      } else {
         Logger.error("AM_CURVE", "CurveUnit_setPageZoomIndex(): curveSurfaceView is null");
      }

   }

   /**
    * Falls back to zoom index 0, with an error log, when no surface view is set.
    */
   public int getPageZoomIndex() {
      int zoomIndex = 0;
      if (this.curveSurfaceView != null) {
         zoomIndex = this.curveSurfaceView.getZoomIndex();
      } else {
         Logger.error("AM_CURVE", "CurveUnit_getPageZoomIndex(): curveSurfaceView is null");
      }

      return zoomIndex;
   }

   /**
    * Wraps currentIndex to 0 if it is past the end, loads that id, dispatches event 5 for the
    * stock through CurveCtrlManager and reports the switch. techList must be non-null and
    * non-empty; both callers ensure an entry exists before calling.
    */
   public void changeTech() {
      if (this.currentIndex >= this.techList.size()) {
         this.currentIndex = 0;
      }

      this.currentTechId = (Integer)this.techList.get(this.currentIndex);
      Logger.debug("AM_CURVE", "CurveUnit_changeTech():mCurrentTechId=" + this.currentTechId + ", mCurrentIndex=" + this.currentIndex);
      CurveCtrlManager.getInstance().dispatchEvent(this.stockCode, 5, new CurveEvent(0));
      BehaviorReporter.reportValues("TechSwitchAction", "techid", BehaviorReporter.getFieldName(this.currentTechId));
   }

   /**
    * Cycles forward: from the last entry, or from a negative index, it goes to 0. Example: size 3,
    * index 2 gives 0.
    */
   public void nextTech() {
      if (this.techList != null && !this.techList.isEmpty()) {
         if (this.currentIndex >= 0 && this.currentIndex < this.techList.size() - 1) {
            ++this.currentIndex;
         } else {
            this.currentIndex = 0;
         }

         this.changeTech();
      }
   }

   /**
    * Does nothing if techid is already current; an id missing from the list only logs, leaving
    * index and tech unchanged.
    */
   public void changeTechById(int techid) {
      if (techid != this.currentTechId) {
         if (this.techList != null) {
            int index = this.techList.indexOf(techid);
            if (index != -1) {
               this.currentIndex = index;
               this.changeTech();
            } else {
               Logger.error("AM_CURVE", "CurveUnit_changeTechById(): can not find techid=" + techid + " in mTechList=" + this.techList);
            }
         } else {
            Logger.error("AM_CURVE", "CurveUnit_changeTechById(): mTechidList is null!");
         }
      }

   }

   /**
    * Returns the end of the graph model of the first CurveLayout under parentUnit that has one, or
    * -1 when there is no parent or no such layout.
    */
   public int getFirstTechId() {
      CurveParent view = this.parentUnit;
      if (view != null) {
         for (ChartComponent cmp : view.getComponents()) {
            if (cmp instanceof CurveLayout) {
               CurveGraphModel graphModel = ((CurveLayout)cmp).getGraphModel();
               if (graphModel != null) {
                  return graphModel.getEnd();
               }
            }
         }
      }

      return -1;
   }

   /**
    * With the cursor showing, returns getWindowEnd; otherwise the last bar index, size - 1, or 0
    * for null data.
    */
   public int getDisplayIndex(CurveObject curveobj) {
      return this.isCursorVisible() ? this.getWindowEnd() : curveobj == null ? 0 : curveobj.getSize() - 1;
   }

   /**
    * Cursor window position plus graph start. Example: position 10 with start 40 gives 50.
    */
   public int getWindowEnd() {
      return this.getCurrentWindowPos() + this.getWindowOffset();
   }

   public int getCurrentWindowPos() {
      return this.curveSurfaceView == null ? 0 : this.curveSurfaceView.getCurrentWindowPos();
   }

   public void setCurrentWindowPos(int end) {
      if (this.curveSurfaceView != null) {
         curveSurfaceView.setCurrentWindowPos(end);
      }
   }

   /**
    * Moves the cursor window to the last drawn slot: drawCount - 1, lowered to dataCount - 1 when
    * the data is no longer than the draw count, or 0 for empty data. Example: draw count 100 with
    * 60 bars gives 59; with 200 bars gives 99.
    */
   public void moveWindowPosToEnd() {
      if (this.curveSurfaceView != null) {
         int zoomIndex = this.getPageZoomIndex();
         int end = this.getDrawCount(zoomIndex);
         if (end == -1) {
            Logger.error("CurveUnit", "moveWindowPosToEnd():drawCount is error!");
         } else {
            int moveEnd = end - 1;
            CurveObject curveObj = this.getCurveObject();
            if (curveObj != null) {
               int dataCount = curveObj.getMaxCount();
               if (dataCount > 0 && end >= dataCount) {
                  moveEnd = dataCount - 1;
               } else if (dataCount <= 0) {
                  moveEnd = 0;
               }
            }

            this.curveSurfaceView.setCurrentWindowPos(moveEnd);
         }
      }
   }

   /**
    * The graph model's start, the index of the first bar shown; 0 without provider or model.
    */
   public int getWindowOffset() {
      if (this.dataProvider != null) {
         CurveGraphModel graphModel = this.dataProvider.getGraphModel();
         if (graphModel != null) {
            return graphModel.getStart();
         }
      }

      return 0;
   }

   @Override
   public void onAction(ChartComponent parent, int action, MotionEvent event) {
      switch(action) {
      case 6:
         if (this.curveSurfaceView != null) {
            this.curveSurfaceView.moveAction(event);
         }
         break;
      case 13: {
         StockInfo stockInfo = this.getAdjacentStock(1);
         BehaviorReporter.reportTitle("qiehuanzuo");
         int currentPageId = MiddlewareProxy.getCurrentPageId();
         // A page id of -1 means there is no current page, so no switch is made.
         if (currentPageId != -1) {
            this.executeSwitch(currentPageId, stockInfo);
         }
         break;
      }
      case 14: {
         StockInfo stockInfo = this.getAdjacentStock(2);
         BehaviorReporter.reportTitle("qiehuanyou");
         int currentPageId = MiddlewareProxy.getCurrentPageId();
         if (currentPageId != -1) {
            this.executeSwitch(currentPageId, stockInfo);
         }
         break;
      }
      case 15: {
         int frameId = this.getSwitchFrameId(this.pageId);
         // Only time-share and K-line pages map to a frame; other pages give -1 and nothing
         // happens.
         if (frameId != -1) {
            BehaviorReporter.reportTitle("fenshikxianqiehuan");
            StockInfo stockInfo = this.getStockInfo();
            if (stockInfo != null) {
               GotoUnknownFrameAction fa = new GotoUnknownFrameAction(1, frameId, (byte)1, stockInfo.marketId);
               // The frame action carries the current stock as its parameter.
               fa.setParam(new FrameActionBase(1, stockInfo));
               MiddlewareProxy.executorAction(fa);
            }
         }
         break;
      }
      case 18:
         // Overlay ids are requested without a period; other ids need an entry in
         // CurveResources.periodMap and are sent with this.period, otherwise only an error is
         // logged.
         if (this.isOverlayTech(this.currentTechId)) {
            CurveCtrlManager.getInstance().requestTechData(this.currentTechId);
         } else if (CurveResources.periodMap.indexOfKey(this.currentTechId) >= 0) {
            CurveCtrlManager.getInstance().requestTechData(this.currentTechId, this.period);
         } else {
            Logger.error("CurveUnit", "current tech id=" + this.currentTechId + " not in the mapping!");
         }
         break;
      case 19:
         if (this.curveSurfaceView != null) {
            this.curveSurfaceView.notifyRequest();
         }

         BehaviorReporter.reportText("refresh");
         break;
      default:
         break;
      }

   }

   @Override
   public void onEventAction(int action, CurveEvent event) {
      switch(action) {
      case 2:
         if (event != null) {
            this.period = event.getInt("period");
            System.out.println("ACTION_PERIOD_CHANGED:" + this.period);
         }
         break;
      case 6:
         this.refreshCurve(false);
         break;
      case 11:
         if (event != null) {
            Logger.debug("AM_CURVE", "CurveUnit_onEventAction:actionCode=" + action + ", value=" + event.value);
            // event.value is the step in bars for pan codes 9 and 10; zoom codes ignore it.
            this.onActionCode(event.code, event.value);
            this.refreshCurve(true);
         } else {
            Logger.error("AM_CURVE", "CurveUnit_onEventAction: actionCode=" + action + "actionEvent is null!");
         }
         break;
      default:
         break;
      }

   }

   /**
    * Codes 7 and 8 zoom, 9 and 10 pan left or right by step bars; other codes are ignored.
    * onZoomDown is empty in this class.
    */
   public void onActionCode(int actionCode, int step) {
      switch(actionCode) {
      case 7:
         this.zoomUp();
         break;
      case 8:
         this.onZoomDown();
         break;
      case 9:
         this.moveLeft(step);
         break;
      case 10:
         this.moveRight(step);
         break;
      default:
         break;
      }

   }

   /**
    * The value passed as end is a visibility (0 or 8 from refreshCurve) applied to the buttons of
    * the unit that owns the scale manager.
    */
   protected void notifyScaleChange(int end) {
      if (this.scaleManager != null && this.scaleManager.getCurveUnit() != null) {
         this.scaleManager.getCurveUnit().setButtonsVisible(end);
      }

   }

   /**
    * Draws the main handler from getWindowEnd. With a scale manager, it re-feeds every scale from
    * the graph model when needUpdate is set and updates the scales and title buttons. It then
    * draws the manager's secondary handler from the same start. Nothing happens without a graph
    * model.
    */
   public void refreshCurve(boolean needUpdate) {
      CurveObject curveobj = this.getCurveObject();
      CurveGraphModel graphModel = this.getGraphModel();
      if (graphModel != null) {
         int start = this.getWindowEnd();
         this.drawWithHandler(this.eventHandler, start, curveobj);
         if (this.scaleManager != null) {
            if (needUpdate) {
               for (CurveScale scale : this.scaleManager.getScales()) {
                  scale.drawWithData(graphModel);
               }

               this.scaleManager.refreshScales();
            }

            this.scaleManager.updateScales();
            this.notifyScaleChange(this.getTitleButtonsVisibility());
            CurveEventHandler innerHandler = this.scaleManager.getSecondaryEventHandler();
            if (innerHandler != null) {
               this.drawWithHandler(innerHandler, start, curveobj);
            }
         }

      }
   }

   /**
    * Shifts the window left by step bars, or by only start bars when fewer than step are left, so
    * start stays at 0 or above. Example: start 20, end 70, step 10 gives 10..60; start 3, end 53
    * gives 0..50. Nothing moves when start is already 0.
    */
   protected void moveLeft(int step) {
      CurveGraphModel graphModel = this.getGraphModel();
      if (graphModel != null) {
         int start = graphModel.getStart();
         int end = graphModel.getEnd();
         if (start > 0) {
            if (start >= step && end >= step) {
               start -= step;
               end -= step;
               Logger.debug("AM_CURVE", "CurveUnit moveLeft(), start > step, start=" + start + ", end=" + end + ", step=" + step);
            } else if (end >= start) {
               // Moving both ends by start keeps the window width the same.
               int moveStep = start;
               start = 0;
               end -= moveStep;
               Logger.debug("AM_CURVE", "CurveUnit moveLeft(), step >>>>>> start, start=0, end=" + end + ", moveStep=" + moveStep);
            } else {
               Logger.error("AM_CURVE", "moveLeft: calculate start,end error,end=" + end + ", step=" + start);
            }

            this.setGraphRange(graphModel, start, end);
         }
      }

   }

   /**
    * Shifts right by step, cut short so end reaches at most the data size. Example: end 95, 100
    * bars, step 10 gives realStep 5 and end 100. If end has already reached the data size, a toast
    * is shown instead.
    */
   protected void moveRight(int step) {
      CurveObject curveobj = this.getCurveObject();
      CurveGraphModel graphModel = this.getGraphModel();
      if (curveobj != null && curveobj.getSize() > 0 && graphModel != null) {
         int start = graphModel.getStart();
         int end = graphModel.getEnd();
         int dataCount = curveobj.getSize();
         if (end >= dataCount) {
            ToastMaker.makeText(HexinApplication.getInstance(), "已经到达最新K线", 2000, 1).show();
         } else {
            int realStep = step;
            if (end + step >= dataCount) {
               realStep = dataCount - end;
            }

            start += realStep;
            end += realStep;
            this.setGraphRange(graphModel, start, end);
            Logger.debug("AM_CURVE", "CurveUnit moveRight(), start=" + start + ", end=" + end + ", step=" + step + ", realStep=" + realStep);
         }
      } else {
         Logger.error("AM_CURVE", "CurveUnit_moveRight():curveobj=" + curveobj + ", graphModel=" + graphModel);
      }

   }

   /**
    * Resizes the window to drawCount bars for the current zoom while keeping end: start = end -
    * drawCount. If end is below drawCount, the window becomes 0..min(data size, drawCount).
    * Example: end 150, drawCount 100 gives 50..150; end 60 with 80 bars gives 0..80.
    */
   protected void zoomUp() {
      int zoomIndex = this.getPageZoomIndex();
      int drawCount = this.getDrawCount(zoomIndex);
      CurveGraphModel graphModel = this.getGraphModel();
      if (drawCount > 0 && graphModel != null) {
         int start = 0;
         int end = graphModel.getEnd();
         if (end >= drawCount) {
            start = end - drawCount;
            this.setGraphRange(graphModel, start, end);
         } else if (this.getCurveObject() != null) {
            end = this.getCurveObject().getSize();
            if (end >= drawCount) {
               end = drawCount;
            }

            this.setGraphRange(graphModel, 0, end);
         }

         Logger.error("AM_CURVE", "CurveUnit_zoomUp(): start=" + start + ",end=" + end + ", drawcount=" + drawCount);
      } else {
         Logger.error("AM_CURVE", "CurveUnit_zoomUp(): drawCount must over 0,but now it=" + drawCount);
      }

   }

   /**
    * Ignores any range unless 0 <= start < end. After setting it, tells the model isDaily (K-line
    * page with pageType 0) and isIndex (stock type equal to one of the two listed strings).
    */
   public void setGraphRange(CurveGraphModel graphModel, int start, int end) {
      if (graphModel != null && start >= 0 && end > 0 && end > start) {
         graphModel.setStart(start);
         graphModel.setEnd(end);
         boolean isDaily = CurveResources.isKlinePage(this.pageId) && this.pageType == 0;
         StockInfo stockInfo = this.getStockInfo();
         boolean isIndex = stockInfo != null && ("1A0001".equals(stockInfo.type) || "399001".equals(stockInfo.type));
         graphModel.setAdjusted(isDaily, isIndex);
      }

   }

   protected void onZoomDown() {
   }

   /**
    * Installs new curve data and shows the last drawCount bars up to end. On a default draw, end
    * is the data size and setLoaded(false) is called; otherwise end is the model's current end.
    * Example: 300 bars, drawCount 100, default draw gives 200..300.
    */
   public void receiveCurveData(CurveGraphModel graphModel, CurveObject curveObj, boolean defaultDraw) {
      if (graphModel != null && curveObj != null) {
         int start = 0;
         int dataCount = curveObj.getSize();
         int end;
         if (defaultDraw) {
            graphModel.setLoaded(false);
            end = dataCount;
         } else {
            end = graphModel.getEnd();
         }

         graphModel.setCurveData(curveObj);
         int zoomIndex = this.getPageZoomIndex();
         int drawCount = this.getDrawCount(zoomIndex);
         Logger.debug("TMP", "get draw count from klineunit isfromReceiveData:" + defaultDraw + ",need draw count=" + drawCount + ", currentzoom=" + zoomIndex);
         if (drawCount != -1) {
            // When the data fits in drawCount, start stays 0; with drawCount -1 the range is left
            // as it was.
            if (drawCount < end) {
               start = end - drawCount;
            }

            this.setGraphRange(graphModel, start, end);
            Logger.debug("AM_CURVE", "CurveUnit_receiveData: start =" + start + ", end=" + dataCount + ", dataCount=" + dataCount);
         }

      }
   }

   /**
    * Time-share pages map to 2217 and K-line pages to 2215; other pages give -1.
    */
   private int getSwitchFrameId(int pageId) {
      int frameId = -1;
      if (CurveResources.isTimeSharePage(pageId)) {
         frameId = 2217;
      } else if (CurveResources.isKlinePage(pageId)) {
         frameId = 2215;
      }

      return frameId;
   }

   //切换到指定股票并重新进入当前页面
   private void executeSwitch(int pageId, StockInfo stockInfo) {
      // A null stock, which getAdjacentStock returns without title data, makes this a no-op.
      if (stockInfo == null) {
         return;
      }
      // Opens pageId again in the stock's market with the stock as payload, no autoload and no
      // animation, and forces a refresh; prepare() runs after the payload is set.
      GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, pageId, (byte)1, stockInfo.marketId);
      FrameActionBase param = new FrameActionBase(1, null);
      param.autoLoad = false;
      param.setPayload(stockInfo);
      action.setUseAnimation(false);
      param.prepare();
      action.setParam(param);
      action.setNeedRefresh(true);
      MiddlewareProxy.executorAction(action);
   }

   //direction为1取上一只股票，为2取下一只股票
   private StockInfo getAdjacentStock(int direction) {
      // Returns the previous (direction 1) or next (direction 2) stock in the title list, wrapping
      // at both ends and recording the chosen index through setLevel.
      StockInfo result = null;
      StockInfo current = this.getStockInfo();
      if (current != null) {
         BindingSet bindings = MiddlewareProxy.getTitleLabelListStruct();
         if (bindings != null) {
            StringList codeList = bindings.getSecond();
            StringList firstList = bindings.getFirst();
            StringList marketList = bindings.getThird();
            if (codeList != null && firstList != null) {
               // The current stock is found by its type in the second list, and that index also
               // selects from the first and third lists, so all three must stay in step.
               int index = codeList.indexOf(current.type);
               if (direction == 1) {
                  // Going back from index 0, or when the stock is not found (-1), wraps to the
                  // last code. Example: five codes, index 0 gives 4.
                  if (index > 0 && index <= firstList.size()) {
                     index--;
                     bindings.setLevel(index);
                  } else {
                     index = codeList.size() - 1;
                     bindings.setLevel(index);
                  }
               } else if (direction == 2) {
                  // Going forward from the last entry wraps to 0; a not-found -1 also becomes 0
                  // through index++.
                  if (firstList.size() - 1 > index) {
                     index++;
                     bindings.setLevel(index);
                  } else {
                     index = 0;
                     bindings.setLevel(0);
                  }
               }

               String first = firstList.get(index);
               String code = codeList.get(index);
               // The market list is optional; without it the new StockInfo gets a null market.
               String market = marketList != null ? marketList.get(index) : null;
               result = new StockInfo(first, code, market);
            }
         }
      }

      return result;
   }

   /**
    * Only on K-line pages does this point the scale manager at the page's scale tech id.
    */
   public void refreshScaleTech() {
      if (this.scaleManager != null && CurveResources.isKlinePage(this.pageId)) {
         this.scaleManager.setScaleTech(CurveResources.getScaleTechId(this.pageId));
      }

   }

   /**
    * Hides the xuangu button; the text is unused when hiding.
    */
   public void refreshXuanguButton() {
      this.applyXuanguButton(this.xuanguButtonView, false, "");
   }

   /**
    * Shows the button with the tech's display name when shouldShowXuangu allows, else hides it;
    * nothing happens without a view.
    */
   protected void updateXuanguButton(LineSeriesLabel view, CurveDataProvider provider, CurveObject curveobj) {
      boolean visible = false;
      String text = "";
      if (view != null) {
         if (this.shouldShowXuangu(provider, curveobj)) {
            visible = true;
            text = this.getXuanguText(provider.getTechId());
         }

         this.applyXuanguButton(view, visible, text);
      }

   }

   /**
    * A null text keeps the old label but still shows the view. Each call on a view sends
    * CurveSurfaceView.WHAT_MEASURE to handler when one is set.
    */
   private void applyXuanguButton(LineSeriesLabel view, boolean visible, String text) {
      if (view != null) {
         if (visible) {
            if (text != null) {
               view.setText(text);
            }

            view.setVisibility(View.VISIBLE);
         } else {
            view.setVisibility(View.GONE);
         }

         if (this.handler != null) {
            this.handler.sendEmptyMessage(CurveSurfaceView.WHAT_MEASURE);
         }
      }

   }

   /**
    * Unpaid curves never show it. 1001 needs the day period, trading and no extra data; 7101 needs
    * the main flag, day period and trading; 7131 needs day period and trading; 7136 to 7139 always
    * show; other ids hide.
    */
   private boolean shouldShowXuangu(CurveDataProvider provider, CurveObject curveobj) {
      boolean visible = false;
      if (provider != null && curveobj != null) {
         if (curveobj.isNotPaid()) {
            Logger.debug("CurveUnit", "isShowXuanguButton():not pay");
         } else {
            switch(provider.getTechId()) {
            case 1001:
               visible = this.period == PeriodConfig.PERIOD_DAY && this.isTradeEnabled() && provider.getExtraData() == null;
               break;
            case 7101:
               visible = provider.isMainFlag() && this.period == PeriodConfig.PERIOD_DAY && this.isTradeEnabled();
               break;
            case 7131:
               visible = this.period == PeriodConfig.PERIOD_DAY && this.isTradeEnabled();
               break;
            case 7136:
            case 7137:
            case 7138:
            case 7139:
               visible = true;
               break;
            default:
               break;
            }
         }
      }

      return visible;
   }

   /**
    * True only when runtime data exists and its account type is 1.
    */
   private boolean isTradeEnabled() {
      return MiddlewareProxy.getmRuntimeDataManager() != null && MiddlewareProxy.getmRuntimeDataManager().getAccountType() == 1;
   }

   /**
    * A missing display name becomes "", so the label is never set to null.
    */
   private String getXuanguText(int techid) {
      String text = CurveResources.displayNames.get(techid);
      Logger.debug("CurveUnit", "getXGButtonText():techId=" + techid + ", displayName=" + text);
      if (text == null) {
         text = "";
      }

      return text;
   }

   /**
    * Linear scan over OVERLAY_TECH_IDS.
    */
   public boolean isOverlayTech(int techid) {
      boolean found = false;
      int[] ids = OVERLAY_TECH_IDS;
      for (int id : ids) {
         if (techid == id) {
            found = true;
            break;
         }
      }

      return found;
   }

   public StockInfo getStockInfo() {
      return this.curveSurfaceView == null ? null : this.curveSurfaceView.getStockInfo();
   }

   public void onStockInfo(StockInfo stockInfo) {
   }

   /**
    * Draws only when handler, its drawer and data exist and start is not negative; otherwise the
    * call is skipped without a log.
    */
   public void drawWithHandler(CurveEventHandler handler, int start, CurveObject curveobj) {
      if (handler != null && curveobj != null && start >= 0 && handler.getDrawer() != null) {
         handler.getDrawer().draw(start, curveobj);
      }
   }

   /**
    * Same checks as drawWithHandler, but drawing through an info bar's provider.
    */
   public void drawWithListener(CurveInfoBar listener, int start, CurveObject curveobj) {
      if (listener != null && curveobj != null && start >= 0 && listener.getProvider() != null) {
         listener.getProvider().draw(start, curveobj);
      }
   }

   /**
    * Hides the cursor and notifies about it first, then detaches the handler callback, clears
    * scales, blanks the title text and detaches the info bar provider. It does not unregister from
    * the CurveCtrl used in bindStock.
    */
   public void release() {
      this.setCursorVisible(false);
      this.notifyCursorVisible(false);
      if (this.eventHandler != null) {
         this.eventHandler.setCallback((CurveHandlerCallback)null);
      }

      if (this.scaleManager != null) {
         this.scaleManager.clear();
      }

      if (this.titleButtonListener != null) {
         this.titleButtonListener.setText("");
      }

      if (this.curveStateListener != null) {
         this.curveStateListener.setProvider((InfoBarProvider)null);
      }

   }

   public void setCursorVisible(boolean visible) {
      if (this.curveSurfaceView != null) {
         this.curveSurfaceView.setCursorVisible(visible);
      }

   }

   public boolean isCursorVisible() {
      return this.curveSurfaceView != null ? this.curveSurfaceView.isCursorVisible() : false;
   }

   public boolean isInLongPressState() {
      return this.curveSurfaceView != null ? this.curveSurfaceView.isInLongPressState() : false;
   }

   public boolean isScrollState() {
      return this.curveSurfaceView != null ? this.curveSurfaceView.isScrollState() : false;
   }

   /**
    * setCursorVisible changes the surface's cursor state, while this asks the surface to notify
    * about it; release calls both.
    */
   public void notifyCursorVisible(boolean visible) {
      if (this.curveSurfaceView != null) {
         this.curveSurfaceView.notifyCursorVisible(visible);
      }

   }

   /**
    * Relays to the registered CursorVisibleListener, if any.
    */
   public void onCursorVisible(boolean visible) {
      if (this.cursorVisibleListener != null) {
         this.cursorVisibleListener.onCursorVisible(visible);
      }

   }

   /**
    * Bars that fit the window width at the current zoom plus 120 more; 195 when width or bar width
    * is unknown. Example: width 1080 and bar width 12 give 90 + 120 = 210.
    */
   public int getKlineCount() {
      int windowWidth = HexinUtils.getWindowWidth();
      if (windowWidth > 0) {
         int barWidth = CurveUtils.getBarWidth(this.getPageZoomIndex());
         if (barWidth != -1) {
            return windowWidth / barWidth + 120;
         }
      }

      return 195;
   }

   public void setNeedLoop(boolean loop) {
      if (this.curveSurfaceView != null) {
         this.curveSurfaceView.setNeedLoop(loop);
      }

   }

   /**
    * All params are strings: stockcode, period, and klinecount only on pages that are not K-line
    * pages. reload turns on full load, and this unit is set as the request callback.
    */
   public CurveRequest buildRequest(int requestType, int dataType, int techid, String stockcode, int period, boolean reload) {
      CurveRequest request = new CurveRequest();
      request.setRequestType(requestType);
      request.setTechId(techid);
      request.setDataType(dataType);
      HashMap params = new HashMap();
      params.put("stockcode", stockcode);
      params.put("period", "" + period);
      if (!CurveResources.isKlinePage(this.pageId)) {
         params.put("klinecount", "" + this.getKlineCount());
      }

      if (reload) {
         request.setFullLoad(true);
      }

      request.setParams(params);
      request.setCallback(this);
      return request;
   }

   /**
    * Reads through dataProvider; null when there is no provider.
    */
   public CurveObject getCurveObject() {
      return this.dataProvider != null ? this.dataProvider.getCurveData() : null;
   }

   public CurveGraphModel getGraphModel() {
      return this.dataProvider != null ? this.dataProvider.getGraphModel() : null;
   }

   /**
    * True only when the surface is in double-tech mode and this unit is a CurveContainer placed at
    * index 1 among the root view's components.
    */
   public boolean isDoubleTechMode() {
      if (this.curveSurfaceView != null && this.curveSurfaceView.isDoubleTechMode()) {
         CurveParent rootView = this.curveSurfaceView.getCurveRootView();
         return rootView != null && rootView.getComponents().get(1) == this && this instanceof CurveContainer;
      } else {
         return false;
      }
   }

   /**
    * Axis positions are kept on the surface view; these calls do nothing without one, and
    * getAxisPosList then returns null.
    */
   public void clearAxisPos() {
      if (this.curveSurfaceView != null) {
         this.curveSurfaceView.clearAxisPosList();
      }

   }

   public void addAxisPos(int[] posList) {
      if (this.curveSurfaceView != null) {
         this.curveSurfaceView.addAxisPos(posList);
      }

   }

   public List getAxisPosList() {
      return this.curveSurfaceView == null ? null : this.curveSurfaceView.getAxisPosList();
   }

   public CursorComponent getScaleManager() {
      return this.scaleManager;
   }

   public CurveDataProvider getDataProvider() {
      return this.dataProvider;
   }

   public void setDrawListener(NotifyDrawListener listener) {
      this.drawListener = listener;
   }

   public void clearDrawListener() {
      this.drawListener = null;
   }

   public void setContext(Context context) {
      this.context = context;
   }

   public CurveParent getParentUnit() {
      return this.parentUnit;
   }

   public void setParentUnit(CurveParent parent) {
      this.parentUnit = parent;
   }

   public void setPageId(int pageId) {
      this.pageId = pageId;
   }

   /**
    * Most cursor, zoom, window and drawing calls are no-ops or return defaults until this is set.
    */
   public void setCurveSurfaceView(CurveSurfaceView surfaceView) {
      this.curveSurfaceView = surfaceView;
   }

   public void setScaleManager(CursorComponent scaleManager) {
      this.scaleManager = scaleManager;
   }

   public void setEventHandler(CurveEventHandler handler) {
      this.eventHandler = handler;
   }

   public int getPeriod() {
      return this.period;
   }

   public void setPeriod(int period) {
      this.period = period;
   }

   public void setSecondaryEventHandler(CurveEventHandler secondaryEventHandler) {
      this.secondaryEventHandler = secondaryEventHandler;
   }

   public void setHandler(Handler handler) {
      this.handler = handler;
   }

   public void setTitleLabelListener(TextElement titleLabelListener) {
      this.titleLabelListener = titleLabelListener;
   }

   public void setUpButton(BitmapElement upButton) {
      this.upButton = upButton;
   }

   public void setDownButton(BitmapElement downButton) {
      this.downButton = downButton;
   }

   public void setXuanguButtonView(LineSeriesLabel xuanguButtonView) {
      this.xuanguButtonView = xuanguButtonView;
   }

   public void setSwitchListener(CurveMarker switchListener) {
      this.switchListener = switchListener;
   }

   public void setTitleButtonListener(TextElement titleButtonListener) {
      this.titleButtonListener = titleButtonListener;
   }

   public void setTitleListener(TextElement titleListener) {
      this.titleListener = titleListener;
   }

   public void setCursorVisibleListener(CursorVisibleListener cursorVisibleListener) {
      this.cursorVisibleListener = cursorVisibleListener;
   }

   public void setCurveStateListener(CurveInfoBar listener) {
      this.curveStateListener = listener;
   }
}
