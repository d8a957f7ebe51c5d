package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BasicDataUpgradeCheckRequest: the latest app version and whether the upgrade is
 * forced, and the server's version of each set of basic data (a newer one is downloaded again).
 */
public class BasicDataUpgradeCheckResponse extends HttpResponse {
    /** 1 when the upgrade is forced, 0 otherwise. */
    public int appUpgrade;
    /** Install number and name of the latest version, its notes and where to get it. */
    public String lastVersion;
    public String lastVersionName;
    public String upgradeMessage;
    public String upgradeUrl;
    /** Days between upgrade prompts. */
    public int cycleDay;
    public float basicDataVersion;
    public float breakSilenceVersion;
    public float skillWordsVersion;
    public float positionVersion;
    public long positionCityCode;
    public float businessDistrictVersion;
    public float subwayVersion;
    public float distanceFilterVersion;
}
