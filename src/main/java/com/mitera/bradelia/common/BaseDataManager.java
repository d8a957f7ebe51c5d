package com.mitera.bradelia.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.orm.db.DataBase;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.bean.CityBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The storage behind the app's base data (cities, positions, filters, extra settings): the
 * entries live in the app's database, grouped by a type code; filter conditions are kept as JSON
 * in the app's storage; and each data file has its version and change flag under a key made by
 * {@link #buildKey(String, String)}.
 *
 * <p>Type codes: 1 positions, 2 company scales, 3 hot cities, 4 employer filters, 5 cities, 6
 * degrees, 7 experience, 8 industries, 9 job seeker filters, 10 industries (v2), 11 business
 * districts (employer), 12 subway, 13 distances, 14 business districts (job seeker), 15 schools,
 * 16 intern positions. An entry of a type has the type code as its parentId; with the children
 * kept as rows too, a child's parentId is its parent's row id, and row ids start above the type
 * codes so that the two never meet.
 */
public abstract class BaseDataManager {
    /** Type code of the employer's business districts. */
    private static final long CODE_DISTRICT_BOSS = 11L;
    /** Type code of the job seeker's business districts. */
    private static final long CODE_DISTRICT_GEEK = 14L;
    /** The highest type code; row ids are kept above it, as a child's parentId is its parent's row id. */
    private static final long CODE_MAX = 16L;

    private static final String FILTER_KEY_KIND = "filters";

    private final Gson gson = new Gson();
    private final Map<String, List<?>> codeCache = new HashMap<>();

    /** Whether the manager set up its data in this process. */
    protected boolean initialized;

    /** Frees what the manager holds; nothing by default. */
    public void release() {
    }

    // ------------------------------------------------------------------ keys

    /** The storage key of a data file's value of the given kind ("float" version, "boolean" change flag, ...). */
    protected String buildKey(String fileName, String kind) {
        return ConfigKeys.packageName + ".BASE_DATA." + fileName + "." + kind;
    }

    /** The data file of the role's business districts. */
    protected String fileNameForRole(ROLE role) {
        return role == ROLE.GEEK ? "business_district_for_geek.json" : "business_district.json";
    }

    /** The type code of the role's business districts. */
    protected long roleCode(ROLE role) {
        return role == ROLE.GEEK ? CODE_DISTRICT_GEEK : CODE_DISTRICT_BOSS;
    }

    // ------------------------------------------------------------------ parsing

    /** The JSON object of the text, or null when it is not one. */
    protected JSONObject parseJson(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The entry of a JSON object: code, name, paramName, firstChar and its children. */
    protected LevelBean toLevelBean(JSONObject obj) {
        LevelBean bean = gson.fromJson(obj.toString(), LevelBean.class);
        if (bean.subLevelModeList == null) bean.subLevelModeList = new ArrayList<>();
        return bean;
    }

    /** The entries of a JSON array text; empty when it is not one. */
    protected ArrayList<LevelBean> parseLevelJson(String text) {
        ArrayList<LevelBean> list = new ArrayList<>();
        if (text == null || text.isEmpty()) return list;
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) list.add(toLevelBean(obj));
            }
        } catch (JSONException ignored) {
            // Not an array: no entries.
        }
        return list;
    }

    /** The entries of the server's city tree. */
    protected List<LevelBean> convertToCities(List<CityBean> cities) {
        List<LevelBean> list = new ArrayList<>();
        if (cities == null) return list;
        for (CityBean city : cities) {
            if (city == null) continue;
            LevelBean bean = new LevelBean();
            bean.code = city.code;
            bean.name = city.name;
            bean.firstChar = city.firstChar;
            bean.subLevelModeList = convertToCities(city.subLevelModelList);
            list.add(bean);
        }
        return list;
    }

    // ------------------------------------------------------------------ the database

    protected DataBase db() {
        return App.get().db();
    }

    /** Stores the entries of a JSON array under the type code, replacing the type's entries. */
    protected boolean saveCodeArray(JSONArray array, long code) {
        return saveCodeArrayFlagged(array, code, false);
    }

    /**
     * Stores the entries of a JSON array under the type code, replacing the type's entries; with
     * keepChildren the children are also kept as rows of their own.
     */
    protected boolean saveCodeArrayFlagged(JSONArray array, long code, boolean keepChildren) {
        if (array == null) return false;
        List<LevelBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) list.add(toLevelBean(obj));
        }
        return saveDataWithType(list, code, keepChildren);
    }

    /** Stores the entries under the type code, replacing the type's entries; see {@link #saveCodeArrayFlagged}. */
    protected synchronized boolean saveDataWithType(List<LevelBean> list, long code, boolean keepChildren) {
        if (list == null) return false;
        DataBase db = db();
        deleteType(db, code);
        String table = DataBase.tableName(LevelBean.class);
        db.getWritableDatabase().execSQL("INSERT INTO sqlite_sequence (name, seq) SELECT ?, 0 WHERE NOT EXISTS (SELECT 1 FROM sqlite_sequence WHERE name = ?)", new Object[]{table, table});
        db.getWritableDatabase().execSQL("UPDATE sqlite_sequence SET seq = ? WHERE name = ? AND seq < ?", new Object[]{CODE_MAX, table, CODE_MAX});
        for (LevelBean bean : list) {
            if (bean == null) continue;
            bean.id = 0;
            bean.parentId = code;
            if (db.save(bean) < 0) return false;
            if (keepChildren && !saveChildren(db, bean)) return false;
        }
        clearCodeCache();
        return true;
    }

    private boolean saveChildren(DataBase db, LevelBean parent) {
        if (parent.subLevelModeList == null) return true;
        for (LevelBean child : parent.subLevelModeList) {
            if (child == null) continue;
            child.id = 0;
            child.parentId = parent.id;
            if (db.save(child) < 0) return false;
            if (!saveChildren(db, child)) return false;
        }
        return true;
    }

    private void deleteType(DataBase db, long code) {
        List<LevelBean> old = db.query(new QueryBuilder(LevelBean.class).where("parentId=?", new Object[]{code}));
        for (LevelBean bean : old) {
            deleteChildren(db, bean.id);
        }
        db.delete(LevelBean.class, "parentId=?", new Object[]{code});
    }

    private void deleteChildren(DataBase db, long parentRowId) {
        if (parentRowId <= 0) return;
        List<LevelBean> children = db.query(new QueryBuilder(LevelBean.class).where("parentId=?", new Object[]{parentRowId}));
        for (LevelBean child : children) {
            deleteChildren(db, child.id);
        }
        db.delete(LevelBean.class, "parentId=?", new Object[]{parentRowId});
    }

    /** Stores the filter conditions of a JSON array under the type code, replacing the type's. */
    protected boolean saveFilterArray(JSONArray array, long code) {
        if (array == null) return false;
        SP.get().putString(buildKey("filter_" + code, FILTER_KEY_KIND), array.toString());
        clearCodeCache();
        return true;
    }

    /** Stores the entities, replacing every stored entity of their class. */
    protected synchronized boolean saveList(List<?> list, Object unused) {
        if (list == null) return false;
        DataBase db = db();
        if (!list.isEmpty() && list.get(0) != null) {
            db.deleteAll(list.get(0).getClass());
        }
        return db.save(list) == list.size();
    }

    protected boolean saveData(List<?> list, Object unused) {
        return saveList(list, null);
    }

    /** The stored entities the where clause selects. */
    protected <T> List<T> queryAllWhere(Class<T> c, String where, Object[] args) {
        return db().query(new QueryBuilder(c).where(where, args));
    }

    /** The entries of the type code, each with its children; filter conditions for the filter types. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> queryByCode(Class<T> c, long code) {
        if (c == FilterBean.class) {
            String json = SP.get().getString(buildKey("filter_" + code, FILTER_KEY_KIND), "");
            if (json == null || json.isEmpty()) return new ArrayList<>();
            List<FilterBean> filters = gson.fromJson(json, new TypeToken<List<FilterBean>>() {
            }.getType());
            return filters == null ? new ArrayList<T>() : (List<T>) filters;
        }
        return queryAllWhere(c, "parentId=?", new Object[]{code});
    }

    /** Like {@link #queryByCode}, kept until the type's data is stored again; empty results are not kept. */
    @SuppressWarnings("unchecked")
    protected synchronized <T> List<T> queryByCodeCached(Class<T> c, long code) {
        String key = c.getName() + "#" + code;
        List<?> cached = codeCache.get(key);
        if (cached != null && !cached.isEmpty()) return (List<T>) cached;
        List<T> list = queryByCode(c, code);
        if (list != null && !list.isEmpty()) codeCache.put(key, list);
        return list;
    }

    private synchronized void clearCodeCache() {
        codeCache.clear();
    }

    /** The stored extra setting of the key, or null. */
    protected <T> T loadExtraBean(String key, Class<T> c) {
        List<T> list = queryAllWhere(c, "extKey=?", new Object[]{key});
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    // ------------------------------------------------------------------ files

    /** Keeps a copy of the downloaded data as JSON in the app's files, under the data file's name. */
    protected void saveToFile(String fileName, Object data) {
        Context context = App.get();
        if (context == null || data == null) return;
        File dir = new File(context.getFilesDir(), "basedata");
        if (!dir.exists() && !dir.mkdirs()) return;
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName)), "UTF-8");
            writer.write(gson.toJson(data));
        } catch (Exception ignored) {
            // The copy is only a cache; the data is already stored.
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                    // Nothing more to do.
                }
            }
        }
    }
}
