package app.valrelin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.guide.example";
  public static final String BUILD_TYPE = "wxsRelease";
  public static final String FLAVOR = "wxsguide";
  public static final int VERSION_CODE = 209000;
  public static final String VERSION_NAME = "2.9.0";
  public static final String BASE_URL = "https://api.example";
}
