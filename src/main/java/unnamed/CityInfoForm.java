/*
 * Form variant that adds the ID address, the work status and the khCity value under its own keys,
 * on top of the shared fields.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.StringBody;

public class CityInfoForm extends ApplicationForm {
    private String khCity;

    public void setKhCity(String khCity) {
        this.khCity = khCity;
    }

    @Override
    protected void putExtraParams(HashMap hashmap)
            throws UnsupportedEncodingException {
        // Called by toParamMap after the shared entries; all three values go as UTF-8 text parts.
        hashmap.put("id_address", new StringBody(getIdAddress(), Charset.forName("utf-8")));
        hashmap.put("work_status", new StringBody(getWorkStatus(), Charset.forName("utf-8")));
        hashmap.put("kh_city", new StringBody(khCity, Charset.forName("utf-8")));
    }
}
