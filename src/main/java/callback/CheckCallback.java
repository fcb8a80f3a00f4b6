/*
 * Neither method carries data, so a caller learns only which way the check went.
 */
package callback;

/**
 * The answer of a VIP check: open, or not.
 */
public interface CheckCallback {

    void onSuccess();

    void onError();
}
