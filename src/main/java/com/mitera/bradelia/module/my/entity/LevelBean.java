/*
 * A hierarchical code/name node that can be filled in two ways. parseJson reads "code", "name" and
 * a nested "words" array. fromJson instead lets Gson map the whole object, taking children from
 * "subLevelModelList". Children live in subLevelModeList, and the Mapping annotation relates rows
 * through parentId. Equality depends only on code and name. An optional UI tag is held weakly and
 * kept out of serialization.
 */
package com.mitera.bradelia.module.my.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Mapping;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table("LevelData")
public class LevelBean extends BaseEntity implements Serializable {
    public String firstChar;
    public long parentId;
    public long code;
    public String name;
    public String paramName;
    /**
     * The JSON key differs from the field name, so Gson reads and writes children under
     * "subLevelModelList".
     */
    @SerializedName("subLevelModelList")
    @Mapping(coluomn = "parentId", value = Mapping.Relation.SelfToSelf)
    public List<LevelBean> subLevelModeList = new ArrayList<>();
    /**
     * Transient, so neither Java serialization nor Gson includes it. The weak reference lets the
     * tagged object be collected, after which getTag returns null.
     */
    private transient WeakReference<Object> tagReference;

    public LevelBean() {
    }

    public LevelBean(long code, String name) {
        this.name = name;
        this.code = code;
    }

    /**
     * The code string is parsed as a number; an empty or non-numeric string leaves code at 0.
     */
    public LevelBean(String code, String name) {
        // The empty string is handled before parsing. Any other unparsable text, such as "12a",
        // falls to the catch and also yields 0.
        if ("".equals(code)) {
            this.code = 0L;
        } else {
            try {
                this.code = Long.parseLong(code);
            } catch (NumberFormatException e) {
                this.code = 0L;
            }
        }
        this.name = name;
    }

    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) return;

        // optLong returns 0 when "code" is absent or not numeric.
        code = jsonObject.optLong("code");
        name = jsonObject.optString("name");

        // Children are appended without clearing the list, so parsing twice into the same bean
        // duplicates them.
        JSONArray wordsJa = jsonObject.optJSONArray("words");
        if (wordsJa != null) {
            int len = wordsJa.length();
            for (int i = 0; i < len; i++) {
                JSONObject curJO = wordsJa.optJSONObject(i);
                if (curJO != null) {
                    LevelBean codeBean = new LevelBean();
                    codeBean.parseJson(curJO);

                    subLevelModeList.add(codeBean);
                }
            }
        }
    }

    public static LevelBean fromJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        // Goes through Gson, so a "words" array is ignored here, unlike parseJson.
        return GsonUtils.getGson().fromJson(jsonObject.toString(), LevelBean.class);
    }

    @Override
    public String toString() {
        return "LevelBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", subLevelModeList=" + subLevelModeList +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof LevelBean) {
            LevelBean other = (LevelBean) obj;
            // Children are not compared, so two nodes with equal code and name but different
            // subtrees are equal.
            return other.code == code && TextUtils.equals(other.name, name);
        } else {
            return super.equals(obj);
        }
    }

    public void setTag(Object tag) {
        this.tagReference = new WeakReference<>(tag);
    }

    public Object getTag() {
        if (tagReference == null) {
            return null;
        }
        return tagReference.get();
    }
}
