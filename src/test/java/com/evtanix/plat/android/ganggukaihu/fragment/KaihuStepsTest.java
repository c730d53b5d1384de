package com.evtanix.plat.android.ganggukaihu.fragment;

import static com.evtanix.android.weituo.TradePages.clickDialog;
import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.GangguKaihuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.QuoteTradeServer;
import unnamed.MessageResponse;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;

/**
 * The HK account opening against the stand-in's account opening service (its URL strings name
 * the HTTP stand-in's default port): the mobile number is verified (the code is the number's last
 * six digits), then identity, finances and experience are saved step by step and the application
 * submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class KaihuStepsTest {
    /**
     * Its last six digits, 001234, are the code the passing tests send.
     */
    private static final String MOBILE = "13800001234";

    private GangguKaihuActivity activity;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built.
        System.setProperty("hxserver.port",
                String.valueOf(QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT)));
        // no broker chosen on the HK/US login page: the steps of the other HK brokers
        TradeAccountManager.getInstance().setLastAccount(null);
        // Replaced in tests that need another broker's steps.
        activity = Robolectric.buildActivity(GangguKaihuActivity.class).setup().get();
        settle(100);
    }

    @After
    public void tearDown() {
        QuoteTradeServer.stop();
        System.clearProperty("hxserver.port");
    }

    private void waitForPage(final String page) throws Exception {
        waitFor(page, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.equals(activity.getShownPage());
            }
        });
        // Gives the new fragment time to lay out its views before the test reads them.
        settle(50);
    }

    /** Waits until the answer of the service has closed the progress dialog. */
    private void waitForAnswer() throws Exception {
        // Gives the request's progress dialog time to appear; checked at once, the condition could
        // hold before the dialog ever showed.
        settle(30);
        waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any showing ProgressDialog means the answer is still pending; with none showing,
                // the answer has come.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private void click(String text) {
        Button button = findButton(activity.getCurrentFragment().getView(), text);
        // Fails with the missing button's text instead of a NullPointerException.
        assertTrue("no button " + text, button != null);
        button.performClick();
    }

    /**
     * Depth-first, in child order; the first Button whose text equals the given text exactly wins,
     * and null means none.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fills number and code on the first page's verify view and presses its start button.
     */
    private void verifyMobile(String code) {
        FirstPageFragment first = (FirstPageFragment) activity.getCurrentFragment();
        ((EditText) first.getVerifyView().findViewById(R.id.mobile_number_input)).setText(MOBILE);
        ((EditText) first.getVerifyView().findViewById(R.id.mobile_verify_input)).setText(code);
        click("开始开户");
    }

    @Test
    public void stepsMoveForwardToTheSubmittedApplication() throws Exception {
        assertEquals("firstPage", activity.getShownPage());
        verifyMobile("001234");
        waitForPage("basicInfo");

        BasicInfoFragmentGK basic = (BasicInfoFragmentGK) activity.getCurrentFragment();
        basic.nameEdit.setText("张三");
        basic.upperCaseEdit.setText("zhang san");
        basic.idNumberEdit.setText("11010519491231002x");
        basic.addressEdit.setText("北京市海淀区");
        basic.emailEdit.setText("zs@example.com");
        basic.workStatusEdit.setText("在职");
        basic.companyEdit.setText("某公司");
        click("下一步");
        waitForPage("moneyInfo");
        // The English name is kept upper-cased and the ID's trailing x as X.
        assertEquals("ZHANG SAN", activity.getForm().getClientEname());
        assertEquals("11010519491231002X", activity.getForm().getIdNo());

        // The finance and experience steps go forward with the values they start with.
        click("下一步");
        waitForPage("experienceInfo");
        click("下一步");
        waitForPage("confirm");
        click("提交申请");
        waitForPage("resultInfo");
        assertEquals("开户申请已提交，请等待审核", ((MessageResponse) activity.getResponse()).getMessage());
    }

    /**
     * Broker 90002's steps: after the identity, both sides of the ID card are chosen in the
     * gallery (none chosen is refused) and uploaded, then the application goes on to its last step.
     */
    @Test
    public void idCardPicturesChosenAndUploadedBeforeStepFour() throws Exception {
        // Broker 90002 as the last account, set before a new activity is built, gives its own step
        // set: the CT identity fragment, a confirm dialog and a photo upload page.
        TradeAccountManager.getInstance().setLastAccount(new TradeAccountGroup("90002", "1514", "示例券商A-港股", "hk"));
        activity = Robolectric.buildActivity(GangguKaihuActivity.class).setup().get();
        settle(100);
        verifyMobile("001234");
        waitForPage("basicInfo");
        BasicInfoFragmentCT basic = (BasicInfoFragmentCT) activity.getCurrentFragment();
        basic.nameEdit.setText("张三");
        basic.idNumberEdit.setText("110105194912310021");
        basic.addressEdit.setText("北京市海淀区");
        click("下一步");
        // The identity step goes on only after its confirm dialog is accepted.
        clickDialog("确认资料", R.id.dialog_ok_button);
        waitForPage("uploadPhoto");
        click("上传并继续");
        settle(50);
        // Uploading with no picture chosen stays on the upload page.
        assertEquals("uploadPhoto", activity.getShownPage());

        // A small temp file with a .png name is what both sides pick.
        File picture = File.createTempFile("idcard", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        for (String side : new String[] {"身份证正面", "身份证反面"}) {
            click(side);
            // Each side's button asks for a picture with ACTION_PICK; the result hands back the
            // file's URI as if chosen in the gallery.
            Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        click("上传并继续");
        waitForPage("moneyInfo");
        click("下一步");
        waitForPage("experienceInfo");
        click("下一步");
        waitForPage("declareInfo");
        click("提交申请");
        settle(50);
        assertEquals("declareInfo", activity.getShownPage());
    }

    @Test
    public void wrongCodeKeepsTheFirstPage() throws Exception {
        // A code other than the mobile's last six digits: after the answer the first page stays
        // and the typed mobile is kept.
        verifyMobile("123456");
        waitForAnswer();
        assertEquals("firstPage", activity.getShownPage());
        assertEquals(MOBILE, activity.getMobile());
    }

    @Test
    public void xOnlyAsLastIdCharacter() throws Exception {
        verifyMobile("001234");
        waitForPage("basicInfo");
        BasicInfoFragmentGK basic = (BasicInfoFragmentGK) activity.getCurrentFragment();
        basic.idNumberEdit.setText("1101");
        // An x typed after four digits is dropped, so the field stays "1101".
        basic.idNumberEdit.append("x");
        assertEquals("1101", basic.idNumberEdit.getText().toString());
        // A four-digit ID is not accepted, so the step stays on basicInfo.
        click("下一步");
        assertEquals("basicInfo", activity.getShownPage());
    }
}
