package com.evtanix.android.weituo.hkustrade;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.StockInfo;
import unnamed.TradeAccountManager;

/**
 * The HK/US trade jobs through the app's pages against the server stand-in: the signed-in user's
 * HK/US brokers come from the account service, account 10001001 (password 123456; its HK/US
 * account holds 200 HK0700 and 100 AAPL, 100,000.00 available) logs in on the HK/US login page,
 * then the holdings list and an order on the HK/US trade tabs (frame 2930).
 */
@RunWith(RobolectricTestRunner.class)
public class HkUsJobsTest {

    @Before
    public void setUp() throws Exception {
        TradePages.start();
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("username", "hkus_tester");
        user.put("userid", "70001");
        user.put("sid", "sid70001");
        MiddlewareProxy.getUserInfo().updateUser(user, false);
    }

    @After
    public void tearDown() {
        TradePages.stop();
    }

    private static View open(ActionRequest2 request) throws InterruptedException {
        MiddlewareProxy.executorAction(request);
        TradePages.settle(300);
        return Hexin.uiController.getCurrentPage().getView();
    }

    /** The first view of the class in the tree. */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Logs in on the HK/US login page (frame 2628) once its brokers are there, as a user types
     * the fund account and trade password.
     */
    private void login() throws Exception {
        login((HkUsTradeLogin) open(new ActionRequest2(1, 2628)));
    }

    private void login(final HkUsTradeLogin page) throws Exception {
        login(page, "10001001", "123456");
    }

    private void login(final HkUsTradeLogin page, final String account, String password) throws Exception {
        waitFor("the brokers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HkUsTradeLogin.getQsNames(page) != null && HkUsTradeLogin.getQsNames(page).length > 1;
            }
        });
        ((EditText) page.findViewById(R.id.account_num)).setText(account);
        ((EditText) page.findViewById(R.id.account_id)).setText(password);
        TradePages.assertOnScreen(page.findViewById(R.id.save_psw_switch));
        page.findViewById(R.id.login_btn).performClick();
        waitFor("the HK/US login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.equals(MiddlewareProxy.getHkUsLoginWeiTuoAccount());
            }
        });
    }

    /**
     * A US stock opens, as the quote lists open it, on the HK/US stock page (2338), whose 交易
     * menu's 买卖 opens the HK/US login.
     */
    @Test
    public void loginFromAUsStockPageOpensTheFirstPage() throws Exception {
        GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, 2205, (byte) 1, null);
        action.setParam(new FrameActionBase(1, new StockInfo("苹果", "AAPL", "169")));
        View stockPage = open(action);
        assertEquals(2338, Hexin.uiController.getCurrentPage().getPageId());
        GGButton bar = (GGButton) stockPage.findViewById(R.id.gg_button_bar);
        bar.findViewById(R.id.trade_menu).performClick();
        GGButton.getTradePopup(bar).getContentView().findViewById(R.id.buy_sell_layout).performClick();
        TradePages.settle(300);
        login((HkUsTradeLogin) Hexin.uiController.getCurrentPage().getView());
        TradePages.settle(300);
        assertEquals(2906, Hexin.uiController.getCurrentPage().getPageId());
        assertNotNull(TradeAccountManager.getInstance().getSelectedAccount());
        assertTrue(TradeAccountManager.getInstance().getSelectedAccount().locked);
    }

    /**
     * The trade tab's 港美股 opens the HK/US login; once logged in, the first page shows the
     * capital under its labels (the available 100,000.00 under 可用资金), and a tap on the text of
     * its 意见反馈 entry reaches the entry's listener. While A股 is the selected tab, 港美股 has the
     * text colour of the other unselected tab, 模拟.
     */
    @Test
    public void hkUsTabOfTheTradeTitleLogsInToTheCapital() throws Exception {
        View title = open(new ActionRequest2(1, 2602)).getRootView();
        assertEquals(((TextView) title.findViewById(R.id.moni_tv)).getCurrentTextColor(),
                ((TextView) title.findViewById(R.id.hk_us_tv)).getCurrentTextColor());
        title.findViewById(R.id.hk_us_tv).performClick();
        TradePages.settle(300);
        login((HkUsTradeLogin) Hexin.uiController.getCurrentPage().getView());
        TradePages.settle(300);
        View page = Hexin.uiController.getCurrentPage().getView();
        assertEquals("可用资金", ((TextView) page.findViewById(R.id.total_assets_label)).getText().toString());
        waitFor("the available capital", TradePages.textIs((TextView) page.findViewById(R.id.total_assets_value), "100000.00"));
        assertEquals("总资产", ((TextView) page.findViewById(R.id.fourth_value_view)).getText().toString());
        assertTrue(((View) TradePages.findText(page, "意见反馈").getParent()).performClick());
    }

    /**
     * With a second account logged in at the US broker, 资金存取 shows its page with the 存入 and
     * 取出 buttons in the title bar; back on the first page, the header's dialog switches back to
     * the first account: its message 正在切换账号... shows and closes on the login's answer.
     */
    @Test
    public void usAccountsInAndOutAndSwitchBack() throws Exception {
        login();
        TradeAccountManager.getInstance().setLastAccount(TradeAccountManager.getInstance().findByCode("90001"));
        login((HkUsTradeLogin) open(new ActionRequest2(1, 2628)), "10001002", "888888");
        TradePages.settle(300);
        Hexin.uiController.getCurrentPage().getView().findViewById(R.id.in_and_out_layout).performClick();
        TradePages.settle(300);
        TradePages.assertOnScreen(Hexin.uiController.getCurrentPage().getView().getRootView().findViewById(R.id.buy_stock_sure));
        Hexin.uiController.goBack();
        TradePages.settle(300);
        Hexin.uiController.getCurrentPage().getView().findViewById(R.id.capital_info_layout).performClick();
        waitFor("the 切换账号 dialog", TradePages.dialogShows("资金账号:10001001"));
        View row = TradePages.findText(TradePages.dialogWith("资金账号:10001001").getWindow().getDecorView(), "资金账号:10001001");
        ListView list = find(row.getRootView(), ListView.class);
        list.performItemClick(row, list.getPositionForView(row), 0);
        waitFor("the switch and its message closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean shown = false;
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    shown |= TradePages.findText(dialog.getWindow().getDecorView(), "正在切换账号...") != null;
                }
                return shown && TradePages.dialogWith("正在切换账号...") == null
                        && "10001001".equals(MiddlewareProxy.getHkUsLoginWeiTuoAccount());
            }
        });
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        final HkUsTradeLogin page = (HkUsTradeLogin) open(new ActionRequest2(1, 2628));
        waitFor("the brokers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HkUsTradeLogin.getQsNames(page) != null;
            }
        });
        ((EditText) page.findViewById(R.id.account_num)).setText("10001001");
        ((EditText) page.findViewById(R.id.account_id)).setText("000000");
        page.findViewById(R.id.login_btn).performClick();
        waitFor("the refusal", TradePages.dialogShows("资金账号或交易密码错误"));
        assertEquals(null, MiddlewareProxy.getHkUsLoginWeiTuoAccount());
    }

    @Test
    public void holdingsListShowsThePositions() throws Exception {
        login();
        open(new unnamed.FrameRequest(1, 2930, 2904));
        waitFor("the holdings page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(Hexin.uiController.getCurrentPage().getView(), HkUsTradeChicangStockList.class) != null;
            }
        });
        View tabs = Hexin.uiController.getCurrentPage().getView();
        final HkUsTradeChicangStockList list = find(tabs, HkUsTradeChicangStockList.class);
        waitFor("the two positions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HkUsTradeChicangStockList.getAdapter(list) != null
                        && HkUsTradeChicangStockList.getAdapter(list).getCount() == 2;
            }
        });
        assertEquals("腾讯控股", HkUsTradeChicangStockList.getStockAt(list, 0).code);
        assertEquals("HK0700", HkUsTradeChicangStockList.getStockAt(list, 0).type);
        HkUsTradeChichangPersonalCapital capital = find(tabs, HkUsTradeChichangPersonalCapital.class);
        final TextView available = (TextView) ((View) capital.pageViews.get(0)).findViewById(R.id.tv_ustrade_standardstock);
        waitFor("the available capital", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "100000.00".equals(available.getText().toString());
            }
        });
    }

    @Test
    public void buyOnTheHkUsTradeTabsFills() throws Exception {
        login();
        open(new unnamed.FrameRequest(1, 2930, 2902));
        waitFor("the buy page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(Hexin.uiController.getCurrentPage().getView(), Transaction.class) != null;
            }
        });
        final Transaction page = find(Hexin.uiController.getCurrentPage().getView(), Transaction.class);
        // an A share is not traded here
        page.notifySelectStock(new StockInfo("工商银行", "601398"));
        waitFor("the refusal", TradePages.dialogShows("只能交易港股和美股"));
        TradePages.clickDialog("只能交易港股和美股", R.id.dialog_ok_button);
        page.notifySelectStock(new StockInfo("中国移动", "HK0941"));
        waitFor("the price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Transaction.getPriceInput(page).getText().length() > 0;
            }
        });
        double price = Double.parseDouble(Transaction.getPriceInput(page).getText().toString()) + 0.2;
        Transaction.getPriceInput(page).setText(String.format(java.util.Locale.US, "%.2f", price));
        Transaction.getAmountInput(page).setText("100");
        Transaction.getSearchButton(page).performClick();
        waitFor("the order question", TradePages.dialogShows("HK0941"));
        TradePages.clickDialog("HK0941", R.id.dialog_ok_button);
        TradePages.clickDialog("合同编号", R.id.dialog_ok_button);
        // a US stock trades by single shares
        Transaction.getPriceInput(page).setText("");
        TradePages.order(page, "苹果", "AAPL", 0.2, "10");
    }

    /**
     * Back on the A-share pages (the trade title's A股), the title's 港美股 logs in to the HK/US
     * account again and shows the HK/US first page (2901).
     */
    @Test
    public void hkUsTabAfterTheASharePagesReturnsToTheHkUsAccount() throws Exception {
        TradePages.login();
        login();
        Hexin.uiController.getCurrentPage().getView().getRootView().findViewById(R.id.night_tv).performClick();
        waitFor("the A-share first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Hexin.uiController.getCurrentPage().getPageId() == 2635;
            }
        });
        Hexin.uiController.getCurrentPage().getView().getRootView().findViewById(R.id.hk_us_tv).performClick();
        waitFor("the HK/US first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Hexin.uiController.getCurrentPage().getPageId() == 2901;
            }
        });
    }

    @Test
    public void loginListsTheHkUsBrokersAfterAnAShareLogin() throws Exception {
        // the A-share broker list that the trade login saves is kept apart from the HK/US one
        TradePages.login();
        login();
        assertEquals(2906, Hexin.uiController.getCurrentPage().getPageId());
    }
}
