/*
 * Keeps the app's reference data (cities, positions, filters, skill words, business districts,
 * subway, distance and extra settings) in a local database and reads it back for the screens.
 * initBasicData first seeds the tables from JSON files in the assets folder, then asks the server
 * which versions are current and hands each stale data set to its own updater. A per-file
 * "boolean" flag in shared preferences says whether an asset should be read, and a per-file
 * "float" version says what is already stored. The apply methods write only when the incoming
 * version is newer (positions also on a city change) and store that version only when their saves
 * succeeded. The getters query stored rows by code, some through soft-reference caches that are
 * rebuilt after the collector clears them, and the extra-data getters fall back to fixed defaults
 * when a setting is absent.
 */
package com.mitera.bradelia.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.basedata.ExtraDataBean;
import com.mitera.bradelia.common.basedata.PositionWordsCategoryBean;
import com.mitera.bradelia.common.basedata.WorkCategorywordsBean;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.bradelia.utils.MergeUtils;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.techwolf.lib.tlog.TLog;
import com.lordera.util.GsonUtils;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.mms.utils.ExceptionReporter;
import com.lordera.mms.utils.TWLException;
import com.lordera.upgrade.AppVersionBean;
import com.lordera.upgrade.UpgradeHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BasicDataUpgradeCheckRequest;
import net.bradelia.api.BasicDataUpgradeCheckResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton built on BaseDataManager, whose buildKey, save, query and parse helpers and
 * initialized flag are used throughout.
 */
public class DataVersionManager extends BaseDataManager {
    private static final String TAG = "VersionAndDatasCommon";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DataVersionManager instance;
    private Context appContext;
    /**
     * Captured once at construction; holds the keys made by buildKey from a file name plus
     * "boolean" (asset must be read), "float" (stored version) or "code" (stored position city).
     */
    private SP prefs = SP.get();
    /**
     * Soft references let the collector drop these lists under memory pressure; each getter
     * re-queries the database when get() yields null or an empty list.
     */
    private SoftReference<List<LevelBean>> positionCache;
    private SoftReference<List<LevelBean>> internPositionCache;
    private SoftReference<List<LevelBean>> mergedCityCache;
    private SoftReference<List<LevelBean>> sortedCityCache;
    private SoftReference<List<FilterBean>> bossFilterCache;
    private SoftReference<List<FilterBean>> geekFilterCache;
    private SoftReference<List<LevelBean>> industryConfig2Cache;


    private int cachedLimitA = -1;
    private int cachedLimitB = -1;
    private int cachedLimitC = -1;
    private int cachedLimitD = -1;
    /**
     * -1 means not read yet; getWithdrawMin loads both limits from extra data in one pass.
     */
    private int withdrawMin = -1;
    private int withdrawMax = -1;
    /**
     * 0 means not read yet and also stands for a configured 0, which the getters replace with
     * their defaults.
     */
    private int mesNumToPrompt = 0;
    private int timesToPrompt = 0;
    /**
     * Built lazily from inline JSON and held strongly, unlike the soft caches above.
     */
    private List<LevelBean> jobTypeOnJobList;
    private List<LevelBean> jobTypeStudentList;

    private DataVersionManager(Context context) {
        this.appContext = context;
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, the second
     * check inside the lock stops two threads from both constructing. The application context is
     * used so the singleton holds no activity.
     */
    public static DataVersionManager getInstance() {
        if (instance == null) {
            synchronized (DataVersionManager.class) {
                if (instance == null) {
                    instance = new DataVersionManager(App.get().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void initBasicData() {
        synchronized (DataVersionManager.class) {
            // The flag is set in the finally block, so once one run has finished, later calls
            // return here without reloading anything.
            if (initialized) {
                return;
            }
        }

        try {
            // The key embeds the app's version name and defaults to true, so the block runs
            // exactly on the first start under each version name and then marks itself done.
            String currentVersionKey = "com.mitera.bradelia.NewVersion.UpdateDatas.Key." + DeviceUtils.getVersionName();
            if (prefs.getBoolean(currentVersionKey, true)) {
                TLog.info(TAG, "clear all tag sp");
                // Setting every changed flag to true forces all eight assets below to be read
                // again even if an older version had cleared them.
                prefs.putBoolean(buildKey("dataBase.json", "boolean"), true);
                prefs.putBoolean(buildKey("extraData.json", "boolean"), true);
                prefs.putBoolean(buildKey("skillWord.json", "boolean"), true);
                prefs.putBoolean(buildKey("position.json", "boolean"), true);
                prefs.putBoolean(buildKey("business_district.json", "boolean"), true);
                prefs.putBoolean(buildKey("business_district_for_geek.json", "boolean"), true);
                prefs.putBoolean(buildKey("subway.json", "boolean"), true);
                prefs.putBoolean(buildKey("distance.json", "boolean"), true);

                prefs.putBoolean(currentVersionKey, false);
                // 首次运行新版本时清除所有旧版本的数据
                TLog.info(TAG, "clear all version sp");
                // Resetting each stored version to -1 lets the asset data win the newer-than
                // check; for example an asset dataVersion of 3.0 passes 3.0 > -1 in the apply
                // methods.
                prefs.putFloat(buildKey("extraData.json", "float"), -1f);
                prefs.putFloat(buildKey("skillWord.json", "float"), -1f);
                prefs.putFloat(buildKey("dataBase.json", "float"), -1f);
                prefs.putFloat(buildKey("position.json", "float"), -1f);
                prefs.putFloat(buildKey("business_district.json", "float"), -1f);
                prefs.putFloat(buildKey("business_district_for_geek.json", "float"), -1f);
                prefs.putFloat(buildKey("subway.json", "float"), -1f);
                prefs.putFloat(buildKey("distance.json", "float"), -1f);

                TLog.info(TAG, "clear all db");
                // Wiping both tables means the asset reload starts from empty tables rather than
                // from rows written under the previous app version.
                App.get().db().deleteAll(FilterBean.class);
                App.get().db().deleteAll(LevelBean.class);
                TLog.info(TAG, "clear all db finish");
            }

            long begin = System.currentTimeMillis();
            // Each readAssetJsonIfChanged returns null when its flag is already false or the file
            // is empty, and every load method skips empty input, so only flagged assets are
            // parsed.
            loadBaseDataFile(readAssetJsonIfChanged("dataBase.json"));
            loadExtraDataFile(readAssetJsonIfChanged("extraData.json"));
            loadSkillWordFile(readAssetJsonIfChanged("skillWord.json"));
            loadPositionFile(readAssetJsonIfChanged("position.json"));
            loadBusinessDistrictFile(readAssetJsonIfChanged("business_district.json"), ROLE.BOSS);
            loadBusinessDistrictFile(readAssetJsonIfChanged("business_district_for_geek.json"), ROLE.GEEK);
            loadSubwayFile(readAssetJsonIfChanged("subway.json"));
            loadDistanceFile(readAssetJsonIfChanged("distance.json"));
            TLog.info(TAG, "========init time: %d", System.currentTimeMillis() - begin);

            // Runs after the asset loads so that the server's versions are compared against the
            // versions those loads just stored.
            requestVersionCheck();
        } catch (Throwable e) {
            // Any failure, including runtime errors, is reported with code 30000 and swallowed;
            // the remaining loads and the version check for that run are skipped.
            ExceptionReporter.report(new TWLException(30000, e));
        } finally {
            // Set even after a failure, so a failed initialization is not retried by later calls
            // in the same process.
            synchronized (DataVersionManager.class) {
                initialized = true;
            }
        }
    }

    /**
     * Sends one check request; on success every data set is compared with its stored version and,
     * if stale, downloaded by its own updater, while a failure leaves the local data as it is.
     */
    private void requestVersionCheck() {
        // 请求基础数据检查
        UserManager.getRole().get();
        BasicDataUpgradeCheckRequest basicDataCheckRequest = new BasicDataUpgradeCheckRequest(new ApiRequestCallback<BasicDataUpgradeCheckResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BasicDataUpgradeCheckResponse> response) {

                // 版本升级通知
                notifyAppUpgrade(response.data.appUpgrade, response.data.lastVersion, response.data.cycleDay, response.data.upgradeUrl,
                        response.data.upgradeMessage, response.data.lastVersionName);

                // 基础数据
                refreshBaseDataIfStale(response.data.basicDataVersion);

                // 额外数据
                refreshExtraDataIfStale(response.data.breakSilenceVersion);

                // 标签数据
                refreshSkillWordsIfStale(response.data.skillWordsVersion);

                // 岗位数据
                refreshPositionIfStale(response.data.positionVersion, String.valueOf(response.data.positionCityCode));

                // 商圈数据
                refreshBusinessDistrictIfStale(response.data.businessDistrictVersion, ROLE.BOSS);
                // One businessDistrictVersion drives both roles, but each is compared against its
                // own role's stored version, so one role can be refreshed while the other is not.
                refreshBusinessDistrictIfStale(response.data.businessDistrictVersion, ROLE.GEEK);


                // 地铁数据
                refreshSubwayIfStale(response.data.subwayVersion);

                // 距离数据
                refreshDistanceIfStale(response.data.distanceFilterVersion);
            }

            @Override
            public void onFailed(HttpError e) {

                // Only logged; nothing is retried here.
                L.i(TAG, "获取版本失败", e.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        basicDataCheckRequest.status = 3;
        HttpExecutor.execute(basicDataCheckRequest);
    }

    /**
     * The broadcast is sent whatever isUpgrade holds, and the full server answer is then stored
     * through UpgradeHelper as an AppVersionBean.
     */
    private void notifyAppUpgrade(int isUpgrade, String lastVersion, int cycleDay, String url, String msg, String versionName) {
        // app 版本升级
        Intent updateVersionIntent = new Intent(ConfigKeys.receiverAppUpgradeAction);
        ReceiverUtils.sendLocalBroadcast(App.getAppContext(), updateVersionIntent);
        AppVersionBean bean = new AppVersionBean(isUpgrade, cycleDay, url, msg, lastVersion, versionName);
        UpgradeHelper.getInstance().saveVersion(bean);
    }


    /**
     * The check is written as a negation of local >= remote; for example local 2.0 and remote 2.5
     * give !(false), so the download starts, while local 2.5 and remote 2.5 do nothing. A
     * never-loaded local version of -1 is below any non-negative remote version.
     */
    private void refreshBaseDataIfStale(float remoteVersion) {
        // 基础数据
        String baseDataKey = buildKey("dataBase.json", "float");
        float localVersion = prefs.getFloat(baseDataKey, -1f);
        boolean needUpgrade = !(localVersion >= remoteVersion);
        if (needUpgrade) {
            // 更新基础数据
            BaseDataUpdater.getInstance().downloadBaseData();
        }
    }

    private void refreshExtraDataIfStale(float remoteVersion) {
        // 额外数据
        String extraDataKey = buildKey("extraData.json", "float");
        float localVersion = prefs.getFloat(extraDataKey, -1f);
        boolean needUpgrade = !(localVersion >= remoteVersion);
        if (needUpgrade) {
            ExtraDataUpdater.getInstance().downloadExtraData();
        }
    }

    private void refreshSkillWordsIfStale(float remoteVersion) {
        // 标签数据
        String skillWordsKey = buildKey("skillWord.json", "float");
        float localVersion = prefs.getFloat(skillWordsKey, -1f);
        boolean needUpgrade = !(localVersion >= remoteVersion);
        if (needUpgrade) {
            SkillWordsManager.getInstance().downloadSkillWords();
        }
    }

    /**
     * Also stale when the stored city code differs from the server's, so a city switch refreshes
     * positions even if the version numbers match; for example local 5.0, remote 5.0 but different
     * codes gives !(true && false), which is true.
     */
    private void refreshPositionIfStale(float remoteVersion, String remoteCityCode) {
        String cityCodeKey = buildKey("position.json", "code");
        String positionKey = buildKey("position.json", "float");

        // 岗位数据，有可能需要切换城市
        float localVersion = prefs.getFloat(positionKey, -1f);
        String currCityCode = prefs.getString(cityCodeKey, "");
        boolean needUpgrade = !(localVersion >= remoteVersion && LText.equal(currCityCode, remoteCityCode));
        if (needUpgrade) {
            // 更新岗位数据
            CityPositionManager.getInstance().downloadPosition();
        }
    }

    private void refreshDistanceIfStale(float remoteVersion) {
        // 距离数据
        String distanceKey = buildKey("distance.json", "float");
        float localVersion = prefs.getFloat(distanceKey, -1f);
        boolean needUpgrade = !(localVersion >= remoteVersion);
        if (needUpgrade) {
            // 更新距离数据
            DistanceFilterUpdater.getInstance().downloadDistanceFilter();
        }
    }

    /**
     * fileNameForRole picks the per-role file name, so BOSS and GEEK keep separate version keys.
     */
    private void refreshBusinessDistrictIfStale(float remoteVersion, ROLE role) {
        // 商圈数据
        String businessDistrictKey = buildKey(fileNameForRole(role), "float");
        float localVersion = prefs.getFloat(businessDistrictKey, -1f);
        boolean needUpgrade = !(localVersion >= remoteVersion);
        if (needUpgrade) {
            // 更新商圈数据
            BusinessDistrictUpdater.getInstance().downloadBusinessDistrict(role);
        }
    }

    private void refreshSubwayIfStale(float remoteVersion) {
        String subwayKey = buildKey("subway.json", "float");
        float localVersion = prefs.getFloat(subwayKey, -1f);
        boolean needUpgrade = !(localVersion >= remoteVersion);
        if (needUpgrade) {
            SubwayManager.getInstance().downloadSubway();
        }
    }



    /**
     * The changed flag is cleared even when applyBaseData saved nothing, so the asset is not read
     * again until the next version reset.
     */
    private void loadBaseDataFile(String data) {
        if (!LText.empty(data)) {
            JSONObject obj = parseJson(data);
            applyBaseData(obj);
            String tagKey = buildKey("dataBase.json", "boolean");
            prefs.putBoolean(tagKey, false);
        }
    }

    /**
     * 得到基础数据
     */
    boolean applyBaseData(JSONObject dataObj) {

        boolean success = false;

        if (dataObj != null) {
            // 本地基础数据版本号
            String baseVersionKey = buildKey("dataBase.json", "float");
            // optDouble yields NaN when "dataVersion" is missing; NaN > local is false, so such
            // input returns false without writing.
            float remoteVersion = (float) dataObj.optDouble("dataVersion");
            float localVersion = prefs.getFloat(baseVersionKey, -1f);
            // For example remote 3.0 against local 3.0 returns false here, while remote 3.1 goes
            // on to save.
            if (!(remoteVersion > localVersion)) {
                // 基础数据已经是最新的
                return success;
            }
            // 把json数据解析并存储到数据库
            // 规模
            success = saveCodeArray(dataObj.optJSONArray("scale"), 2L);
            // 热门城市
            success = success & saveCodeArray(dataObj.optJSONArray("hotCity"), 3L);
            //城市
            success = success & saveCodeArrayFlagged(dataObj.optJSONArray("city"), 5L, true);
            // 学历
            success = success & saveCodeArray(dataObj.optJSONArray("degree"), 6L);
            // 经验
            success = success & saveCodeArray(dataObj.optJSONArray("experience"), 7L);
            // 行业
            success = success & saveCodeArray(dataObj.optJSONArray("industry"), 8L);
            // Each step combines with the non-short-circuit &, so every array is still saved after
            // an earlier one fails, yet a single failure keeps success false.
            success = success & saveCodeArray(dataObj.optJSONArray("industryConfig2"), 10L);
            // 老板过滤大类
            success = success & saveFilterArray(dataObj.optJSONArray("bossFilterConfig"), 4L);
            // 牛人过滤大类
            success = success & saveFilterArray(dataObj.optJSONArray("geekFilterConfig"), 9L);
            // 学校
            success = success & saveCodeArray(dataObj.optJSONArray("schoolSearch"), 15L);
            // 我要应聘-实习
            JSONArray internPositionArray = dataObj.optJSONArray("internPosition");
            // The operands are swapped, but & still evaluates both, so the intern position save
            // always runs.
            success = saveCodeArray(internPositionArray, 16L) & success;

            // The version is stored only when every save succeeded; after a partial failure the
            // stored version stays old and the next server check downloads the data again.
            if (success) {
                prefs.putFloat(baseVersionKey, remoteVersion);
            }
        }

        return success;
    }

    /**
     * As with base data, the changed flag is cleared whether or not applyExtraData stored
     * anything.
     */
    public void loadExtraDataFile(String data) {
        if (!LText.empty(data)) {
            JSONObject dataObj = parseJson(data);
            applyExtraData(dataObj);
            String extraDataChangedKey = buildKey("extraData.json", "boolean");
            SP.get().putBoolean(extraDataChangedKey, false);
        }
    }

    /**
     * 额外的数据
     */
    public boolean applyExtraData(JSONObject dataObj) {
        boolean success = false;
        String extraDataValue;
        if (dataObj != null) {
            // dataValue is itself JSON text, parsed again below into key/value settings.
            extraDataValue = dataObj.optString("dataValue");
            String extraDataVersionKey = buildKey("extraData.json", "float");
            float remoteVersion = (float) dataObj.optDouble("dataVersion");
            float localVersion = SP.get().getFloat(extraDataVersionKey, -1f);
            // Needs both a newer version and a non-empty value; otherwise nothing is written and
            // false is returned.
            if (remoteVersion > localVersion && !LText.empty(extraDataValue)) {
                // 把json数据解析并存储数据库
                JSONObject extraDataObj = parseJson(extraDataValue);
                // 数据可能异常，需做null处理
                if (extraDataObj != null && extraDataObj.length() > 0) {
                    // Each key of the inner object becomes one ExtraDataBean, with the value
                    // flattened to a string.
                    Iterator<String> extraIt = extraDataObj.keys();
                    List<ExtraDataBean> beanList = new ArrayList<>(extraDataObj.length());
                    while (extraIt.hasNext()) {
                        String key = extraIt.next();
                        ExtraDataBean bean = new ExtraDataBean();
                        bean.extKey = key;
                        Object value = extraDataObj.opt(key);
                        if (value instanceof JSONArray) { //服务器给的value可能是一个数组
                            JSONArray valArray = (JSONArray) value;
                            // Only the first element decides; an empty array counts as not a
                            // string array and is stored as "[]".
                            boolean isStringArray = valArray.length() > 0 && valArray.opt(0) instanceof String;
                            String v = valArray.toString();
                            if (isStringArray) { //如果是一个字符串数组，需要去掉[]以及内部的"
                                // Strips the brackets and all quotes: the array ["a","b"] prints
                                // as ["a","b"], becomes "a","b" and then a,b, which
                                // getLurkKeywords splits on commas again.
                                v = v.substring(1, v.length() - 1);
                                v = v.replace("\"", "");
                                bean.extValue = v;
                            } else {
                                bean.extValue = v;
                            }
                        } else { //其它情况按普通字符串处理
                            // Numbers and nested objects are stored by string concatenation, so a
                            // nested object keeps its JSON text and the label getters can parse it
                            // later.
                            bean.extValue = value + "";
                        }
                        beanList.add(bean);
                    }
                    success = saveList(beanList, null);
                    if (success) {
                        // The version advances only after the whole list was saved.
                        SP.get().putFloat(extraDataVersionKey, remoteVersion);
                    }
                }

            }
        }
        return success;
    }

    private void loadDistanceFile(String data) {
        if (!LText.empty(data)) {
            JSONObject distanceFilter = parseJson(data);
            // The changed flag is cleared even when nothing was applied.
            applyDistanceFilter(distanceFilter);
            String distanceChangeKey = buildKey("distance.json", "boolean");
            prefs.putBoolean(distanceChangeKey, false);
        }

    }

    /**
     * 得到距离数据
     */
    boolean applyDistanceFilter(JSONObject distanceFilter) {
        boolean success = false;
        if (distanceFilter != null) {
            String distanceVersionKey = buildKey("distance.json", "float");
            float remoteVersion = (float) distanceFilter.optDouble("dataVersion");
            float localVersion = prefs.getFloat(distanceVersionKey, -1f);
            JSONArray distanceArray = distanceFilter.optJSONArray("distanceFilter");
            // An empty or missing distanceFilter array leaves the stored version untouched, so a
            // later newer download is still applied.
            if (remoteVersion > localVersion && distanceArray != null && distanceArray.length() > 0) {
                // Stored under code 13, the parent that getDistanceLevelByCode queries.
                success = saveCodeArray(distanceArray, 13L);
                if (success) {
                    prefs.putFloat(distanceVersionKey, remoteVersion);
                }
            }
        }
        return success;
    }

    /**
     * 商圈数据
     */
    private void loadBusinessDistrictFile(String data, ROLE role) {
        if (!LText.empty(data)) {
            JSONObject districtFilter = parseJson(data);
            // Same pattern per role: apply first, then clear that role's changed flag regardless
            // of the result.
            applyBusinessDistrict(districtFilter, role);
            String businessDistrictChangeKey = buildKey(fileNameForRole(role), "boolean");
            prefs.putBoolean(businessDistrictChangeKey, false);
        }
    }

    boolean applyBusinessDistrict(JSONObject districtFilter, ROLE role) {
        boolean success = false;
        if (districtFilter != null) {
            String businessDistrictKey = buildKey(fileNameForRole(role), "float");
            float remoteVersion = (float) districtFilter.optDouble("dataVersion");
            float localVersion = prefs.getFloat(businessDistrictKey, -1f);
            JSONArray businessDistrictArray = districtFilter.optJSONArray("businessDistrict");
            if (remoteVersion > localVersion && businessDistrictArray != null && businessDistrictArray.length() > 0) {
                // Rows go under roleCode(role), the same parent getBusinessDistrictByCode uses for
                // the current role.
                success = saveCodeArray(businessDistrictArray, roleCode(role));
                if (success) {
                    prefs.putFloat(businessDistrictKey, remoteVersion);
                }
            }
        }
        return success;
    }

    /**
     * 地铁数据
     */
    private void loadSubwayFile(String data) {
        if (!LText.empty(data)) {
            JSONObject subwayFilter = parseJson(data);
            applySubwayData(subwayFilter);
            String subwayDistrictChangeKey = buildKey("subway.json", "boolean");
            prefs.putBoolean(subwayDistrictChangeKey, false);
        }
    }


    private boolean applySubwayData(JSONObject subwayFilter) {
        boolean success = false;
        if (subwayFilter != null) {
            String subwayKey = buildKey("subway.json", "float");
            float remoteVersion = (float) subwayFilter.optDouble("dataVersion");
            float localVersion = prefs.getFloat(subwayKey, -1f);
            JSONArray subwayArray = subwayFilter.optJSONArray("subway");
            if (remoteVersion > localVersion && subwayArray != null && subwayArray.length() > 0) {
                // Stored under code 12, the parent getSubwayLevelByCode queries.
                success = saveCodeArray(subwayArray, 12L);
                if (success) {
                    prefs.putFloat(subwayKey, remoteVersion);
                }
            }
        }
        return success;
    }

    /**
     * 标签数据
     */
    private void loadSkillWordFile(String data) {
        if (!LText.empty(data)) {
            JSONObject skillWord = parseJson(data);
            // Unlike base, extra, district, subway and distance data, the flag is cleared only on
            // success, so an asset that fails or is not newer is read again on the next start.
            boolean success = applySkillWords(skillWord);
            if (success) {
                String skillWordsChangeKey = buildKey("skillWord.json", "boolean");
                prefs.putBoolean(skillWordsChangeKey, false);
            }
        }
    }


    private void loadPositionFile(String data) {
        if (!LText.empty(data)) {
            JSONObject position = parseJson(data);
            // Same rule as skill words: the flag stays set unless the position data was applied.
            boolean success = applyPositionData(position);
            if (success) {
                String positionChangeKey = buildKey("position.json", "boolean");
                prefs.putBoolean(positionChangeKey, false);
            }
        }
    }

    /**
     * 得到 标签数据
     */
    private boolean applySkillWords(JSONObject skillWordObj) {
        boolean success = false;
        if (skillWordObj != null) {
            // 本地标签数据版本号
            String skillVersionKey = buildKey("skillWord.json", "float");
            float remoteVersion = (float) skillWordObj.optDouble("dataVersion");
            float localVersion = prefs.getFloat(skillVersionKey, -1f);
            if (!(remoteVersion > localVersion)) {
                // 标签数据已经是最新的，不需要更新
                return success;
            }
            // 把标签数据解析并且更新数据库
            //标签
            JSONObject workObj = skillWordObj.optJSONObject("workCategorywords");
            // Both sub-objects are applied and combined with &, so each runs even if the other
            // fails; a missing or empty object makes its part return false and blocks the version
            // update.
            boolean workSuccess = applyWorkCategoryWords(workObj);
            //岗位类别
            JSONObject posObj = skillWordObj.optJSONObject("positionWordsCategory");
            boolean posSuccess = applyPositionCategories(posObj);
            success = posSuccess & workSuccess;
            if (success) {
                // 已经更新成功，存储版本号
                prefs.putFloat(skillVersionKey, remoteVersion);
            }
        }
        return success;
    }

    private boolean applyPositionData(JSONObject positionObj) {
        boolean result = false;
        if (positionObj != null) {
            // 本地岗位版本号
            String positionDataVersionKey = buildKey("position.json", "float");
            // The version comes from "positionVersion", not "dataVersion" as in the other files; a
            // missing value gives NaN, which never counts as newer.
            float remoteVersion = (float) positionObj.optDouble("positionVersion");
            float localVersion = prefs.getFloat(positionDataVersionKey, -1f);

            String originCityCode = positionObj.optString("cityCode");
            String cityCodeKey = buildKey("position.json", "code");
            String currCityCode = prefs.getString(cityCodeKey, "");
            // Applies when the version is newer or the city differs; for example stored version 4
            // against remote 4 with a different cityCode still rewrites the positions.
            if (remoteVersion > localVersion || !LText.equal(originCityCode, currCityCode)) {
                // 把岗位数据数据保存到数据库
                JSONArray positionArray = positionObj.optJSONArray("position");
                // Saved through the flagged variant with true, as the city array is in
                // applyBaseData.
                result = saveCodeArrayFlagged(positionArray, 1L, true);
                if (result) {
                    // 已经更新成功，存储版本号
                    prefs.putFloat(positionDataVersionKey, remoteVersion);
                    // Version and city code are stored together, so both refresh checks see the
                    // same state on the next run.
                    prefs.putString(cityCodeKey, originCityCode);
                }
            }
        }
        return result;
    }


    /**
     * 保存工作类别标签数据到数据库
     */
    private boolean applyWorkCategoryWords(JSONObject workObj) {
        boolean result = false;
        if (workObj != null && workObj.length() > 0) {
            Iterator<String> wordsIterator = workObj.keys();
            List<WorkCategorywordsBean> beanList = new ArrayList<>(workObj.length());
            while (wordsIterator.hasNext()) {
                String key = wordsIterator.next();
                JSONArray wordArray = workObj.optJSONArray(key);
                if (wordArray != null && wordArray.length() > 0) {
                    WorkCategorywordsBean bean = new WorkCategorywordsBean();
                    bean.id = Long.parseLong(key);
                    StringBuilder wordBuilder = new StringBuilder();
                    int arrayLength = wordArray.length();
                    // The first element is appended unconditionally and later empty elements are
                    // skipped; for example ["x","","y",""] gives "x,y", while ["","y"] gives ",y".
                    wordBuilder.append(wordArray.optString(0));
                    for (int i = 1; i < arrayLength; i++) {
                        String value = wordArray.optString(i);
                        if (!TextUtils.isEmpty(value)) {//防止数组最后一项为空的时候，数据格式错误
                            wordBuilder.append(",");
                            wordBuilder.append(value);
                        }
                    }
                    String wordString = wordBuilder.toString();
                    bean.words = wordString;
                    beanList.add(bean);
                }
            }
            // Keys whose arrays are missing or empty add no bean, so the list passed to saveList
            // may be shorter than the object.
            result = saveList(beanList, null);
        }
        return result;
    }

    /**
     * 岗位从属类别
     */
    private boolean applyPositionCategories(JSONObject positionObj) {
        boolean result = false;
        if (positionObj != null && positionObj.length() > 0) {
            Iterator<String> posIterator = positionObj.keys();
            List<PositionWordsCategoryBean> categoryBeanList = new ArrayList<>(positionObj.length());
            while (posIterator.hasNext()) {
                String key = posIterator.next();
                PositionWordsCategoryBean bean = new PositionWordsCategoryBean();
                // The key becomes positionId via LText.getLong and the value becomes categoryId;
                // org.json's optLong gives 0 when the value is not a number.
                bean.positionId = LText.getLong(key);
                Long category = positionObj.optLong(key);
                bean.categoryId = category;
                categoryBeanList.add(bean);
            }
            result = saveList(categoryBeanList, null);
        }
        return result;
    }

    /**
     * Returns null both when the file's flag is already cleared and when the asset text is empty,
     * and callers treat both as nothing to load.
     */
    private String readAssetJsonIfChanged(String jsonName) {
        if (!isFileUpdateRequested(jsonName)) {
            return null;
        }
        String text = readAssetText(jsonName);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return text;
    }

    private boolean isFileUpdateRequested(String jsonName) {
        String fileChangeKey = buildKey(jsonName, "boolean");
        return prefs.getBoolean(fileChangeKey, true);
    }

    /**
     * Reads the whole asset as UTF-8; on any error the stack trace is printed and the text read so
     * far, possibly empty, is returned.
     */
    private String readAssetText(String name) {
        AssetManager am = appContext.getAssets();
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(am.open(name), "UTF-8");
            br = new BufferedReader(isr);
            String line = "";
            // readLine drops the line breaks and no separator is added, so the lines are joined
            // directly.
            while (null != (line = br.readLine())) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (Exception e) {
            } finally {
                if (isr != null)
                    try {
                        isr.close();
                    } catch (IOException e) {
                    }
            }
        }
        return sb.toString();
    }

    /**
     * 学历 只在简历界面用到 直接从数据库读
     */
    public List<LevelBean> getDegreeList() {
        // Code 6 is where applyBaseData stores the "degree" array.
        return queryByCode(LevelBean.class, 6L);
    }

    /**
     * 职位名称，选择职能
     */
    public List<LevelBean> getPositionList() {
        // Code 1 is where applyPositionData stores positions; an empty result is logged and not
        // cached, so the next call queries again.
        List<LevelBean> positionList = null;
        if (positionCache != null) {
            positionList = positionCache.get();
            if (LList.getCount(positionList) > 0) {
                return positionList;
            }
        }

        // Always true when reached, since a non-empty cached list has already returned.
        if (LList.getCount(positionList) == 0) {
            positionList = queryByCode(LevelBean.class, 1L);
            if (LList.getCount(positionList) > 0) {
                positionCache = new SoftReference<>(positionList);
            } else {
                L.e(TAG, "position list is empty");
            }
        }

        return positionList;
    }

    /**
     * [我要应聘 - 实习] 选择职能
     */
    public List<LevelBean> getInternPositionList() {
        // Code 16 is where applyBaseData stores the "internPosition" array; same caching rules as
        // getPositionList.
        List<LevelBean> positionList = null;
        if (internPositionCache != null) {
            positionList = internPositionCache.get();
            if (LList.getCount(positionList) > 0) {
                return positionList;
            }
        }

        if (LList.getCount(positionList) == 0) {
            positionList = queryByCode(LevelBean.class, 16L);
            if (LList.getCount(positionList) > 0) {
                internPositionCache = new SoftReference<>(positionList);
            } else {
                L.e(TAG, "intern position list is empty");
            }
        }

        return positionList;
    }

    /**
     * 根据名称模糊查找城市
     *
     * @param name 城市名
     */
    public LevelBean findCityByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Returns the first row under parent 5 whose name matches, or null when none matches or
        // the name is empty.
        List<LevelBean> cityList = queryAllWhere(LevelBean.class, "parentId = ? and name like ?", new Object[]{5L, name});
        return LList.getCount(cityList) > 0 ? cityList.get(0) : null;
    }

    /**
     * 工作城市
     */
    public List<LevelBean> getCityList() {
        return queryAllWhere(LevelBean.class, "parentId = ?", new Object[]{5L});
    }

    /**
     * 根据父类别获取其所有下级
     */
    public List<LevelBean> getLevelsByParent(long parentId) {
        return queryAllWhere(LevelBean.class, "parentId = ?", new Object[]{parentId});
    }

    /**
     * Same query as getLevelsByParent.
     */
    public List<LevelBean> queryLevelsByParent(long parentId) {
        return queryAllWhere(LevelBean.class, "parentId = ?", new Object[]{parentId});
    }

    /**
     * Walks three levels by name: a city under parent 5, then its children, then theirs. At each
     * level the first row whose name is contained in the given string wins, so "Xcity North"
     * matches a stored "Xcity". Keys 0, 1 and 2 hold the matches; a level that was not found is
     * put as null and the deeper keys are left out.
     */
    public Map<Integer, LevelBean> getCascadeLevels(String level1Name, String level2Name, String level3Name) {
        Map<Integer, LevelBean> result = new HashMap<Integer, LevelBean>();
        List<LevelBean> level1List = getCityList();
        if (level1List == null) return result;
        LevelBean level1Bean = null;
        for (LevelBean bean : level1List) {
            // A null name skips every row, so that level's entry becomes null and the walk stops
            // after it.
            if (level1Name == null) continue;
            if (level1Name.contains(bean.name)) {
                level1Bean = bean;
                break;
            }
        }
        result.put(0, level1Bean);
        if (level1Bean == null) return result;
        List<LevelBean> level2List = getLevelsByParent(level1Bean.id);
        if (level2List == null) return result;
        LevelBean level2Bean = null;
        for (LevelBean bean : level2List) {
            if (level2Name == null) continue;
            if (level2Name.contains(bean.name)) {
                level2Bean = bean;
                break;
            }
        }
        result.put(1, level2Bean);
        if (level2Bean == null) return result;
        List<LevelBean> level3List = queryLevelsByParent(level2Bean.id);
        if (level3List == null) return result;
        LevelBean level3Bean = null;
        for (LevelBean bean : level3List) {
            if (level3Name == null) continue;
            if (level3Name.contains(bean.name)) {
                level3Bean = bean;
                break;
            }
        }
        result.put(2, level3Bean);
        return result;
    }

    /**
     * 得到具有推荐功能的城市列表
     */
    public List<LevelBean> getCityListWithRecommend() {
        // Prepends a synthetic "推荐" entry whose sub levels are the hot cities (code 3), so the
        // returned list is one longer than the stored cities.
        List<LevelBean> result = queryByCode(LevelBean.class, 5L);
        List<LevelBean> mLevelBeanList = getHotCityList();
        LevelBean bean = new LevelBean();
        bean.name = "推荐";
        bean.subLevelModeList = mLevelBeanList;
        result.add(0, bean);
        return result;
    }

    public List<LevelBean> queryChildLevels(long parentId) {
        return queryAllWhere(LevelBean.class, "parentId=?", new Object[]{parentId});
    }

    /**
     * 热门城市
     */
    public List<LevelBean> getHotCityList() {
        return queryByCode(LevelBean.class, 3L);
    }

    /**
     * 经验
     */
    public List<LevelBean> getExperienceList() {
        return queryByCode(LevelBean.class, 7L);
    }

    /**
     * For school users returns two fixed identities, 108 and 102; otherwise the experience list,
     * from which justCAndD removes the first entry with code 108 and keeps the rest in order.
     */
    public List<LevelBean> getIdentityList(boolean isSchool, boolean justCAndD) {
        if (isSchool) {
            List<LevelBean> list = new ArrayList<>();
            list.add(new LevelBean(108L, "在校生"));
            list.add(new LevelBean(102L, "应届生"));
            return list;
        } else {
            List<LevelBean> list = getExperienceList();
            if (justCAndD) {
                Iterator<LevelBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().code == 108L) {
                        iterator.remove();
                        break;
                    }
                }
            }
            return list;
        }
    }

    /**
     * Each code-15 school row becomes a FilterBean of its code and name; a null query result gives
     * an empty list.
     */
    public List<FilterBean> getSchoolFilterList() {
        List<LevelBean> result = queryByCode(LevelBean.class, 15L);
        List<FilterBean> filterList = new ArrayList<FilterBean>();
        if (result != null) {
            for (LevelBean level : result) {
                filterList.add(new FilterBean(level.code, level.name));
            }
        }
        return filterList;
    }

    /** The work city with this code, null when there is none. */
    public LevelBean getCityLevelByCode(long code) {
        // Only rows under parent 5 are searched; LList.getElement yields the first row or null.
        List<LevelBean> list = queryAllWhere(LevelBean.class, "parentId=? and code=?", new Object[]{5L, code});
        return LList.getElement(list, 0);
    }

    public LevelBean getBusinessDistrictByCode(long code) {
        // The parent depends on the current user's role, matching where applyBusinessDistrict
        // stored that role's districts.
        List<LevelBean> list = queryAllWhere(LevelBean.class, "parentId=? and code=?", new Object[]{roleCode(UserManager.getRole()), code});
        return LList.getElement(list, 0);
    }

    public LevelBean getSubwayLevelByCode(long code) {
        List<LevelBean> list = queryAllWhere(LevelBean.class, "parentId=? and code=?", new Object[]{12L, code});
        return LList.getElement(list, 0);
    }

    public LevelBean getDistanceLevelByCode(long code) {
        List<LevelBean> list = queryAllWhere(LevelBean.class, "parentId=? and code=?", new Object[]{13L, code});
        return LList.getElement(list, 0);
    }

    public List<LevelBean> getScaleList() {
        return queryByCode(LevelBean.class, 2L);
    }

    /**
     * Reads code 10 (the "industryConfig2" array) through the cached query; the soft reference is
     * renewed on each non-empty result, and an empty one is logged and returned.
     */
    public List<LevelBean> getIndustryConfig2List() {

        List<LevelBean> temp = null;

        if (industryConfig2Cache != null) {
            temp = industryConfig2Cache.get();
        }

        if (temp == null || temp.size() == 0) {
            temp = queryByCodeCached(LevelBean.class, 10L);
        }

        if (temp != null && temp.size() > 0) {
            industryConfig2Cache = new SoftReference<>(temp);
        } else {
            L.e("getIndustryConfig2List获取数据失败");
        }

        return temp;
    }

    /**
     * 在职-在找工作的工作状态
     *
     * @return {"jobType":[
     * {"code":0,"name":"离职-随时到岗"},
     * {"code":3,"name":"在职-月内到岗"},
     * {"code":2,"name":"在职-考虑机会"},
     * {"code":1,"name":"在职-暂不考虑"}]
     * }
     */
    public List<LevelBean> getJobTypeOnJobList() {
        // Parsed from the inline JSON on first use or after the list is empty; the codes keep the
        // literal's order 0, 3, 2, 1.
        if (jobTypeOnJobList == null || jobTypeOnJobList.size() <= 0) {
            jobTypeOnJobList = new ArrayList<>();
            String defValue = "{\"jobType\":[ {\"code\":0,\"name\":\"离职-随时到岗\"},{\"code\":3,\"name\":\"在职-月内到岗\"},{\"code\":2,\"name\":\"在职-考虑机会\"},{\"code\":1,\"name\":\"在职-暂不考虑\"}]}";
            parseLevelArray(jobTypeOnJobList, defValue, "jobType");
        }

        return jobTypeOnJobList;
    }

    /**
     * 在校生的工作状态
     *
     * @return {"jobType":[
     * {"code":0,"name":"离校-随时到岗"},
     * {"code":3,"name":"在校-月内到岗"},
     * {"code":2,"name":"在校-考虑机会"},
     * {"code":1,"name":"在校-暂不考虑"}]
     * }
     */
    public List<LevelBean> getJobTypeStudentList() {
        // Same as getJobTypeOnJobList with the student wording.
        if (jobTypeStudentList == null || jobTypeStudentList.size() <= 0) {
            jobTypeStudentList = new ArrayList<>();
            String defValue = "{\"jobType\":[ {\"code\":0,\"name\":\"离校-随时到岗\"},{\"code\":3,\"name\":\"在校-月内到岗\"},{\"code\":2,\"name\":\"在校-考虑机会\"},{\"code\":1,\"name\":\"在校-暂不考虑\"}]}";
            parseLevelArray(jobTypeStudentList, defValue, "jobType");
        }

        return jobTypeStudentList;
    }

    /**
     * Appends one LevelBean per JSON object in the named array to the caller's list; empty text,
     * unparsable JSON or a missing array adds nothing, and non-object elements are skipped.
     */
    public void parseLevelArray(List<LevelBean> levelList, String data, String arrayName) {

        if (LText.empty(data)) {
            return;
        }
        final JSONObject jsonObj = parseJson(data);
        if (jsonObj == null)
            return;

        final JSONArray jsonArray = jsonObj.optJSONArray(arrayName);
        if (jsonArray == null)
            return;

        final int cnt = jsonArray.length();
        for (int i = 0; i < cnt; i++) {
            final JSONObject innerObj = jsonArray.optJSONObject(i);
            if (innerObj == null)
                continue;
            final LevelBean levelBean = toLevelBean(innerObj);
            levelList.add(levelBean);
        }

    }

    /**
     * 暗聊关键词
     */
    public List<String> getLurkKeywords() {
        ExtraDataBean extraData = loadExtraBean("BossLurekeyword", ExtraDataBean.class);
        // Splitting on commas undoes the flattening in applyExtraData, so a stored "a,b" returns
        // ["a","b"]; Arrays.asList gives a fixed-size list.
        return (extraData != null) ? Arrays.asList(extraData.extValue.split(",")) : new ArrayList<String>(0);
    }

    /**
     * 兴趣爱好预设标签
     */
    public List<String> getHobbyLabels() {
        ExtraDataBean extraData = loadExtraBean("labels", ExtraDataBean.class);
        if (extraData != null) {
            try {
                // The "labels" setting holds a JSON object; its "hobby" array is mapped to strings
                // with Gson, and a parse error or missing array yields an empty list.
                JSONArray ja = new JSONObject(extraData.extValue).optJSONArray("hobby");
                if (ja != null) {
                    return (List<String>) GsonUtils.getGson().fromJson(ja.toString(), new TypeToken<List<String>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * 性格标签预设
     */
    public List<String> getCharacterLabels() {
        ExtraDataBean extraData = loadExtraBean("labels", ExtraDataBean.class);
        if (extraData != null) {
            try {
                // Reads the "character" array from the same "labels" setting that getHobbyLabels
                // uses.
                JSONArray ja = new JSONObject(extraData.extValue).optJSONArray("character");
                if (ja != null) {
                    return (List<String>) GsonUtils.getGson().fromJson(ja.toString(), new TypeToken<List<String>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(0);
    }

    public List<LevelBean> getReportReasons() {
        // Boss users get the boss list, every other role the geek list.
        return UserManager.getRole() == ROLE.BOSS ? getBossReports() : getGeekReports();
    }

    /**
     * 获取被投诉候选人的原因列表
     */
    public List<LevelBean> getGeekReports() {
        return loadReports("GeekReports");
    }

    /**
     * The setting's text is parsed with parseLevelJson; a missing setting or null result gives an
     * empty list.
     */
    private List<LevelBean> loadReports(String exkey) {
        ExtraDataBean extraData = loadExtraBean(exkey, ExtraDataBean.class);
        if (extraData != null) {
            ArrayList<LevelBean> items = parseLevelJson(extraData.extValue);
            if (items != null) {
                return items;
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * 获取被投诉boss的原因列表
     */
    public List<LevelBean> getBossReports() {
        return loadReports("BossReports");
    }

    /**
     * 获取快捷回复提示中间消息数
     */
    public int getMesNumToPrompt() {
        // For example, a missing setting or mesNumToPrompt of 0 falls to 40 below; after that the
        // field is non-zero, so the setting is not read again in this process.
        if (mesNumToPrompt == 0) {
            ExtraDataBean extraData = loadExtraBean("fastRepalySetting", ExtraDataBean.class);
            if (extraData != null && !LText.empty(extraData.extValue)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraData.extValue);
                    mesNumToPrompt = jsonObject.optInt("mesNumToPrompt");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mesNumToPrompt == 0) {
            mesNumToPrompt = 40;
        }

        return mesNumToPrompt;
    }

    /**
     * 获取快捷回复提示中间的聊天会话次数
     */
    public int getTimesToPrompt() {
        // Same scheme as getMesNumToPrompt, defaulting to 3.
        if (timesToPrompt == 0) {
            ExtraDataBean extraData = loadExtraBean("fastRepalySetting", ExtraDataBean.class);
            if (extraData != null && !LText.empty(extraData.extValue)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraData.extValue);
                    timesToPrompt = jsonObject.optInt("timesToPrompt");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (timesToPrompt == 0) {
            timesToPrompt = 3;
        }

        return timesToPrompt;
    }

    public int getWithdrawMin() {
        // Loading the minimum also loads the maximum, so both come from the same pass over extra
        // data.
        if (withdrawMin == -1) {
            ExtraDataBean extraData = loadExtraBean("withdrawMin", ExtraDataBean.class);
            if (extraData != null) {
                withdrawMin = Integer.parseInt(extraData.extValue);
            }

            extraData = loadExtraBean("withdrawMax", ExtraDataBean.class);
            if (extraData != null) {
                withdrawMax = Integer.parseInt(extraData.extValue);
            }
        }

        // A missing setting leaves -1, replaced here by 10000.
        if (withdrawMin == -1) withdrawMin = 10000;
        return withdrawMin;
    }

    public int getWithdrawMax() {
        // getWithdrawMin reads the settings only while its own value is -1, so once the minimum is
        // known this call changes nothing and a missing maximum falls to 1500000 below.
        if (withdrawMax == -1) {
            getWithdrawMin();
        }

        if (withdrawMax == -1) withdrawMax = 1500000;
        return withdrawMax;
    }

    /**
     * 得到客服电话号码
     */
    public String getHotline() {
        ExtraDataBean extraData = loadExtraBean("hotline", ExtraDataBean.class);
        return (extraData != null) ? extraData.extValue : null;
    }

    /**
     * 得到发布职位最大数上限
     */
    public int getMaxJobCount() {
        // For example "200" returns 200, while an empty or non-integer value such as "abc" returns
        // 150.
        ExtraDataBean extraData = loadExtraBean("maxJobCount", ExtraDataBean.class);
        String value = (extraData != null) ? extraData.extValue : null;
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
                return 150;
            }
        } else {
            return 150;
        }
    }

    public List<LevelBean> getMergedCityList() {
        if (mergedCityCache != null) {
            List<LevelBean> result = mergedCityCache.get();
            if (result != null && !result.isEmpty()) {
                return result;
            }
        }

        // 二级城市按首字母查询后与热门城市合并
        List<LevelBean> result = queryAllWhere(LevelBean.class, " parentId in (select id from LevelData where parentId = ?) order by firstChar", new Object[]{5L});
        List<LevelBean> hotCityList = getHotCityList();

        result = MergeUtils.merge(result, hotCityList);
        // Cached even when empty, but an empty cached list is ignored above and queried again.
        mergedCityCache = new SoftReference<>(result);
        return result;
    }

    /**
     * 返回按照首字母排序的城市
     */
    public List<LevelBean> getCitiesSortedByFirstChar() {
        if (sortedCityCache != null) {
            List<LevelBean> result = sortedCityCache.get();
            if (result != null && !result.isEmpty()) {
                return result;
            }
        }
        List<LevelBean> result = queryAllWhere(LevelBean.class, " parentId in (select id from LevelData where parentId = ?) order by firstChar", new Object[]{5L});

        // 按照城市的首字母排序
        Collections.sort(result, new Comparator<LevelBean>() {
            @Override
            public int compare(LevelBean lhs, LevelBean rhs) {
                return lhs.firstChar.compareTo(rhs.firstChar);
            }
        });
        sortedCityCache = new SoftReference<>(result);
        return result;
    }

    /**
     * Trace for "X市": the query uses "X" against second-level entries, the name keeps its "市", and
     * a stored "X" matches once findCityCode appends "市". For "X" the query uses "X" and the name
     * becomes "X市". Without a match, all code-5 rows are searched.
     */
    public String getCityCode(String name) {
        if (LText.empty(name))
            return null;

        String exactName = name;
        if (exactName.endsWith("市")) {
            exactName = exactName.substring(0, exactName.length() - 1);
        }

        List<LevelBean> list = queryAllWhere(LevelBean.class, "name like ? and parentId in (select id from LevelData where parentId = ?)", new Object[]{exactName, 5L});
        // Checks contains rather than endsWith, so a name with "市" anywhere is left unchanged.
        if (!name.contains("市")) {
            name += "市";
        }
        String cityCode = findCityCode(name, list);

        // 二级城市中未找到时，在所有城市中查找
        if ("0".equals(cityCode)) {
            list = queryByCodeCached(LevelBean.class, 5L);
            cityCode = findCityCode(name, list);
        }
        return cityCode;
    }

    /**
     * Both sides are compared with a trailing "市"; the loop does not stop at a match, so the last
     * matching row's code wins, and "0" is returned for an empty list or no match.
     */
    public String findCityCode(String name, List<LevelBean> list) {
        String code = "0";
        if (null != list && list.size() > 0) {
            for (LevelBean bean : list) {
                String ts = bean.name;
                if (LText.empty(ts)) continue;

                if (!ts.contains("市")) {
                    ts += "市";
                }

                if (LText.equal(ts, name)) {
                    code = String.valueOf(bean.code);
                }
            }
        }
        return code;
    }

    /**
     * Code 9 is where applyBaseData stores "geekFilterConfig"; the soft reference is renewed on
     * each non-empty result and an empty result is logged.
     */
    public List<FilterBean> getGeekFilters() {
        List<FilterBean> temp = null;
        if (geekFilterCache != null) {
            temp = geekFilterCache.get();
        }

        if (temp == null || temp.size() <= 0)
            temp = queryByCodeCached(FilterBean.class, 9L);

        if (temp != null && !temp.isEmpty()) {
            geekFilterCache = new SoftReference<>(temp);
        } else {
            Log.e(TAG, "GeekFilterList is empty");
        }
        return temp;
    }

    /**
     * Code 4 is where applyBaseData stores "bossFilterConfig"; same caching as getGeekFilters.
     */
    public List<FilterBean> getBossFilters() {
        List<FilterBean> temp = null;
        if (bossFilterCache != null) {
            temp = bossFilterCache.get();
        }

        if (temp == null || temp.size() <= 0)
            temp = queryByCodeCached(FilterBean.class, 4L);

        if (temp != null && !temp.isEmpty()) {
            bossFilterCache = new SoftReference<>(temp);
        } else {
            Log.e(TAG, "bossFilterList is empty");
        }
        return temp;
    }

    @Override
    public void release() {

    }
}
