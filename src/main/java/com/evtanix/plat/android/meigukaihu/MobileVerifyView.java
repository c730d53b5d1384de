/*
 * Provides a phone-number and SMS-code entry row for account opening. Typing into the phone field
 * drives updateSendButton, which enables the send button only when exactly eleven characters are
 * entered and no countdown is running. A click posts the code request to a URL chosen by khType
 * and qsid, then starts a countdown that disables the button. The countdown runs on a
 * java.util.Timer with a CountdownTask and the message handler, both given this view. The static
 * accessors at the end let those helpers read and change private state. pauseTimer and resumeTimer
 * carry the countdown across pauses using wall-clock time.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;

import org.apache.http.entity.mime.content.StringBody;

import unnamed.ClickCallback;
import unnamed.CountdownTask;
import unnamed.MobileVerifyHandler;
import unnamed.MobileVerifyTextWatcher;
import unnamed.SmsCodeCallback;
import unnamed.StyleAttrs;
import unnamed.WebPageLauncher;

public class MobileVerifyView extends RelativeLayout implements View.OnClickListener {
    /**
     * khType value that selects the migu code URL in sendVerifyCode.
     */
    public static final int GANGGU_TYPE = 1;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private TextView sendCodeButton;
    /**
     * Seconds left in the current countdown; pauseTimer keeps it so resumeTimer can work out how
     * much is left.
     */
    private int countdownSeconds;
    private Timer countdownTimer;
    /**
     * True while a countdown runs; updateSendButton leaves the button alone while it is set.
     */
    private boolean counting;
    private ClickCallback clickListener;
    private int khType;
    /**
     * Starts as "" rather than null, so for khType 2 a qsid part is sent even before initQsData is
     * called.
     */
    private String qsid = "";
    /**
     * Wall-clock milliseconds recorded by pauseTimer; resumeTimer subtracts it from the current
     * time.
     */
    private long pausedAt;
    private Handler messageHandler = new MobileVerifyHandler(this);

    public MobileVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mobile_verify_input, this);
        // Index 0 of the OpenAccountType styleable becomes khType, defaulting to 0 when the
        // attribute is absent; recycle returns the TypedArray for reuse.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.OpenAccountType);
        khType = a.getInt(0, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before applyTheme, which colours phoneInput, verifyCodeInput and
        // sendCodeButton.
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        phoneInput = (EditText) findViewById(R.id.mobile_number_input);
        verifyCodeInput = (EditText) findViewById(R.id.mobile_verify_input);
        sendCodeButton = (TextView) findViewById(R.id.mobile_code_send);
        sendCodeButton.setOnClickListener(this);
        // The button starts disabled and becomes clickable only through updateSendButton.
        sendCodeButton.setClickable(false);
        phoneInput.addTextChangedListener(new MobileVerifyTextWatcher(this));
    }

    private void applyTheme() {
        int fgDrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.frame_item_input_bg);
        findViewById(R.id.code_phone_input).setBackgroundResource(fgDrawable);
        findViewById(R.id.top_phone_number_input).setBackgroundResource(fgDrawable);
        ((TextView) findViewById(R.id.phone_number_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        phoneInput.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        phoneInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.list_summary_color));
        findViewById(R.id.mobile_number_seperator).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_mgkh_fillinput_border));
        findViewById(R.id.verify_input_seperator).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_mgkh_fillinput_border));
        // The top separator is shown and coloured only under theme 0; for any other theme it keeps
        // the visibility set in the layout.
        if (ThemeManager.getCurrentTheme() == 0) {
            findViewById(R.id.top_phone_seperator).setVisibility(View.VISIBLE);
            findViewById(R.id.top_phone_seperator).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_mgkh_fillinput_border));
        }
        findViewById(R.id.bottom_code_input).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_mgkh_fillinput_border));
        ((TextView) findViewById(R.id.code_number_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        verifyCodeInput.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        verifyCodeInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.list_summary_color));
        sendCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_unable_color));
    }

    private void updateSendButton() {
        // While a countdown runs, nothing changes here, so the countdown's disabled state and text
        // are kept.
        if (phoneInput != null && phoneInput.getText() != null && !counting) {
            String phoneNumber = phoneInput.getText().toString();
            // Only an exact length counts: ten or twelve characters leave the button disabled and
            // grey.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                sendCodeButton.setClickable(true);
                sendCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_blue_color));
            } else {
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_unable_color));
            }
        }
    }

    public String getInputPhone() {
        // Never returns null; a missing view or empty text gives "".
        return phoneInput != null && !TextUtils.isEmpty(phoneInput.getText().toString()) ? phoneInput.getText().toString() : "";
    }

    public String getInputVerifyCode() {
        return verifyCodeInput != null && !TextUtils.isEmpty(verifyCodeInput.getText().toString()) ? verifyCodeInput.getText().toString() : "";
    }

    public void pauseTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The timer is cancelled, but countdownSeconds is kept for resumeTimer.
        pausedAt = System.currentTimeMillis();
    }

    /**
     * Expects a prior pauseTimer call, since pausedAt supplies the start of the gap.
     */
    public void resumeTimer() {
        // Example: 45 seconds left, paused for 10 seconds, so remaining is 35 and the countdown
        // restarts at 35. After a 50-second pause, remaining is -5, the handler gets message 1 and
        // the button is re-evaluated. Values above 60 are capped at 60.
        int elapsed = (int) ((System.currentTimeMillis() - pausedAt) / 1000);
        int remaining = countdownSeconds - elapsed;
        if (remaining <= 0) {
            messageHandler.sendEmptyMessage(1);
            counting = false;
            updateSendButton();
        } else if (remaining <= 60) {
            startCountdown(remaining);
        } else {
            startCountdown(60);
        }
    }

    public void clear() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // counting is not reset here, so resetWaittingText is needed to make the button usable
        // again.
        clickListener = null;
    }

    private void startCountdown(int seconds) {
        countdownSeconds = seconds;
        counting = true;
        sendCodeButton.setClickable(false);
        sendCodeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_unable_color));
        // The button shows the starting second count before the first tick.
        sendCodeButton.setText(getResources().getString(R.string.new_mgkh_hadInput_code, countdownSeconds + ""));
        CountdownTask countdownTask = new CountdownTask(this);
        countdownTimer = new Timer();
        // The first tick comes one second after the start, then one tick each second; each call
        // creates a new Timer.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    private void sendVerifyCode() {
        WebPageLauncher.init();
        HashMap<String, StringBody> params = new HashMap();
        try {
            String url = "";
            // URL choice: type 1 uses the migu URL, with a versioncode query part added when qsid
            // is "90002"; type 0 uses the meigu URL; type 2 uses the zhangujin URL; any other type
            // leaves url empty.
            if (khType == GANGGU_TYPE) {
                url = getResources().getString(R.string.miguVerfyCodeUrl);
                if ("90002".equals(qsid)) {
                    url = getResources().getString(R.string.miguVerfyCodeUrl) + "versioncode=" + HexinUtils.getAppVersionCode(getContext()) + "&";
                }
            } else if (khType == 0) {
                url = getResources().getString(R.string.meiguVerfyCodeUrl);
            } else if (khType == 2) {
                url = getResources().getString(R.string.miguZhangujinVerfyCodeUrl);
            }
            params.put("mobile_tel", new StringBody(getInputPhone()));
            // The && binds first, so qsid is sent for type 2 with a non-null qsid, or for any type
            // when qsid is "90000".
            if (khType == 2 && qsid != null || "90000".equals(qsid)) {
                params.put("qsid", new StringBody(qsid));
            }
            WebPageLauncher.post(url + "action=Sendcode", params, new SmsCodeCallback(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.mobile_code_send == v.getId()) {
            // The countdown starts straight after the request is posted, without waiting for its
            // answer, and the external listener hears last.
            sendVerifyCode();
            startCountdown(60);
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    public void resetWaittingText() {
        // counting must be cleared before updateSendButton, which otherwise does nothing.
        counting = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (sendCodeButton != null) {
            sendCodeButton.setText(getResources().getString(R.string.new_mgkh_wait_for_code));
            updateSendButton();
        }
    }

    public void setClickInterface(ClickCallback listener) {
        clickListener = listener;
    }

    public int getKHType() {
        return khType;
    }

    /**
     * Read by sendVerifyCode for the URL suffix and the qsid request part.
     */
    public void initQsData(String qsId) {
        qsid = qsId;
    }

    /**
     * These static accessors give helpers that hold this view access to its private countdown
     * state and button.
     */
    public static void decrementCountdown(MobileVerifyView view) {
        view.countdownSeconds--;
    }

    public static int getCountdownSeconds(MobileVerifyView view) {
        return view.countdownSeconds;
    }

    public static Timer getCountdownTimer(MobileVerifyView view) {
        return view.countdownTimer;
    }

    public static Handler getMessageHandler(MobileVerifyView view) {
        return view.messageHandler;
    }

    public static TextView getSendCodeButton(MobileVerifyView view) {
        return view.sendCodeButton;
    }

    public static void refreshSendButton(MobileVerifyView view) {
        view.updateSendButton();
    }

    public static void setCounting(MobileVerifyView view, boolean counting) {
        view.counting = counting;
    }
}
