/*
 * Subclasses the support library FileProvider without adding any behaviour.
 */
package app.valrelin.sdk.imry;

import android.support.v4.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
