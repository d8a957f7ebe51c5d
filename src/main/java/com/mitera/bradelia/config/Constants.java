package com.mitera.bradelia.config;

/**
 * Intent extra names under a second spelling; each has the text of the ConfigKeys name of the
 * same meaning.
 */
public class Constants {
    public static final String PACKAGE_NAME = ConfigKeys.packageName;

    public static final String DATA_ENTITY = ConfigKeys.dataEntity;
    public static final String DATA_STRING = ConfigKeys.dataString;
    public static final String DATA_BOOLEAN = ConfigKeys.dataBoolean;
    public static final String DATA_FROM = ConfigKeys.dataFrom;
    public static final String DATA_QUERY = ConfigKeys.dataQuery;
    public static final String DATA_PREFIX = ConfigKeys.dataPrefix;
    public static final String dataLong = ConfigKeys.dataLong;
    public static final String dataString = ConfigKeys.dataString;
}
