package app.valrelin.base;

/**
 * Delivers two strings in one call through onResult2.
 */
public interface TwoStringCallback {
	void onResult2(String a, String b);
}
