/*
 * Holds an applicant's details and turns them into a map of multipart text parts keyed by request
 * field name. toParamMap first adds the fields that every form shares, then calls the subclass
 * hook putExtraParams so each form kind adds its own keys. Both steps write into the same map, so
 * a subclass can overwrite a shared key.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.StringBody;

/**
 * 申请表单类
 *
 */
public abstract class ApplicationForm {

    private String clientName;
    private String clientEname;
    private String idNo;
    private String idAddress;
    private String email;
    private String workStatus;
    private String company;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientEname() {
        return clientEname;
    }

    public void setClientEname(String clientName) {
        clientEname = clientName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * 转换为参数字典
     */
    public HashMap toParamMap() {
        // Raw HashMap of String keys to StringBody values. If an encoding error is thrown, the
        // stack trace is printed and the map is returned holding only the entries put before the
        // failure.
        HashMap hashmap = new HashMap();
        try {
            putBaseParams(hashmap);
            putExtraParams(hashmap);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        }
        return hashmap;
    }

    private void putBaseParams(HashMap hashmap)
            throws UnsupportedEncodingException {
        // Each value is wrapped as UTF-8 text. The ID address and work status are not sent here;
        // each subclass decides which keys they go under.
        hashmap.put("client_name", new StringBody(clientName, Charset.forName("utf-8")));
        hashmap.put("client_ename", new StringBody(clientEname, Charset.forName("utf-8")));
        hashmap.put("id_no", new StringBody(idNo, Charset.forName("utf-8")));
        hashmap.put("email", new StringBody(email, Charset.forName("utf-8")));
        hashmap.put("company", new StringBody(company, Charset.forName("utf-8")));
    }

    /**
     * Called after the shared entries with the same map; implementations add their form-specific
     * keys to it.
     */
    protected abstract void putExtraParams(HashMap hashmap)
            throws UnsupportedEncodingException;
}
