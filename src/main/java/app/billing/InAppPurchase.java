/*
 * Marks details of one-time products; PurchaseManager creates these for "inapp".
 */
package app.billing;

public class InAppPurchase extends PurchaseInfo {
}
