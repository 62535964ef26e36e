/*
 * Lets a caller learn whether an operation completed or failed, with a message string on failure.
 */
package app.valrelin.callback;

public interface ResultCallback {

    void onComplete();

    void onFailure(String err);
}
