package app.valrelin.base;

/**
 * Delivers two strings in one call through onRequestFailed.
 */
public interface TwoStringCallback {
	void onRequestFailed(String a, String b);
}
