package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the applicant the account opening service answers with: the fields of its "results"
 * object (or of the answer itself), a missing one as an empty text.
 */
public class ResponseParser2 {

    /**
     * @return the applicant, or null when the answer is not JSON
     */
    public static KaihuInfo parse(String answer) {
        JSONObject json;
        try {
            json = new JSONObject(answer);
        } catch (JSONException e) {
            return null;
        }
        if (json.optJSONObject("results") != null) {
            json = json.optJSONObject("results");
        }
        KaihuInfo info = new KaihuInfo();
        info.setMobile(json.optString("mobile_tel"));
        info.setName(json.optString("client_name"));
        info.setSurname(json.optString("surname"));
        info.setGivenName(json.optString("given_name"));
        info.setIdNumber(json.optString("id_no"));
        info.setIdAddress(json.optString("id_address"));
        info.setIdIssuer(json.optString("id_issuer"));
        info.setIdValidity(json.optString("id_validity"));
        info.setContactAddress(json.optString("contact_address"));
        info.setEmail(json.optString("email"));
        info.setOccupation(json.optString("occupation"));
        info.setEducation(json.optString("education"));
        info.setIncome(json.optString("income"));
        info.setStatus(json.optString("status"));
        return info;
    }
}
