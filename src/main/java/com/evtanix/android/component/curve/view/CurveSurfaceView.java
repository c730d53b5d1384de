/*
 * Draws a chart on an Android View by painting a themed background and handing the canvas to a
 * tree of chart components held in curveRootView, and turns touch gestures into scroll, pinch-zoom
 * and cursor events dispatched through CurveCtrlManager under curveKey. Subclasses build the
 * component tree in initView during inflation; a controller later calls
 * notifyCurveCtrlInitComplete, which stores curveKey, wires the units to this view and starts
 * loading, so requests and dispatches depend on that call having happened. Gesture flags such as
 * scrollState, longPressState, cursorVisible and needLoop are shared with outside handler and
 * listener classes through static accessors and delayed handler messages. Page lifecycle callbacks
 * attach or release the controller, clear and rebind units, adjust vertical weights and report how
 * long the page stayed visible.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evtanix.android.component.FenshiRefreshView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.android.view.PeroidTechL2ButtonList;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionParam;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.ChartComponent;
import unnamed.Container;
import unnamed.CurveCtrl;
import unnamed.CurveCtrlCallback;
import unnamed.CurveCtrlManager;
import unnamed.CurveEvent;
import unnamed.CurveEventListener;
import unnamed.CurveGraphModel;
import unnamed.CurveLayout;
import unnamed.CurveRootView;
import unnamed.CurveResources;
import unnamed.CurveStatusListener;
import unnamed.CurveSurfaceHandler;
import unnamed.CurveUnit;
import unnamed.CurveContainer;
import unnamed.CurveUtils;
import unnamed.CursorComponent;
import unnamed.CursorVisibleListener;
import unnamed.FieldInfo;
import unnamed.FrameActionBase;
import unnamed.Logger;
import unnamed.NotifyDrawListener;
import unnamed.PageLifecycle;
import unnamed.PeriodConfig;
import unnamed.RemovableView;
import unnamed.RuntimeDataManager;
import unnamed.SortedStockInfo;
import unnamed.StockInfo;
import unnamed.StockInfoChangeListener;
import unnamed.StyleAttrs;
import unnamed.TechChangeListener;
import unnamed.TechDataManager;
import unnamed.TechItem;
import unnamed.ActivityAware;
import com.evtanix.plat.android.R;

public abstract class CurveSurfaceView extends View implements NotifyDrawListener, TechChangeListener,
        PageLifecycle, ActivityAware, RemovableView, CurveStatusListener {
    /**
     * Every method that reaches a chart unit walks this root's component list, and positions
     * matter: component 0 is the only one getKlineUnit returns, and component 1 is the one hidden
     * and shown by the weight methods.
     */
    protected CurveRootView curveRootView = new CurveRootView();
    protected StockInfo stockInfo;
    /**
     * Read from the CurveType style attribute by the attribute-set constructors; it selects page
     * behaviour through the CurveResources checks and keys the tech lists in initToolBar.
     */
    protected int rid;
    /**
     * Pinch logic in moveAction keeps this between 0 and CurveUtils.getMaxZoomIndex() - 1;
     * setZoomIndex stores any value as given.
     */
    protected int zoomIndex;

    private int bgColorRes; // 背景颜色资源ID
    private boolean multiTouch;
    private boolean longPressState;
    private boolean scrollState;
    private float downX; // 上次触摸点的x坐标
    private float downY; // 上次触摸点的y坐标
    /**
     * Squared platform touch slop, compared with a squared move distance so no square root is
     * needed.
     */
    private int touchSlopSquare;
    /**
     * Finger-distance baseline for pinch zoom, taken when a second pointer goes down and shifted
     * by 20 px after each zoom step.
     */
    private float pointerDistance; // 两个手指之间的距离
    private ButtonBar indexButtonBar; // 指数切换buttonbar
    private PeroidTechL2ButtonList peroidTechL2Buttons;
    private KlineVerticalToolBar klineVerticalToolBar;
    private StockInfoChangeListener stockInfoChangeListener;
    private String curveKey; // 曲线对外的唯一key值
    private CurveCtrl curveCtrl = null; // 曲线控制器
    private FenshiRefreshView refreshView;
    /**
     * Horizontal drag not yet turned into whole scroll steps; it keeps its sign and is reset when
     * a pointer lifts or the gesture ends.
     */
    private float scrollRemainder = 0; // 横向滑动的距离余数
    private CurveColorView fenshiHeadView; // 分时页head
    private boolean cursorVisible = false; // 是否显示十字光标
    private boolean lastCursorVisible = false; // 上一次的十字光标状态
    private CursorVisibleListener cursorVisibleListener;
    /**
     * Cleared when the page goes to background; otherwise changed only through the setter and the
     * static accessors.
     */
    private boolean needLoop = false;
    /**
     * Holds the int arrays passed to addAxisPos; null arrays are skipped.
     */
    private List axisPosList = new ArrayList(); // 保存坐标轴位置
    /**
     * Maps a position to its last positive draw count; while empty, notifyCurveCtrlInitComplete
     * sizes the tree itself.
     */
    private SparseIntArray drawCountMap = new SparseIntArray(); // 保存曲线实际绘制个数
    /**
     * 当前窗口起始位置
     */
    private int currentWindowPos;

    /**
     * 回到前台的时间
     */
    private long lastForegroundTime = 0;
    /**
     * 是否已上报停留时间
     */
    private boolean paused = false;

    /**
     * Messages with the WHAT_ codes below are posted and cancelled on this handler, and
     * bindCurveUnits hands the same instance to every unit.
     */
    public Handler handler = new CurveSurfaceHandler(this); // 消息分发器
    /**
     * Registered with the controller under curveKey only when notifyCurveCtrlInitComplete is asked
     * to register listeners.
     */
    private CurveCtrlCallback curveCtrlListener = new CurveEventListener(this);
    /** 长按消息 **/
    public static final int WHAT_LONG_PRESS = 1;
    /** 重绘消息 **/
    public static final int WHAT_DRAW = 0;
    /** 重测量消息 **/
    public static final int WHAT_MEASURE = 2;
    /** 移动按钮消息 **/
    public static final int WHAT_MOVE_BUTTON_ANIMATION = 3;
    /** 设置十字光标显示状态的消息 **/
    public static final int WHAT_SET_CURSOR_VISIBILITY = 4;
    public static final String TAG = "curveview";
    /** 长按消息延时时间,单位毫秒 **/
    public static final long LONG_PRESS_TIMEOUT = 500;

    public static final int KLINE_VERTICAL_PERIOD = 1;

    public static final int KLINE_VERTICAL_TECH = 2;

    /**
     * 默认移动步长1
     */
    public static final int DEFAULT_MOVE_STEP = 1;

    /**
     * 显示十字光标的延迟时间
     */
    public static final long SHOW_CURSOR_TIME = 200;

    /**
     * 延迟隐藏十字光标的时间
     */
    public static final long DISMISS_CURSOR_TIME = 500;

    /**
     * 延迟移动的时间
     */
    public static final long MOVE_DELAY_TIME = 20;

    // 供外部处理类读写内部状态
    public static boolean readNeedLoop(CurveSurfaceView view) {
        return view.needLoop;
    }

    /**
     * Each write helper stores the value into the view's private field and returns that same
     * value.
     */
    public static boolean writeLongPressState(CurveSurfaceView view, boolean longPressState) {
        view.longPressState = longPressState;
        return longPressState;
    }

    public static String readCurveKey(CurveSurfaceView view) {
        return view.curveKey;
    }

    public static boolean writeScrollState(CurveSurfaceView view, boolean scrollState) {
        view.scrollState = scrollState;
        return scrollState;
    }

    public static boolean readCursorVisible(CurveSurfaceView view) {
        return view.cursorVisible;
    }

    public static boolean writeNeedLoop(CurveSurfaceView view, boolean needLoop) {
        view.needLoop = needLoop;
        return needLoop;
    }

    public static boolean writeCursorVisible(CurveSurfaceView view, boolean cursorVisible) {
        view.cursorVisible = cursorVisible;
        return cursorVisible;
    }

    /**
     * This constructor skips attribute parsing and slop setup, so rid and touchSlopSquare stay 0,
     * and with a zero slop any movement in moveAction counts as a drag.
     */
    public CurveSurfaceView(Context context) {
        super(context);
    }

    public CurveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseRidFromAttr(context, attrs);
        initTouchSlop();
    }

    public CurveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseRidFromAttr(context, attrs);
        initTouchSlop();
    }

    /**
     * <pre>
     *     从attrs.xml文件里读取RID
     * </pre>
     */
    private void parseRidFromAttr(Context context, AttributeSet attrs) {
        // The first entry of the CurveType style array supplies rid, with -1 as the default when
        // the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.CurveType);
        rid = a.getInt(0, -1);
        Logger.info(TAG, "parseRidFromAttr():rid=" + rid);
        // A missing rid makes the constructor throw IllegalArgumentException, so inflating the
        // view fails.
        if (rid == -1) {
            throw new IllegalArgumentException("your rid is error!");
        }
        a.recycle();
    }

    private void initTouchSlop() {
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Example: a scaled slop of 8 px is stored as 64.
        touchSlopSquare = touchSlop * touchSlop;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The background colour is set before initView, so a subclass can replace it there; onDraw
        // resolves it through ThemeManager on every frame.
        setBgColorRes(R.color.hxui_color_curve_background);
        initView();
        if (Build.VERSION.SDK_INT >= 11) {
            // setLayerType exists from API 11, hence the version check; from then on the view
            // draws through a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Subclasses fill curveRootView with their chart units here; binding to the controller happens
     * later, in notifyCurveCtrlInitComplete.
     */
    protected abstract void initView();

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.debug(TAG, "curveview_onDraw:time1=" + System.currentTimeMillis());
        // The whole canvas gets the themed background first, then the components draw on top
        // starting from the origin.
        canvas.drawColor(ThemeManager.getColor(getContext(), bgColorRes));
        curveRootView.drawComponents(0, 0, canvas);
        Logger.debug(TAG, "curveview_onDraw:time2=" + System.currentTimeMillis());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the freshly measured size to the component tree right after the framework
        // computes it.
        forceMeasure();
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "curveview_onMeasure:" + "getMeasuredHeight()" + getMeasuredHeight()
                    + ",getMeasuredWidth()" + getMeasuredWidth() + ",class=" + this);
        }
    }

    /**
     * Wires each CurveUnit to this view, its context, the root as parent and the shared handler;
     * containers get this view as tech listener only on pages where
     * CurveResources.isKlinePage(rid) holds.
     */
    private void bindCurveUnits() {
        for (ChartComponent component : curveRootView.getComponents()) {
            if (component instanceof CurveUnit) {
                CurveUnit unit = ((CurveUnit) component);
                unit.setContext(getContext());
                unit.setParentUnit(curveRootView);
                unit.setDrawListener(this);
                unit.setCurveSurfaceView(this);
                unit.setHandler(handler);
                if (component instanceof CurveContainer && CurveResources.isKlinePage(rid)) {
                    ((CurveContainer) component).setTechChangeListener(this);
                }
            }
        }
    }

    /**
     * Reverses bindCurveUnits for the draw listener, handler and tech listener only; because clear
     * ends with this call, units stay unbound until the next notifyCurveCtrlInitComplete.
     */
    private void unbindCurveUnits() {
        for (ChartComponent component : curveRootView.getComponents()) {
            if (component instanceof CurveUnit) {
                ((CurveUnit) component).clearDrawListener();
                ((CurveUnit) component).setHandler(null);
                if (component instanceof CurveContainer) {
                    ((CurveContainer) component).clearTechChangeListener();
                }
            }
        }
    }

    /**
     * Units are told about the cursor state first, then the optional outside listener.
     */
    public void notifyCursorVisible(boolean visible) {
        for (ChartComponent component : curveRootView.getComponents()) {
            if (component instanceof CurveUnit) {
                ((CurveUnit) component).onCursorVisible(visible);
            }
        }
        if (cursorVisibleListener != null) {
            cursorVisibleListener.onCursorVisible(visible);
        }
    }

    /**
     * Null events are dropped before they reach the root.
     */
    private void dispatchTouchToRoot(MotionEvent event) {
        if (event != null) {
            curveRootView.dispatchTouch(event);
        }
    }

    /**
     * Resets the root's touch tracking at offset (0, 0); clear and onRemove call it before
     * releasing units.
     */
    private void resetRootTouch() {
        curveRootView.resetTouch(0, 0);
    }

    /**
     * 计算两个点之间的距离
     */
    private float getPointerDistance(MotionEvent event) {
        // Returns 0 when there are fewer than two pointers, and moveAction treats 0 as no pinch.
        // Example: pointers at (0,0) and (30,40) give 50.
        float distance = 0;
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(x * x + y * y);
        }
        return distance;
    }

    /**
     * 处理曲线区域点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true so the rest of the gesture keeps coming to this view; the
        // action is masked below so pointer-index bits do not hide the pointer-down and pointer-up
        // cases.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        Logger.debug("curveview", "curveview_CurveSurface_onTouch:" + "x=" + x + ",y=" + y);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                scrollState = false;
                // A long-press message is queued 500 ms ahead; any pointer change, lift or cancel
                // before then removes it.
                handler.sendEmptyMessageDelayed(WHAT_LONG_PRESS, LONG_PRESS_TIMEOUT);
                dispatchTouchToRoot(event);
            }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger turns the gesture into a pinch: the pending long press and
                // button animation are cancelled and the starting finger distance becomes the zoom
                // baseline.
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                multiTouch = true;
                scrollState = false;
                try {
                    if (event.getPointerCount() >= 2) {
                        pointerDistance = getPointerDistance(event);
                    }
                } catch (Exception e) {
                    Logger.error("AM_CURVE", "curveview_onTouch():error msg=" + e.getMessage());
                }
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                // The root sees the move first, and downX and downY are refreshed only afterwards,
                // so code reached during the dispatch still sees the previous event's point.
                dispatchTouchToRoot(event);
                downX = x;
                downY = y;
            }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                // Leaving multi-touch drops any partial scroll, so the next drag starts its step
                // count from zero.
                multiTouch = false;
                scrollRemainder = 0;
            }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The end of a gesture removes every pending gesture message, including a cursor
                // message queued by moveAction, and resets the gesture flags after the root has
                // seen the event.
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                handler.removeMessages(WHAT_SET_CURSOR_VISIBILITY);
                multiTouch = false;
                scrollRemainder = 0;
                dispatchTouchToRoot(event);
                scrollState = false;
                longPressState = false;
            }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Turns a single event into chart commands: a down queues a cursor-visibility message, a move
     * becomes scroll, pinch zoom or cursor tracking, and other actions do nothing because
     * getAction is compared unmasked.
     */
    public void moveAction(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Message msg = Message.obtain();
            msg.arg1 = 0;
            msg.what = WHAT_SET_CURSOR_VISIBILITY;
            if (!cursorVisible) {
                // 十字光标不显示情况下,消息延迟200毫秒
                handler.sendMessageDelayed(msg, SHOW_CURSOR_TIME);
            } else {
                // 十字光标显示情况下,消息延迟100毫秒
                handler.sendMessageDelayed(msg, 100L);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Both the current point and the previous point must fall inside the first
            // non-container unit's scale area, otherwise the move is ignored.
            if (!hitTest(x, y)) {
                return;
            }
            if (!hitTest(downX, downY)) {
                return;
            }
            // Drag detection runs only on pages where isKlinePage holds and not during a long
            // press; once scrollState is set it stays set until the gesture ends.
            if (!scrollState && !longPressState && CurveResources.isKlinePage(rid)) {
                // 判断移动距离是否超过touchSlop
                float disX = downX - x;
                float disY = downY - y;
                // Squared distance from the previous point is compared with the squared slop.
                // Example with touchSlopSquare 64: a 5 px and 7 px move gives 25 + 49 = 74, which
                // starts scrolling.
                float dis = disX * disX + disY * disY;
                if (dis >= touchSlopSquare) {
                    scrollState = true;
                }
            }
            // Scrolling needs one finger and a hidden cursor; the distance is previous minus
            // current, so a finger moving left gives a positive distanceX.
            if (!multiTouch && !cursorVisible && scrollState
                    && CurveResources.isKlinePage(rid)) {
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                handler.removeMessages(WHAT_SET_CURSOR_VISIBILITY);
                // 左右移动曲线
                doCurveScroll(downX - x, downY - y);
            } else if (multiTouch && CurveResources.isKlinePage(rid)) {
                // Pinch zoom needs component 0 to be a CurveLayout and a non-zero distance between
                // two pointers.
                handler.removeMessages(WHAT_LONG_PRESS);
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                handler.removeMessages(WHAT_SET_CURSOR_VISIBILITY);
                // 伸缩曲线
                CurveLayout curveLayout = getKlineUnit();
                if (curveLayout == null) {
                    return;
                }
                float distance = getPointerDistance(event);
                if (distance > 0) {
                    float stretchDistance = distance - pointerDistance;
                    // A spread of more than 40 px beyond the baseline zooms in one step, and the
                    // baseline moves to 20 px past the current distance. Example: baseline 100 and
                    // distance 145 zoom in and set 165, so the next zoom-in needs more than 205,
                    // while closing under 125 zooms out.
                    if (stretchDistance > 40) {
                        pointerDistance = distance + 20;
                        // The baseline moves even at the upper limit, but zoomIndex only rises
                        // while it is below getMaxZoomIndex() - 1.
                        if (zoomIndex < CurveUtils.getMaxZoomIndex() - 1) {
                            zoomIndex++;
                            // 每缩放一次,起始位置改变
                            int startPos = getCurrentWindowPos() * CurveUtils.getZoomScale(zoomIndex - 1)
                                    / CurveUtils.getZoomScale(zoomIndex);
                            // The window start is rescaled by old scale over new scale with
                            // integer division, then clamped by the layout. Example: if the old
                            // scale were 8 and the new 10, a start of 100 becomes 800 / 10 = 80.
                            currentWindowPos = curveLayout.clampDrawStart(curveLayout.getCurveObject(), startPos);
                            // Event 7 goes out for a zoom-in step and event 8 for a zoom-out step,
                            // both with dispatch code 11, like the scroll events.
                            CurveEvent curveEvent = new CurveEvent(7);
                            CurveCtrlManager.getInstance().dispatchEvent(curveKey, 11, curveEvent);
                        }
                    } else if (stretchDistance < -40) {
                        // Mirror of the zoom-in case: squeezing more than 40 px below the baseline
                        // zooms out, and the baseline moves to 20 px below the current distance.
                        pointerDistance = distance - 20;
                        // zoomIndex stops at 0; the baseline still moves.
                        if (zoomIndex > 0) {
                            zoomIndex--;
                            // 每缩放一次,起始位置改变
                            int startPos = getCurrentWindowPos() * CurveUtils.getZoomScale(zoomIndex + 1)
                                    / CurveUtils.getZoomScale(zoomIndex);
                            currentWindowPos = curveLayout.clampDrawStart(curveLayout.getCurveObject(), startPos);
                            CurveEvent curveEvent = new CurveEvent(8);
                            CurveCtrlManager.getInstance().dispatchEvent(curveKey, 11, curveEvent);
                        }
                    }
                }
            } else if (!multiTouch && longPressState) {
                // With one finger during a long press, the move drags the cursor: event 6 carries
                // the current point as cursorX and cursorY on dispatch code 6.
                handler.removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                CurveEvent curveEvent = new CurveEvent(6);
                curveEvent.putFloat("cursorX", x);
                curveEvent.putFloat("cursorY", y);
                CurveCtrlManager.getInstance().dispatchEvent(curveKey, 6, curveEvent);
            }
        }
    }

    /**
     * 初始化指数切换控制条
     */
    public void initIndexButtonBar() {
        // Requires the parent to be a ViewGroup; the bar is looked up among the parent's
        // descendants and reports selection changes back to this view.
        indexButtonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.main_index_buttonbar);
        if (indexButtonBar != null) {
            indexButtonBar.setSelectedChangeListener(this);
        }
    }

    /**
     * 初始化主图指标栏
     */
    public void initToolBar() {
        // Both tool views are optional, and only the ones found receive the period and tech values
        // later.
        ViewGroup rootView = (ViewGroup) getParent();
        peroidTechL2Buttons = (PeroidTechL2ButtonList) rootView.findViewById(R.id.index_menu_listview);
        klineVerticalToolBar = (KlineVerticalToolBar) rootView.findViewById(R.id.kline_button_root);
        CurveCtrlManager manager = CurveCtrlManager.getInstance();
        // The manager's map is keyed first by rid, then by 1; the list under key 1 feeds both
        // menus.
        HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> ridMap = manager.getRidMap();
        if (ridMap != null) {
            HashMap<Integer, ArrayList<Integer>> techsMap = ridMap.get(rid);
            if (techsMap != null) {
                ArrayList<Integer> techList = techsMap.get(1);
                // filterTechIds edits the list stored inside the manager's map, so a removal also
                // shows up in later reads of that map.
                filterTechIds(techList);
                setPeroidTechL2Values(techList);
            }
        }
    }

    /**
     * <pre>
     *     大屏时将7102从技术指标列表中移除
     * </pre>
     */
    private void filterTechIds(ArrayList<Integer> techList) {
        // Removal also requires a vertical-weight rid, and the loop stops at the first match, so a
        // repeated id would remain.
        if (techList != null && HexinUtils.isBigScreen()) {
            if (CurveResources.isVerticalWeightRid(rid)) {
                for (int i = 0; i < techList.size(); i++) {
                    if (techList.get(i) == 7102) {
                        techList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 根据技术列表初始化周期和技术按钮
     */
    public void setPeroidTechL2Values(List<Integer> techList) {
        // A null or empty tech list, or a missing tech table (getMenuList returns null), leaves
        // both tool views untouched.
        if (techList == null || techList.isEmpty()) {
            return;
        }
        ArrayList<FieldInfo> menuList = getMenuList(techList);
        if (menuList == null) {
            return;
        }
        // 0 means no cached period was available. Example: a cached period of 5 with techList [1,
        // 2, 3] is not in the list, so periodIndex falls back to 1.
        int periodIndex = getPeriodFromManager();
        if (periodIndex == 0 || techList.indexOf(periodIndex) == -1) {
            // 缓存值无效时默认取指标列表中第一个值
            periodIndex = techList.get(0);
        }
        if (peroidTechL2Buttons != null) {
            peroidTechL2Buttons.setValue(periodIndex, getDefaultPeriod(), techList, menuList);
            peroidTechL2Buttons.setOnPeroidTechL2ButtonListListener(this);
        }

        if (klineVerticalToolBar != null) {
            klineVerticalToolBar.setOnPeroidTechL2ButtonListListener(this);
            klineVerticalToolBar.setValue(periodIndex, getDefaultPeriod(), techList, menuList);
        }
    }

    /**
     * 调整竖屏权重
     */
    private void adjustVerticalWeight() {
        // Only adjust-weight rids are changed, and a remeasure follows only when
        // changeVerticalWeight reports that weights were changed.
        if (CurveResources.isAdjustWeightRid(rid)) {
            boolean needLayRequest = changeVerticalWeight();
            if (needLayRequest) {
                forceMeasure();
            }
        }
    }

    /**
     * 获取菜单列表
     *
     * @param techList 技术指标列表
     * @return 菜单列表
     */
    public ArrayList getMenuList(List<Integer> techList) {
        // Each id found in the tech table becomes a FieldInfo with its name and id; ids without a
        // TechItem are skipped, so the menu can be shorter than techList and indexes need not line
        // up. A missing table returns null rather than an empty list.
        ArrayList menuList = new ArrayList<FieldInfo>();
        HashMap<Integer, TechItem> techMap = TechDataManager.getInstance().getTechsById();
        if (techMap != null) {
            int listSize = techList.size();
            for (int i = 0; i < listSize; i++) {
                int techIdentifier = techList.get(i);
                TechItem techItem = techMap.get(techIdentifier);
                if (techItem != null) {
                    FieldInfo field = new FieldInfo(0, techItem.getName(), null, 4, 0, techIdentifier, 0);
                    menuList.add(field);
                }
            }
        } else {
            menuList = null;
        }
        return menuList;
    }

    private int getPeriodFromManager() {
        // Returns 0 when the runtime manager or its period config is absent.
        int periodIndex = 0;
        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (mRuntimeDataManager != null) {
            PeriodConfig periodConfig = mRuntimeDataManager.getPeriodConfig();
            if (periodConfig != null) {
                periodIndex = periodConfig.getCurrentPeriod();
            }
        }
        return periodIndex;
    }

    private int getDefaultPeriod() {
        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();

        // The default period is 5 when there is no runtime manager; otherwise the config's default
        // is used.
        int defp = 5;
        if (mRuntimeDataManager != null) {
            defp = mRuntimeDataManager.getPeriodConfig().getDefaultPeriod();
        }
        return defp;

    }

    /**
     * 周期或者技术样本改变的回调方法
     */
    @Override
    public void onPeroidOrTechChanage(int type, int identifier) {
        // Each case accepts a bare code (1 for period, 2 for tech) as well as the matching button
        // resource ids.
        switch (type) {
            // 周期切换
            case 1:
            case R.id.period_switch_button:
                List<ChartComponent> units = curveRootView.getComponents();
                CurveUnit unit;
                // 遍历曲线区域
                for (ChartComponent component : units) {
                    if (component instanceof CurveUnit) {
                        unit = ((CurveUnit) component);
                        // Every unit gets the new period before the manager is notified under
                        // curveKey; the switch is then reported with the period's name.
                        unit.setPeriod(identifier);
                    }
                }
                Logger.info("AM_CURVE", "curveview_onPeroidOrTechChanage():period=" + identifier);
                CurveCtrlManager.getInstance().notifyPeriod(curveKey, identifier);
            {// 统计周期切换
                BehaviorReporter.reportValues("PeriodSwitchAction", "period",
                        BehaviorReporter.getPeriodName(identifier));
            }
                break;
            case 2:
            case R.id.tech_switch_button:
            case R.id.tech_switch_button2:
                changeTech(identifier);
                break;
            default:
                break;
        }
    }

    /**
     * 指标切换
     *
     * @param techIdentifier 指标标志
     */
    public void changeTech(int techIdentifier) {
        // Only containers that are not detached switch tech; other units keep theirs.
        List<ChartComponent> units = curveRootView.getComponents();
        for (ChartComponent component : units) {
            if (component instanceof CurveContainer && !((CurveContainer) component).isDetached()) {
                ((CurveContainer) component).changeTechById(techIdentifier);
            }
        }
    }

    /**
     * 技术指标改变,更新按钮focus
     */
    @Override
    public void onTechChange(int techIdtentifier) {
        // Keeps both tool views in step with the tech on screen: the list moves its focus and the
        // vertical bar updates its text.
        if (peroidTechL2Buttons != null) {
            peroidTechL2Buttons.setTechButtonFocus(techIdtentifier);
            Logger.error("Tech","curveview_onTechChange():setTechButtonFocus()");
        }
        if (klineVerticalToolBar != null) {
            // 传值
            klineVerticalToolBar.setShowText(techIdtentifier);
        }
    }

    /**
     * @param techIdentifier 技术指标标志
     * @return -1:unknown; 0:大家指标; 1:港股技术; 2:复权; 3:厂商指标
     */
    private int getTechCategory(int techIdentifier) {
        // 大家指标 id区间 6022--6028 && 6604--6610
        // 港股 id区间 6600--6603
        // 复权指标 {6089,6090}
        // 厂商指标 id区间6045--6052 && 6059--6067 && {6080}
        return (techIdentifier >= 6022 && techIdentifier <= 6028) ||
                (techIdentifier >= 6604 && techIdentifier <= 6610) ? 0 : (techIdentifier >= 6600 && techIdentifier <= 6603) ? 1 :
                (techIdentifier == 6089 || techIdentifier == 6090) ? 2 : (techIdentifier >= 6045 && techIdentifier <= 6052) ||
                        (techIdentifier >= 6059 && techIdentifier <= 6067) || techIdentifier == 6080 ? 3 : -1;
    }
    
    /**
     * Left empty; selection changes are acted on in onSelectedIdChange.
     */
    @Override
    public void onSelectedChange(int primaryIndex, int selectedIndex) {
    }

    /**
     * 选中按钮改变,更新请求
     */
    @Override
    public void onSelectedIdChange(int id) {
        // The id argument is not used; the selected button's id is classified by getTechCategory,
        // so 6601 gives 1 and 6025 gives 0. Only category 1 switches the stock: the button's
        // command value becomes a new StockInfo, the curve is re-requested and the change listener
        // receives the code.
        if (indexButtonBar != null) {
            // 切换单个指数
            int type = getTechCategory(indexButtonBar.getButtonId(indexButtonBar.getSelectedIndex()));
            if (type == 1) {
                String code = indexButtonBar.getCommandValue(indexButtonBar.getSelectedIndex());
                stockInfo = new StockInfo(null,code);
                request();
                if (stockInfoChangeListener != null) {
                    stockInfoChangeListener.stockInfoChanged(code);
                }
            }
        }
    }

    /**
     * 通知控制器重新准备并加载曲线
     */
    public void notifyRequest() {
        // Uses the controller stored by onForeground; with none stored, nothing is prepared or
        // loaded.
        if (curveCtrl != null) {
            curveCtrl.prepareCurve(curveKey);
            curveCtrl.loadCurve(curveKey);
        }
    }

    /**
     * 通知控制器已起始化完成
     *
     * @param key             唯一值
     * @param ctrl            数据请求控制器
     * @param needListenerReg 是否需要监听器注册
     */
    @Override
    public void notifyCurveCtrlInitComplete(String key, CurveCtrl ctrl, boolean needListenerReg) {
        // The key is stored first because request, the gesture dispatches and the release calls
        // all go through curveKey.
        curveKey = key;
        // 1.绑定IndexChooseButtonBar，设置buttonbar监听器
        initIndexButtonBar();
        // 2.初始化指标栏
        initToolBar();
        // 3.调整竖屏权重
        adjustVerticalWeight();
        // 4.绑定unit
        bindCurveUnits();
        // When needListenerReg is false, units keep whatever stock binding they had and no
        // listener is added, but binding to this view, the scale refresh and the load still run.
        if (needListenerReg) {
            // 5.绑定curveCtrl
            attachCurveCtrl(key, ctrl);
            // 注册监听
            ctrl.addListener(key, curveCtrlListener);
        }
        notifyUnitsInit();
        // An empty draw-count map triggers a size pass here instead of waiting for the next
        // onMeasure.
        if (drawCountMap.size() <= 0) {
            forceMeasure();
        }
        // Loading goes through the ctrl argument, not through the curveCtrl field, which only
        // onForeground sets.
        ctrl.prepareCurve(curveKey);
        ctrl.loadCurve(key);
        Logger.info(TAG,
                "curveview_notifyCurveCtrlInitComplete_notifyRequestSend:" + "RID=" + rid);
    }

    private void attachCurveCtrl(String key, CurveCtrl ctrl) {
        List<ChartComponent> units = curveRootView.getComponents();
        CurveUnit unit;
        for (ChartComponent component : units) {
            if (component instanceof CurveUnit) {
                unit = ((CurveUnit) component);
                // Each unit is bound to the key and controller; Container components also get the
                // head view, if one was set through setFenshiHeadView before this call.
                unit.bindStock(key, ctrl);
                if (component instanceof Container && fenshiHeadView != null) {
                    ((Container) component).setHeadView(fenshiHeadView);
                }
            }
        }
    }

    private void notifyUnitsInit() {
        List<ChartComponent> units = curveRootView.getComponents();
        CurveUnit unit;
        for (ChartComponent component : units) {
            if (component instanceof CurveUnit) {
                unit = ((CurveUnit) component);
                // Each unit refreshes its scale and tech after binding and before the first load.
                unit.refreshScaleTech();
            }
        }
    }

    @Override
    public void notifyDraw() {
        Logger.debug(TAG, "curveview_notifyDraw");
        // invalidate only schedules onDraw; notifyDraw, onNotifyDraw and onNotifyDrawNow behave
        // the same.
        invalidate();
    }

    @Override
    public void onNotifyDraw() {
        Logger.debug(TAG, "curveview_onNotifyDraw");
        invalidate();
    }

    public void onNotifyDrawNow() {
        Logger.debug(TAG, "curveview_onNotifyDrawNow");
        invalidate();
    }

    /**
     * 请求曲线
     */
    public void request() {
        // Needs curveKey from notifyCurveCtrlInitComplete; requests made before that are dropped.
        if (curveKey == null) {
            return;
        }
        List<ChartComponent> units = curveRootView.getComponents();
        CurveUnit unit;
        for (ChartComponent component : units) {
            // The stock is pushed to every unit only when one is set, but the manager loads under
            // the key either way.
            if (component instanceof CurveUnit && stockInfo != null) {
                unit = ((CurveUnit) component);
                unit.onStockInfo(stockInfo);
            }
        }
        CurveCtrlManager.getInstance().loadCurve(curveKey);
    }

    /**
     * 请求
     *
     * @param stockInfo 标的物
     */
    public void request(StockInfo stockInfo) {
        // A StockInfo without a type is rejected and the previous stock is kept.
        if (stockInfo == null || stockInfo.type == null) {
            return;
        }
        this.stockInfo = stockInfo;
        request();
    }

    /**
     * Returns the first CurveLayout's model or null; doCurveScroll refuses to scroll without one.
     */
    private CurveGraphModel getGraphModel() {
        List<ChartComponent> components = curveRootView.getComponents();
        for (ChartComponent component : components) {
            if (component instanceof CurveLayout) {
                return ((CurveLayout) component).getGraphModel();
            }
        }
        return null;
    }

    /**
     * x,y点对应区域是否有unit
     *
     * @param x x坐标
     * @param y y坐标
     * @return true表示有可能点击到了unit
     */
    private boolean hitTest(float x, float y) {
        // Negative coordinates miss at once; otherwise the first unit that is not a CurveContainer
        // decides through its scale manager, and with no such unit nothing is hit.
        if (x < 0 || y < 0) {
            return false;
        }
        CursorComponent ctrl = getNonTechUnitCtrl();
        boolean hit = false;
        if (ctrl != null) {
            hit = ctrl.hitTest(x, y);
        } else {
            hit = false;
        }

        return hit;
    }

    /**
     * 获取KLineUnit
     */
    private CurveLayout getKlineUnit() {
        // Only component 0 is checked, so a CurveLayout at another index is not returned.
        CurveUnit unit = getCurveUnit(0);
        if (unit instanceof CurveLayout) {
            return (CurveLayout) unit;
        }
        return null;
    }

    public CurveUnit getCurveUnit(int unitIndex) {
        // Out-of-range indexes and components that are not CurveUnits give null.
        if (unitIndex >= 0 && unitIndex < curveRootView.getComponentCount()) {
            ChartComponent component = curveRootView.getComponents().get(unitIndex);
            if (component instanceof CurveUnit) {
                return (CurveUnit) component;
            }
        }

        return null;
    }

    /**
     * 获取第一个非技术unit的CursorComponent
     *
     * @return 没有返回null
     */
    private CursorComponent getNonTechUnitCtrl() {
        List<ChartComponent> units = curveRootView.getComponents();
        for (ChartComponent component : units) {
            // Containers are skipped, so the scale manager comes from the first plain CurveUnit.
            if (component instanceof CurveUnit && !(component instanceof CurveContainer)) {
                return ((CurveUnit) component).getScaleManager();
            }
        }
        return null;
    }

    /**
     * 左右滑动
     *
     * @param distanceX X滑动区域大小
     * @param distancey Y滑动区域大小
     */
    public void doCurveScroll(float distanceX, float distancey) {
        CurveGraphModel graphModel = getGraphModel();
        CurveLayout klineUnit = getKlineUnit();
        if (graphModel != null && klineUnit != null) {
            // Movement accumulates so drags shorter than one step are not lost; count is the
            // number of whole zoomScale-pixel steps in the remainder.
            scrollRemainder += distanceX;
            int zoomScale = CurveUtils.getZoomScale(zoomIndex);
            int count = (int) (Math.abs(scrollRemainder) / zoomScale);
            // Whole steps are taken off and the sign is kept. Example with zoomScale 10: remainder
            // 0 plus distanceX 23 gives 23, count 2, remainder 3; then distanceX -15 gives -12,
            // count 1, remainder -2.
            scrollRemainder -= (zoomScale * (int) (scrollRemainder / zoomScale));
            // Direction follows this event's distanceX, not the remainder: positive sends event 10
            // and negative event 9, each with the step count as value on dispatch code 11, and
            // zero steps send nothing. In the example above, 2 steps go out as event 10, then 1
            // step as event 9.
            if (distanceX > 0 && count > 0) {
                CurveEvent event = new CurveEvent(10);
                event.value = count;
                CurveCtrlManager.getInstance().dispatchEvent(curveKey, 11,
                        event);
            } else if (distanceX < 0 && count > 0) {
                CurveEvent event = new CurveEvent(9);
                event.value = count;
                CurveCtrlManager.getInstance().dispatchEvent(curveKey, 11,
                        event);
            }
        } else {
            Logger.error("AM_CURVE",
                    "curveview onScroll() terminal, unreasonable,for graphModel=" + graphModel + ", klineUnit="
                            + klineUnit);
        }
    }

    /**
     * 强制刷新尺寸
     */
    public void forceMeasure() {
        // Errors raised while laying out the tree are logged and not rethrown, so onMeasure and
        // the init sequence carry on.
        try {
            // A zero width or height leaves the tree's size as it was; otherwise the root is
            // resized, updated and its offset reset, in that order.
            if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
                curveRootView.setSize(getMeasuredWidth(), getMeasuredHeight());
                curveRootView.update();
                curveRootView.setOffset(0, 0);
            }
            Logger.debug("curveview", "curveviewforceMeasure:ok");
        } catch (Exception e) {
            Logger.error("curveview", "curveviewforceMeasure:measure error!" + e.getMessage());
        }
    }

    /**
     * 打开指数K线（滑屏），代码为空时使用默认代码
     */
    public void openSlide(String code) {
        // A null or empty code falls back to the built-in default code.
        if (code == null || "".equals(code)) {
            code = "1A0001";
        }
        stockInfo = new StockInfo(null,code);
        // onPageFinishInflate is empty in this class; onForeground then attaches the controller
        // and starts stay timing before the matching index button gets focus.
        onPageFinishInflate();
        onForeground();
        selectIndexButton(code);

    }

    private void selectIndexButton(String cmd) {
        if (indexButtonBar != null) {
            // The bar's theme and views are set up before the lookup; a code with no button (-1)
            // leaves the focus unchanged.
            indexButtonBar.initThemeAndView();
            int index = indexButtonBar.getIndexWithCommandValue(cmd);
            if (index != -1) {
                indexButtonBar.setButtonFocus(index);
            }
        }
    }

    /**
     * 获取当前最新价
     *
     * @return 当前最新价，K线unit为空时返回0
     */
    public double getCurrentNewPrice() {
        CurveLayout kLineUnit = getKlineUnit();
        if (kLineUnit != null) {
            return kLineUnit.getCurrentPrice();
        }

        return 0.0;
    }

    /**
     * 获取昨收价
     *
     * @return 昨收价，K线unit为空时返回0
     */
    public double getZSPrice() {
        CurveLayout kLineUnit = getKlineUnit();
        if (kLineUnit != null) {
            return kLineUnit.getZsPrice();
        }

        return 0.0;
    }

    @Override
    public void onRemove() {
        // 释放曲线资源
        resetRootTouch();
        // Releasing the curve needs the controller stored by onForeground; clear then releases and
        // unbinds the units.
        if (curveCtrl != null) {
            curveCtrl.releaseCurve(curveKey, this);
        }
        clear();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {
        // Going to background turns needLoop off, pauses the index bar, posts the cursor message
        // with arg1 4 after 500 ms and reports stay time, which sets paused.
        needLoop = false;

        if (indexButtonBar != null) {
            indexButtonBar.onBackground();
        }
        Message msg = Message.obtain();
        msg.what = WHAT_SET_CURSOR_VISIBILITY;
        msg.arg1 = 4;
        handler.sendMessageDelayed(msg, DISMISS_CURSOR_TIME);

        reportStayDuration();
    }

    /**
     * Resumes every unit; onActivity calls this right after clear.
     */
    private void resumeUnits() {
        List<ChartComponent> units = curveRootView.getComponents();
        for (ChartComponent component : units) {
            if (component instanceof CurveUnit) {
                ((CurveUnit) component).resume();
            }
        }
    }

    public int OnNotifyProcess(String protocal) {
        return 0;
    }

    @Override
    public void onForeground() {
        // The manager singleton is fetched once and kept; attachView runs on every return to
        // foreground.
        if (curveCtrl == null) {
            curveCtrl = CurveCtrlManager.getInstance();
        }

        curveCtrl.attachView(this);

        if (indexButtonBar != null) {
            indexButtonBar.onForeground();
        }

        // Stay timing restarts here, and reportStayDuration measures from this timestamp.
        paused = false;
        // 回到前台的时间
        lastForegroundTime = System.currentTimeMillis();
    }


    @Override
    public void onActivity() {
        // Units are released and unbound, then resumed; double-tech weights are restored with a
        // remeasure, the curve is released, and stay time is reported unless it already was.
        clear();
        resumeUnits();
        if (resetVerticalWeight()) {
            forceMeasure();
        }

        if (curveCtrl != null) {
            curveCtrl.releaseCurve(curveKey, this);
        }

        // reportStayDuration sets paused, so after onBackground this check avoids a second report
        // for the same visit.
        if (!paused) {
            reportStayDuration();
        }
    }

    /**
     * 清空k线
     */
    public void clear() {
        // Touch state is reset before units release their data, and invalidate is called before
        // unbindCurveUnits removes the units' draw listeners and handler.
        resetRootTouch();
        List<ChartComponent> units = curveRootView.getComponents();
        CurveUnit unit;
        for (ChartComponent component : units) {
            if (component instanceof CurveUnit) {
                unit = ((CurveUnit) component);
                unit.release();
            }
        }
        notifyDraw();
        unbindCurveUnits();
    }

    /**
     * @return 是否是双技术模式
     */
    public boolean isDoubleTechMode() {
        // Double-tech mode is recognised only by the tree having exactly three components.
        return curveRootView.getComponentCount() == 3;
    }

    /**
     * <pre>
     *     重置节点权重
     * </pre>
     */
    public boolean resetVerticalWeight() {
        // Acts only for vertical-weight rids in double-tech mode with a double-weight array
        // configured; unit i gets verticalWeightsDouble[i], so that array needs at least three
        // entries, and the second unit becomes visible again. true tells callers to remeasure.
        if (CurveResources.isVerticalWeightRid(rid)) {
            int count = curveRootView.getComponentCount();
            if (isDoubleTechMode() && CurveResources.verticalWeightsDouble != null) {
                for (int index = 0; index < count; index++) {
                    final CurveUnit curveUnit = getCurveUnit(index);
                    if (curveUnit != null) {
                        curveUnit.getLayoutParams().weight = CurveResources.verticalWeightsDouble[index];
                    }
                }
                // 恢复第二个节点
                final CurveUnit curveUnit = getCurveUnit(1);
                if (curveUnit != null) {
                    curveUnit.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * <pre>
     *     调整分时k线节点权重
     * </pre>
     */
    public boolean changeVerticalWeight() {
        // 调整权重并隐藏第二个节点
        if (CurveResources.isVerticalWeightRid(rid)) {
            final int count = curveRootView.getComponentCount();
            if (isDoubleTechMode()) {
                // Three weights: the first and third come from verticalWeights and the middle unit
                // gets 0. Example: verticalWeights {3, 1} gives {3, 0, 1}.
                int[] weights = new int[]{CurveResources.verticalWeights[0], 0, CurveResources.verticalWeights[1]};
                for (int index = 0; index < count; ++index) {
                    final CurveUnit curveUnit = getCurveUnit(index);
                    if (curveUnit != null) {
                        curveUnit.getLayoutParams().weight = weights[index];
                    }
                }

                final CurveUnit curveUnit = getCurveUnit(1);
                if (curveUnit != null) {
                    // The second unit is hidden as well as given weight 0; resetVerticalWeight
                    // reverses both.
                    curveUnit.setVisibility(View.GONE);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 准备k线图
     */
    @Override
    public void parseRuntimeParam(ActionItem param) {
        // Runtime parameter id 1 carries a plain StockInfo, 21 a SortedStockInfo and 30 an
        // ActionParam; any other id is ignored. Stock changes clear the chart before the new stock
        // is stored.
        int id = param.getId();
        if (id == 1) {
            clear();
            stockInfo = (StockInfo) param.getPayload();
        } else if (id == 21) {
            clear();
            // The sorted stock becomes the current stock, and its sort value is passed to every
            // container.
            stockInfo = (SortedStockInfo) param.getPayload();
            // 设置排名排序值
            setTechStockInfoToUnit((SortedStockInfo) stockInfo);
        } else if (id == 30) {
            ActionParam actionParam = (ActionParam) param.getPayload();
            // The action id is classified by getTechCategory; category 2 (ids 6089 and 6090)
            // triggers a refresh using getCFQStatus of the action's int value and the model of the
            // first CurveLayout.
            int isTechCmd = getTechCategory(actionParam.getId());
            int actionCode = actionParam.getId();
            if (isTechCmd == 2) {
                // 复权
                CurveCtrlManager.getInstance().requestCfqRefresh(curveKey, getCFQStatus(actionParam.getIntValue()),
                        getCurveDataGraphModelFromKlineUnit());
            }
            // Action ids 6043 and 6085 send the same request, carrying the first container's
            // getTechDataCount value, or -1 when there is no container.
            if (actionCode == 6043) {
                ActionRequest2 innerReq =
                        new ActionRequest2(1, 1724, false);
                innerReq.setParam(new FrameActionBase(0, getTechFromTechUnit()));
                MiddlewareProxy.executorAction(innerReq);
            } else if (actionCode == 6085) {
                ActionRequest2 innerReq =
                        new ActionRequest2(1, 1724, false);

                innerReq.setParam(new FrameActionBase(0, getTechFromTechUnit()));
                MiddlewareProxy.executorAction(innerReq);
            }
        }
    }

    /**
     * 将复权参数转换为曲线刷新类型
     */
    public int getCFQStatus(int techValue) {
        // Example: 272 maps to 0, 274 to 1, and any other value to 10.
        int cfqStatus = 10;
        switch (techValue) {
            case 272:
                cfqStatus = 0;
                break;
            case 274:
                cfqStatus = 1;
                break;

            default:
                break;

        }
        return cfqStatus;
    }

    /**
     * <pre>
     *     给unit设置股票信息
     * </pre>
     * @param sortedStockInfo 股票信息
     */
    public void setTechStockInfoToUnit(SortedStockInfo sortedStockInfo) {
        // Null is ignored; only CurveContainer components receive the sort value.
        if (sortedStockInfo == null) {
            return;
        }
        List<ChartComponent> units = curveRootView.getComponents();
        for (ChartComponent component : units) {
            if (component instanceof CurveContainer) {
                ((CurveContainer) component).setStockSortValue(sortedStockInfo.getSortValue());
            }
        }
    }

    /**
     * 从K线unit获取数据模型
     */
    public CurveGraphModel getCurveDataGraphModelFromKlineUnit() {
        List<ChartComponent> units = curveRootView.getComponents();
        for (ChartComponent component : units) {
            if (component instanceof CurveLayout) {
                return ((CurveLayout) component).getGraphModel();
            }
        }
        return null;
    }

    /**
     * 查询技术指标
     */
    public int getTechFromTechUnit() {
        // Returns the first container's getTechDataCount, or -1 when the tree has no container.
        List<ChartComponent> units = curveRootView.getComponents();
        for (ChartComponent component : units) {
            if (component instanceof CurveContainer) {
                return ((CurveContainer) component).getTechDataCount();
            }
        }
        return -1;
    }

    /**
     * 保存曲线实际绘制个数
     */
    public void saveDrawCount(int position, int drawCount) {
        // Negative positions and non-positive counts are ignored, so every stored count is
        // positive.
        if (position < 0 || drawCount <= 0) {
            return;
        }
        drawCountMap.put(position, drawCount);
    }

    /**
     * 获取曲线实际绘制个数
     *
     * @param position position
     * @return 绘制个数
     */
    public int getDrawCount(int position) {
        // A position that was never saved returns 0, the SparseIntArray default.
        return drawCountMap.get(position);
    }

    public List getAxisPosList() {
        return axisPosList;
    }

    public void addAxisPos(int[] xpos) {
        if (xpos != null) {
            axisPosList.add(xpos);
        }
    }

    public void clearAxisPosList() {
        axisPosList.clear();
    }

    public boolean isInLongPressState() {
        return longPressState;
    }

    /**
     * 是否处于移动状态
     */
    public boolean isScrollState() {
        return scrollState;
    }

    /**
     * 更新请求时间
     */
    public void updateRequestTime() {
        if (refreshView != null) {
            refreshView.updateRequestTime();
        }
    }

    public int getZoomIndex() {
        return zoomIndex;
    }

    public void setZoomIndex(int zoomIndex) {
        this.zoomIndex = zoomIndex;
    }

    public StockInfoChangeListener getStockInfoChangeListener() {
        return stockInfoChangeListener;
    }

    public void setStockInfoChangeListener(StockInfoChangeListener stockInfoChangeListener) {
        this.stockInfoChangeListener = stockInfoChangeListener;
    }

    public boolean isCursorVisible() {
        return cursorVisible;
    }

    public void setCursorVisible(boolean cursorVisible) {
        this.cursorVisible = cursorVisible;
    }

    public boolean isLastCursorVisible() {
        return lastCursorVisible;
    }

    public void setLastCursorVisible(boolean lastCursorVisible) {
        this.lastCursorVisible = lastCursorVisible;
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    /**
     * 添加对刷新按钮的引用
     */
    public void addRefreshViewReference(FenshiRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    public CurveRootView getCurveRootView() {
        return curveRootView;
    }

    public int getCurrentWindowPos() {
        return currentWindowPos;
    }

    public void setCurrentWindowPos(int currentWindowPos) {
        this.currentWindowPos = currentWindowPos;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public void setFenshiHeadView(CurveColorView fenshiHeadView) {
        this.fenshiHeadView = fenshiHeadView;
    }

    public void setOnCursorVisibleListener(CursorVisibleListener listener) {
        this.cursorVisibleListener = listener;
    }

    public void setBgColorRes(int bgColorRes) {
        this.bgColorRes = bgColorRes;
    }

    @Override
    public void notifyCFQChanage() {
        // Every unit redraws its curve through refreshCurve(true).
        List<ChartComponent> components = curveRootView.getComponents();
        for (ChartComponent component : components) {
            if (component instanceof CurveUnit) {
                ((CurveUnit) component).refreshCurve(true);
            }
        }
    }

    /**
     * 上报页面停留时间
     */
    private void reportStayDuration() {

        // paused is set before the checks, so even a skipped report counts as reported for
        // onActivity.
        paused = true;
        long stayDuration = System.currentTimeMillis() - lastForegroundTime;
        // Nothing is sent before the first onForeground (timestamp 0), for a non-positive
        // duration, or without a stock.
        if (lastForegroundTime > 0 && stayDuration > 0 && stockInfo != null) {
            /** action说明: 市场ID.股票代码.停留时间 */
            StringBuffer sb = new StringBuffer();
            // An empty or null market id or type is written as the text null. Example: empty
            // market id, type X and 4200 ms give null.X.4200.
            sb.append(TextUtils.isEmpty(stockInfo.marketId) ? "null" : stockInfo.marketId);
            sb.append(".");
            sb.append(TextUtils.isEmpty(stockInfo.type) ? "null" : stockInfo.type);
            sb.append(".");
            sb.append(stayDuration);

            BehaviorReporter.reportSpecial(sb.toString());
        }
    }

}
