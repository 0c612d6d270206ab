package br.com.bellalio.recarga;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.bellalio.positivo.recarga";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "positivo";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "4.0.5";
}
