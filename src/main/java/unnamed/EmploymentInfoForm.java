/*
 * Form variant for employment details. Besides the shared fields, it sends the work status as
 * employment_status, the ID address as address, and three employment fields of its own.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.StringBody;

public class EmploymentInfoForm extends ApplicationForm {

    /**
     * Fields left unset are sent as empty text.
     */
    private String agency;
    private String employerBusiness;
    private String companyAddress;

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setEmployerBusiness(String employerBusiness) {
        this.employerBusiness = employerBusiness;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    @Override
    protected void putExtraParams(HashMap hashmap)
            throws UnsupportedEncodingException {
        // CityInfoForm sends these same two values as work_status and id_address; here they go
        // under different keys.
        hashmap.put("employment_status", new StringBody(getWorkStatus(), Charset.forName("utf-8")));
        // A null field becomes an empty string before it is wrapped, so these three keys are
        // always put with text. For example, an agency that was never set is sent as agency = "".
        hashmap.put("agency", new StringBody(agency == null ? "" : agency, Charset.forName("utf-8")));
        hashmap.put("employer_business", new StringBody(employerBusiness == null ? "" : employerBusiness, Charset.forName("utf-8")));
        hashmap.put("company_address", new StringBody(companyAddress == null ? "" : companyAddress, Charset.forName("utf-8")));
        hashmap.put("address", new StringBody(getIdAddress(), Charset.forName("utf-8")));
    }
}
