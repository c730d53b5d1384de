/*
 * Holds an account applicant's contact, identity and profile fields as nullable strings with plain
 * accessors, and flattens them into a Parcel so the object can ride in an intent. writeToParcel
 * writes all fourteen fields as strings in declaration order, and the creator rebuilds an object
 * by reading them back in that order. A field added, removed or moved must therefore change in
 * both places, or every later value lands in the wrong field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the account opening service keeps of an applicant; it travels between the screens of the
 * opening in intents.
 */
public class KaihuInfo implements Parcelable {
    /**
     * Android looks up a Parcelable's rebuilder by the name CREATOR, so it must stay public,
     * static and under this name.
     */
    public static final Parcelable.Creator<KaihuInfo> CREATOR = new KaihuInfoCreator();

    /**
     * Every field stays null until set; writeString accepts null, so an unfilled field travels as
     * null and comes back null.
     */
    private String mobile;
    private String name;
    private String surname;
    private String givenName;
    private String idNumber;
    private String idAddress;
    private String idIssuer;
    private String idValidity;
    private String contactAddress;
    private String email;
    private String occupation;
    private String education;
    private String income;
    private String status;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public void setIdIssuer(String idIssuer) {
        this.idIssuer = idIssuer;
    }

    public void setIdValidity(String idValidity) {
        this.idValidity = idValidity;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Writes the fields in the order KaihuInfoCreator reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel strings carry no field names, so position alone identifies each value: mobile is
        // read back first and status fourteenth.
        parcel.writeString(mobile);
        parcel.writeString(name);
        parcel.writeString(surname);
        parcel.writeString(givenName);
        parcel.writeString(idNumber);
        parcel.writeString(idAddress);
        parcel.writeString(idIssuer);
        parcel.writeString(idValidity);
        parcel.writeString(contactAddress);
        parcel.writeString(email);
        parcel.writeString(occupation);
        parcel.writeString(education);
        parcel.writeString(income);
        parcel.writeString(status);
    }
}
