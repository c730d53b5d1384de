/*
 * Mutable holder for a quote's name, code and market plus three prices: high, low and close. The
 * numeric fields stay at 0.0 until their setters are called. The two-argument constructor leaves
 * market null, so a caller that needs a market must use the three-argument form or call setMarket.
 */
package unnamed;

public class QuoteInfo2 {
    private String name;
    private String code;
    private double high;
    private double low;
    private double close;
    private String market;

    public QuoteInfo2(String name, String code, String market) {
        this.name = name;
        this.code = code;
        this.market = market;
    }

    public QuoteInfo2(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getHigh() {
        return this.high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return this.low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return this.close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public String getMarket() {
        return this.market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
