/*
 * Copies account figures from a query response into the index page and then refreshes the page's
 * texts. Eight field ids are read in turn; each value is split on newlines and its second line is
 * passed to the matching page setter. A missing field, or one without a second line, leaves that
 * page value unchanged. Because invokeUpdateTexts always runs, a partial response shows new and
 * old values side by side.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class IndexPageQueryRunnable implements Runnable {
    final RZRQIndexPage page;
    final ResponseData data;

    public IndexPageQueryRunnable(RZRQIndexPage page, ResponseData responseData) {
        this.page = page;
        this.data = responseData;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The cast requires the poster to send a QueryResponse; any other ResponseData type throws
        // ClassCastException.
        QueryResponse response = (QueryResponse) this.data;
        // Each field value arrives as "header\nvalue"; the second line is the value
        String value = response.getValue(36871);
        if (value != null) {
            // For example, "title\n1234.56" splits into two parts and lines[1] is "1234.56". A
            // value with no newline gives one part and is skipped, and any lines after the second
            // are ignored.
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setAccountNo(this.page, lines[1]);
            }
        }
        // The same parse repeats for each remaining id, and each id feeds only its own setter.
        value = response.getValue(36874);
        if (value != null) {
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setAvailableFunds(this.page, lines[1]);
            }
        }
        value = response.getValue(36873);
        if (value != null) {
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setStatusCode(this.page, lines[1]);
            }
        }
        value = response.getValue(36875);
        if (value != null) {
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setMaxBuyAmount(this.page, lines[1]);
            }
        }
        value = response.getValue(36876);
        if (value != null) {
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setMaxSellAmount(this.page, lines[1]);
            }
        }
        value = response.getValue(36877);
        if (value != null) {
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setMarginDebt(this.page, lines[1]);
            }
        }
        value = response.getValue(36878);
        if (value != null) {
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setModifyTradePwdFlag(this.page, lines[1]);
            }
        }
        value = response.getValue(36879);
        if (value != null) {
            String[] lines = value.split("\n");
            if (lines != null && lines.length > 1) {
                RZRQIndexPage.setModifyCapitalPwdFlag(this.page, lines[1]);
            }
        }
        // This runs even when none of the fields were found, so the page redraws from the values
        // it already held.
        RZRQIndexPage.invokeUpdateTexts(this.page);
    }
}
