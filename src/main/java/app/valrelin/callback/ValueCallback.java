/*
 * Hands a caller either a boolean toggle state or a selected integer position.
 */
package app.valrelin.callback;

public interface ValueCallback {

    void onToggle(boolean on);

    void onIndexSelected(int pos);
}
