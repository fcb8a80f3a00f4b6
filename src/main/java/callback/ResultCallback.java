/*
 * The single method is generic in the result type, so any loader can use this interface with its
 * own type.
 */
package callback;

/**
 * Hands a loaded result back on the main thread.
 */
public interface ResultCallback<T> {

    void dataBack(T data);
}
