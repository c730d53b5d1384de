/*
 * Lets the user pick a server IP and port on two wheels and builds a ServerInfo from the choice.
 * The constructor loads a stored JSON array of ip, port and type objects into serverList, into
 * ipList (one IP per entry, in the same order) and into portSet (distinct ports plus one fixed
 * port). onFinishInflate finds and themes the child views, then fills the wheels from these lists.
 * Static helpers give outside code that takes the view as an argument its edit fields, its server
 * list, the duplicate check, the listener and a way to rewrite the file.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServerInfo;
import unnamed.FileStorage;
import unnamed.StringList2;
import unnamed.SwitchServerClickListener;
import unnamed.ServerSelectListener;
import unnamed.ServerEntry;
import com.evtanix.plat.android.R;

public class SwitchServerView extends LinearLayout {
    /**
     * ipList and serverList are filled in the same loop, so index i in one matches index i in the
     * other.
     */
    private ArrayList ipList = new ArrayList();//服务器IP列表
    /**
     * Holds each port once; setupWheels copies it into portList, so the port wheel follows the
     * set's iteration order, not the file order.
     */
    private HashSet portSet = new HashSet();//服务器Port集合
    private ArrayList portList = new ArrayList();//服务器Port列表
    private ArrayList serverList = new ArrayList();//服务器Ip、Port、Type关系集合

    private ServerSelectListener listener;
    private WheelView ipWheel;
    private WheelView portWheel;
    private EditText ipEdit;
    private EditText portEdit;
    private Button connectButton;

    public SwitchServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loading happens before inflation finishes; the wheels are filled only later, in
        // onFinishInflate.
        loadServers();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_content_bg));
        ipWheel = (WheelView) this.findViewById(R.id.sswiva_ip);
        portWheel = (WheelView) this.findViewById(R.id.sswiva_port);

        ipEdit = (EditText) this.findViewById(R.id.sswiva_iptype);
        portEdit = (EditText) this.findViewById(R.id.sswiva_porttype);
        ipEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.global_text_black));
        ipEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.draw_input_bg));
        portEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.global_text_black));
        portEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.draw_input_bg));

        connectButton = (Button) this.findViewById(R.id.sswiva_connect);
        connectButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_btn_bg));
        connectButton.setOnClickListener(new SwitchServerClickListener(this));

        // setupWheels needs the wheel views found above, so it runs last.
        setupWheels();
    }


    /**
     * 是否是VIP服务器IP
     */
    public boolean isVipIP(String ip) {
        // True only for four fixed IP strings; null or empty input gives false.
        boolean result = false;
        if (ip != null && !"".equals(ip)) {
            boolean firstPair = "203.0.113.1".equals(ip) || "203.0.113.2".equals(ip);
            boolean secondPair = "203.0.113.3".equals(ip) || "203.0.113.4".equals(ip);
            if (firstPair || secondPair) {
                result = true;
            }
        }
        return result;
    }


    /**
     * IP是否符合规定
     */
    public boolean isIpMatched(String ip) {
        boolean result = false;
        if (ip != null && !"".equals(ip)) {
            // Each of the four octets must be 0 to 255: 2[0-4]\d covers 200 to 249, 25[0-5] covers
            // 250 to 255, and [01]?\d\d? covers 0 to 199, so 256 fails. Pattern.matches requires
            // the whole string to match.
            String pattern = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
            result = Pattern.matches(pattern, ip);
        }
        return result;
    }

    /**
     * 判断当前输入的Ip和port是否不在已有Server中
     */
    private boolean isServerNew(ServerEntry serverEntry) {
        // A pair counts as existing only if one stored entry has both the same IP and port.
        for (int i = 0; i < serverList.size(); i++) {
            // Entries loaded by parseServerJson get their fields from optString, which yields an
            // empty string rather than null for a missing key.
            ServerEntry entry = (ServerEntry) serverList.get(i);
            if (entry.ip.equals(serverEntry.ip) && entry.port.equals(serverEntry.port)) {
                return false;
            }
        }
        return true;
    }

    private void setupWheels() {
        // Rebuilt on each call so that ports added to portSet are included.
        portList = new ArrayList(portSet);
        float size = getContext().getResources().getDimension(R.dimen.stockYW_weituo_select_scroll_text_size);
        ipWheel.setAdapter(new StringList2(ipList));
        ipWheel.setTextSize(size);
        // The wheels start on the third IP and the second port.
        ipWheel.setCurrentItem(2);
        ipWheel.setInterpolator(new AnticipateOvershootInterpolator());

        portWheel.setAdapter(new StringList2(portList));
        portWheel.setCurrentItem(1);
        portWheel.setTextSize(size);
        portWheel.setInterpolator(new AnticipateOvershootInterpolator());

    }

    public ServerInfo getSwitchServerInfo() {
        int ipNumber = ipWheel.getCurrentItem();
        int portNumber = portWheel.getCurrentItem();
        // The IP wheel position indexes both serverList and ipList, and type "1" marks the entry
        // as VIP. The port comes from the separate port wheel, so it need not be that entry's
        // port, and Integer.valueOf throws NumberFormatException for a non-numeric port.
        boolean vip = "1".equals(((ServerEntry) serverList.get(ipNumber)).type);
        return new ServerInfo("", (String) ipList.get(ipNumber), Integer.valueOf((String) portList.get(portNumber)), vip, 0, 0);
    }

    public void addSwitchNewServerListen(ServerSelectListener listener) {
        this.listener = listener;
    }

    public void removeSwitchNewServerListen() {
        listener = null;
    }


    private void writeServerFile() {
        OutputStream os = null;
        DataOutputStream dos = null;
        try {
            // Rewrites the whole file from serverList; an entry that fails to serialise is skipped
            // and the rest are still written.
            JSONArray array = new JSONArray();
            int size = serverList.size();
            for (int i = 0; i < size; i++) {
                try {
                    ServerEntry entry = (ServerEntry) serverList.get(i);
                    JSONObject json = new JSONObject();
                    json.put("ip", entry.ip);
                    json.put("port", entry.port);
                    json.put("type", entry.type);
                    array.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            os = FileStorage.openOutputStream(getContext(), "hxserver.properties");
            if (os != null) {
                dos = new DataOutputStream(os);
                // getBytes uses the platform default charset, the same one readServerFile decodes
                // with.
                dos.write(array.toString().getBytes());
                dos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not writing succeeded.
            try {
                if (os != null) {
                    os.close();
                }
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseServerJson(String jsonString) {
        try {
            JSONArray array = new JSONArray(jsonString);
            int len = array.length();
            // A JSONException, such as one from a non-object element, stops the loop: entries
            // added so far remain and the fixed port below is not added.
            for (int i = 0; i < len; i++) {
                JSONObject json = array.getJSONObject(i);
                if (json != null) {
                    String ip = json.optString("ip");
                    String port = json.optString("port");
                    String type = json.optString("type");
                    ServerEntry entry = new ServerEntry(this, ip, port, type);
                    serverList.add(entry);
                    portSet.add(port);
                    ipList.add(ip);
                }
            }

            // A fixed port is offered after every successful parse, even when no entry uses it.
            portSet.add("9628");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String readServerFile() {
        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = FileStorage.openInputStream(getContext(), "hxserver.properties");
            // Reads the file in 1000-byte chunks; after an IOException the bytes read so far are
            // still returned, so the result can be empty.
            byte[] buff = new byte[1000];
            int n;
            while ((n = is.read(buff)) != -1) {
                bos.write(buff, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        sb.append(new String(bos.toByteArray()));
        return sb.toString();
    }

    private void loadServers() {
        // The lists are cleared first so reloading does not duplicate entries; an empty file
        // leaves all of them, the port set included, empty.
        ipList.clear();
        serverList.clear();
        portSet.clear();
        String jsonData = readServerFile();
        if (jsonData != null && !"".equals(jsonData)) {
            parseServerJson(jsonData);
        }
    }

    public static EditText getIpEditText(SwitchServerView view) {
        return view.ipEdit;
    }

    public static EditText getPortEditText(SwitchServerView view) {
        return view.portEdit;
    }

    public static boolean isServerNew(SwitchServerView view, ServerEntry entry) {
        return view.isServerNew(entry);
    }

    public static ArrayList getServerList(SwitchServerView view) {
        return view.serverList;
    }

    public static void saveServers(SwitchServerView view) {
        view.writeServerFile();
    }

    public static ServerSelectListener getListener(SwitchServerView view) {
        return view.listener;
    }
}
