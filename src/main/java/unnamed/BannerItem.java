/*
 * One parsed banner entry. Any key missing from the JSON leaves its field at the default, null or
 * 0.
 */
package unnamed;

public class BannerItem {
    final HangQingBannerManager owner;
    String imageUrl;
    int position;
    String title;
    String subtitle;
    String jumpUrl;
    String subColor;
    int startTime;
    int endTime;

    public BannerItem(HangQingBannerManager owner) {
        this.owner = owner;
    }
}
