/*
 * Rebuilds ShareHXDataModel objects from a Parcel for Android's Parcelable mechanism.
 * createFromParcel and newArray delegate to the public helpers, which read one int and then seven
 * strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareDataCreator implements Parcelable.Creator<ShareHXDataModel> {
    ShareDataCreator() {
    }

    @Override
    public ShareHXDataModel createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }


    @Override
    public ShareHXDataModel[] newArray(int size) {
        return newShareDataArray(size);
    }

    public ShareHXDataModel readFromParcel(Parcel in) {
        Logger.log("AM_SHARE", "ShareHXDataModel createFromParcel");
        ShareHXDataModel data = new ShareHXDataModel();
        // Reads must follow the writer's order and types exactly: an int share type, then title,
        // description, web URL, share key, image URL, share id and extra info. Any mismatch shifts
        // every later field.
        data.shareType = in.readInt();              // 分享类型

        data.title = in.readString();
        data.description = in.readString();
        data.webUrl = in.readString();
        data.shareKey = in.readString();
        data.imageUrl = in.readString();
        data.shareId = in.readString();
        data.extInfo = in.readString();

        return data;
    }

    public ShareHXDataModel[] newShareDataArray(int size) {
        return new ShareHXDataModel[size];
    }
}
