package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is shared: its kind (ShareConstants.SHARE_TYPE_*), title, description, web address, image
 * (address or file), the key and id it is reported under, and extra text.
 */
public class ShareHXDataModel implements Parcelable {

	public static final Parcelable.Creator<ShareHXDataModel> CREATOR = new ShareDataCreator();

	public int shareType;
	public String title;
	public String description;
	public String webUrl;
	public String shareKey;
	public String imageUrl;
	public String shareId;
	public String extInfo;

	public int getShareType() {
		return shareType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShareKey() {
		return shareKey;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getShareId() {
		return shareId;
	}

	/**
	 * The text sent to a channel: title, description and address, each when present.
	 */
	public String getShareText() {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { title, description, webUrl }) {
			if (part != null && part.trim().length() > 0) {
				sb.append(sb.length() > 0 ? " " : "").append(part);
			}
		}
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the order ShareDataCreator reads.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(shareType);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(webUrl);
		dest.writeString(shareKey);
		dest.writeString(imageUrl);
		dest.writeString(shareId);
		dest.writeString(extInfo);
	}
}
