package no.syrorix.mobillett;

/**
 * Automatic generated class at compilation.
 */
@SuppressWarnings("WeakerAccess")
public final class BuildConfig {
  public BuildConfig() { }
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "no.syrorix.mobillett.skyss";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleSkyss";
  public static final int VERSION_CODE = 52202;
  public static final String VERSION_NAME = "5.22.2G-9136b";
  // Fields from product flavor: google
  public static final String FLAVOR_provider = "google";
  // Fields from product flavor: skyss
  public static final String FLAVOR_customer = "skyss";
}
