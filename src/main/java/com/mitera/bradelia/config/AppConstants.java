package com.mitera.bradelia.config;

/**
 * Intent extra names, broadcast actions and prefixes shared by several screens. The extras
 * that carry the same thing as a ConfigKeys extra use the same text, so a screen that writes one
 * name and a screen that reads the other still meet.
 */
public class AppConstants {
    public static final String PACKAGE_NAME = ConfigKeys.packageName;
    public static final String APP_PREFIX = ConfigKeys.packageName;
    public static final String ACTION_PREFIX = ConfigKeys.packageName;

    /** The entity a screen is opened with or answers with. */
    public static final String DATA_ENTITY = ConfigKeys.dataEntity;
    public static final String KEY_DATA_ENTITY = ConfigKeys.dataEntity;
    /** The pay screen answers with its PayResult under the entity name. */
    public static final String DATA_PAY_RESULT = ConfigKeys.dataEntity;
    /** The value a block page answers with when it is left. */
    public static final String D = ConfigKeys.dataEntity;

    public static final String DATA_STRING = ConfigKeys.dataString;
    public static final String KEY_DATA_INT = ConfigKeys.dataInt;
    public static final String EXTRA_STRING_ARRAY = ConfigKeys.packageName + ".DATA_STRING_ARRAY";
    public static final String DATA_BRAND_ID = ConfigKeys.DATA_BRAND_ID;
    public static final String DATA_LID = ConfigKeys.packageName + ".DATA_LID";
    public static final String DATA_POSITION = ConfigKeys.packageName + ".DATA_POSITION";
    public static final String DATA_ENTRY_TYPE = ConfigKeys.packageName + ".DATA_ENTRY_TYPE";

    /** Sent when the company list of the job seeker's company tab should be loaded again. */
    public static final String ACTION_REFRESH_COMPANY = ConfigKeys.packageName + ".ACTION_REFRESH_COMPANY";
}
