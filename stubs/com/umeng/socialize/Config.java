// Stand-in for Umeng Share's global switches (com.umeng.socialize.Config).
package com.umeng.socialize;

public class Config {
    public static boolean isUmengSina = false;
    public static boolean DEBUG = false;
}
