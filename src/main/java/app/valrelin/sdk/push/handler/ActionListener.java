/*
 * Declares callbacks for a received message string, completion and cancellation.
 */
package app.valrelin.sdk.push.handler;

public interface ActionListener {
    void onMessage(String message);

    void onCompleted();

    void onCancel();
}
