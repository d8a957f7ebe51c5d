package com.mitera.bradelia.config;

/**
 * Generic intent extra names. They carry the same text as the ConfigKeys names of the same
 * meaning.
 */
public class IntentKeys {
    public static final String DATA_ENTITY = ConfigKeys.dataEntity;
    public static final String DATA_STRING = ConfigKeys.dataString;
    public static final String DATA_BOOLEAN = ConfigKeys.dataBoolean;
    public static final String DATA_INT = ConfigKeys.dataInt;
    public static final String DATA_INDEX = ConfigKeys.DATA_INDEX;
    public static final String DATA_LONG_ARRAY = ConfigKeys.packageName + ".DATA_LONG_ARRAY";
}
