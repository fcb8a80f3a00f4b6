/*
 * onStart comes first, then either onSuccess with the order id or onError, which gives no reason.
 */
package callback;

/**
 * The steps of creating an order: started, created (with its id), or failed.
 */
public interface OrderCallback {

    void onStart();

    void onSuccess(String orderId);

    void onError();
}
