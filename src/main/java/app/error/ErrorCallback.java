/*
 * Callback with two separate handlers, each receiving the Throwable behind a failure.
 */
package app.error;

public interface ErrorCallback {
    void onFailure(Throwable cause);

    void onError(Throwable cause);
}
