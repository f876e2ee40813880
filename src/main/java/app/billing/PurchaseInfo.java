/*
 * Holds the product fields that PurchaseManager fills from a product details reply, including the
 * raw details object that launchPurchaseFlow needs.
 */
package app.billing;

public class PurchaseInfo {

    /**
     * Kept as Object; launchPurchaseFlow checks that it is an f_2 before using it.
     */
    protected Object productDetails;

    protected String productId;

    public String getProductId() {
        return productId;
    }

    protected String currencyCode;

    protected String formattedPrice;
    public String getCurrencyCode() {
        return currencyCode;
    }
    public String getFormattedPrice() {
        return formattedPrice;
    }

    protected long priceMicros;

    public long getPriceMicros() {
        return priceMicros;
    }

    protected String offerId;
}
