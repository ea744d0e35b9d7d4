package eu.ralravik.RalraVik_cz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "eu.ralravik.LiveScores_com_au";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "FlashScore_com_auMultiSportGooglePlayProd";
  public static final int PROJECT_ID = 12622;
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "2.13.1";
  // Fields from product flavor: FlashScore_com_auMultiSportGooglePlayProd
  public static final String APP_NAME_INTERNAL_SUFFIX = "";
  public static final boolean ENABLE_APP_RATE = true;
  public static final boolean ENABLE_MY_TEAMS = true;
  public static final java.lang.String FLAVOR_appBuildType = "Prod";
  public static final java.lang.String FLAVOR_appFlavor = "FlashScore_com_au";
  public static final java.lang.String FLAVOR_flavorType = "MultiSport";
  public static final java.lang.String FLAVOR_storeType = "GooglePlay";
  public static final boolean USE_CRASHLYTICS = true;
}
