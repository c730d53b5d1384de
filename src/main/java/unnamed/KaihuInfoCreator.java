/*
 * Parcelable creator that rebuilds a KaihuInfo from a Parcel as fourteen strings, from mobile to
 * status. Each readString takes the next value in turn, so adding, removing or reordering a field
 * here needs the same change on the writing side; otherwise every later field gets the wrong
 * value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class KaihuInfoCreator implements Parcelable.Creator<KaihuInfo> {
    KaihuInfoCreator() {
    }

    // Fields are read in the same order in which they are written.
    @Override
    public KaihuInfo createFromParcel(Parcel parcel) {
        KaihuInfo info = new KaihuInfo();
        info.setMobile(parcel.readString());
        info.setName(parcel.readString());
        info.setSurname(parcel.readString());
        info.setGivenName(parcel.readString());
        info.setIdNumber(parcel.readString());
        info.setIdAddress(parcel.readString());
        info.setIdIssuer(parcel.readString());
        info.setIdValidity(parcel.readString());
        info.setContactAddress(parcel.readString());
        info.setEmail(parcel.readString());
        info.setOccupation(parcel.readString());
        info.setEducation(parcel.readString());
        info.setIncome(parcel.readString());
        info.setStatus(parcel.readString());
        return info;
    }

    @Override
    public KaihuInfo[] newArray(int size) {
        return new KaihuInfo[size];
    }
}
