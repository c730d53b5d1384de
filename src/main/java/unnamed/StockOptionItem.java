/*
 * Holds one stock option record with its code, name, price, quantity and date, all kept as
 * strings. Getters exist only for code, quantity and date; name and price can only be set.
 */
package unnamed;

public class StockOptionItem {
    private String code;
    private String name;
    private String price;
    private String quantity;
    private String date;

    public String getCode() {
        return this.code;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public void setQuantity(String str) {
        this.quantity = str;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String str) {
        this.date = str;
    }
}
