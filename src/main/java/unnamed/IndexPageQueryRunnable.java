package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

/**
 * Copies the index fields of a query response onto the page, then refreshes its texts.
 */
public class IndexPageQueryRunnable implements Runnable {
    final RZRQIndexPage page;
    final ResponseData data;

    public IndexPageQueryRunnable(RZRQIndexPage rZRQIndexPage, ResponseData responseData) {
        this.page = rZRQIndexPage;
        this.data = responseData;
    }

    @Override // java.lang.Runnable
    public void run() {
        // data must be a QueryResponse, because the cast throws for any other ResponseData.
        QueryResponse response = (QueryResponse) this.data;
        // Each field value arrives as "header\nvalue"; the second line is the value
        String value = response.getValue(36871);
        if (value != null) {
            String[] split = value.split("\n");
            // A field with fewer than two lines is skipped and keeps its previous page value.
            // Lines after the second are ignored: "a\nb\nc" yields "b".
            if (split != null && split.length > 1) {
                RZRQIndexPage.setAccountNo(this.page, split[1]);
            }
        }
        value = response.getValue(36874);
        if (value != null) {
            String[] split2 = value.split("\n");
            if (split2 != null && split2.length > 1) {
                RZRQIndexPage.setAvailableFunds(this.page, split2[1]);
            }
        }
        value = response.getValue(36873);
        if (value != null) {
            String[] split3 = value.split("\n");
            if (split3 != null && split3.length > 1) {
                RZRQIndexPage.setStatusCode(this.page, split3[1]);
            }
        }
        value = response.getValue(36875);
        if (value != null) {
            String[] split4 = value.split("\n");
            if (split4 != null && split4.length > 1) {
                RZRQIndexPage.setMaxBuyAmount(this.page, split4[1]);
            }
        }
        value = response.getValue(36876);
        if (value != null) {
            String[] split5 = value.split("\n");
            if (split5 != null && split5.length > 1) {
                RZRQIndexPage.setMaxSellAmount(this.page, split5[1]);
            }
        }
        value = response.getValue(36877);
        if (value != null) {
            String[] split6 = value.split("\n");
            if (split6 != null && split6.length > 1) {
                RZRQIndexPage.setMarginDebt(this.page, split6[1]);
            }
        }
        value = response.getValue(36878);
        if (value != null) {
            String[] split7 = value.split("\n");
            if (split7 != null && split7.length > 1) {
                RZRQIndexPage.setModifyTradePwdFlag(this.page, split7[1]);
            }
        }
        value = response.getValue(36879);
        if (value != null) {
            String[] split8 = value.split("\n");
            if (split8 != null && split8.length > 1) {
                RZRQIndexPage.setModifyCapitalPwdFlag(this.page, split8[1]);
            }
        }
        // Texts are refreshed even when no field was updated.
        RZRQIndexPage.invokeUpdateTexts(this.page);
    }
}
