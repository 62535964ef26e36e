/*
 * Detects MIUI from the build.prop values exposed by BuildProperties: isMiui is true when any of
 * the three MIUI keys has a value, and false if build.prop could not be loaded.
 */
package com.sylarix.androidframe.common.device;

public final class MiuiUtils {

    static private final String STORAGE_PROP = "ro.miui.internal.storage";
    static private final String VERSION_CODE_PROP = "ro.miui.ui.version.code";
    static private final String VERSION_NAME_PROP = "ro.miui.ui.version.name";

    public static boolean isMiui() {
        final BuildProperties buildProperties = BuildProperties.getInstance();
        return buildProperties != null &&
                (buildProperties.getPropertyOrDefault(VERSION_CODE_PROP, null) != null ||
                        buildProperties.getPropertyOrDefault(VERSION_NAME_PROP, null) != null || buildProperties.getPropertyOrDefault(STORAGE_PROP, null) != null);
    }

    public static long getMiuiVersion() {
        final BuildProperties buildProperties = BuildProperties.getInstance();
        // The letter V in either case is stripped first, so a name of "V12" reaches the parser as
        // "12"; 0 is returned when build.prop could not be loaded.
        return buildProperties != null ?
                com.sylarix.androidframe.common.number.VersionParser.parseVersion(buildProperties
                        .getPropertyOrDefault(VERSION_NAME_PROP, null).replace("V", "").replace("v", "")) : 0;
    }

    public static boolean isSupported() {
        return true;
    }
}
