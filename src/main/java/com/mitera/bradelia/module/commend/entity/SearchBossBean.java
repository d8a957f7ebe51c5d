/*
 * Holds one boss hit from a search, filled from JSON by parseJson and offered as a SearchItem that
 * is never disabled. The Table annotation names its storage table. parseJson copies flat fields
 * directly and builds the name highlight list from a nested object.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntityAuto;
import com.mitera.bradelia.module.commend.model.SearchItem;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table("SearchBossBean")
/**
 * 搜索boss查询的boss
 */
public class SearchBossBean extends BaseEntityAuto implements SearchItem {

    private static final long serialVersionUID = -1L;
    public long bossUserId;
    public String bossName;
    public String bossTitle; // boss职位
    public String avatarUrl; // 头像
    /**
     * Stays null unless the name object has a non-empty highlightList.
     */
    public List<AutoCompleteIndexBean> nameHighlightIndex; // 搜索的关键字在名字里面
    public String brandName; // 公司名字
    public int jobCount;
    public String lid;
    public int certification;

    public int relatedCount;

    @Override
    public boolean isDisabled() {
        return false;
    }

    public void parseJson(JSONObject json_data) {

        // A null payload leaves every field as it was.
        if (json_data == null) return;

        // The id is read from the "bossId" key.
        bossUserId = json_data.optLong("bossId");

        // Name and highlights sit under a nested "name" object; if it is missing, bossName and
        // nameHighlightIndex keep their earlier values.
        JSONObject bossName_obj = json_data.optJSONObject("name");
        if (bossName_obj != null) {
            bossName = bossName_obj.optString("name");

            JSONArray highlightList = bossName_obj.optJSONArray("highlightList");

            if (highlightList != null && highlightList.length() > 0) {
                int length = highlightList.length();
                // A fresh list is built on each call, so highlights from a previous parse are
                // replaced, not appended to.
                nameHighlightIndex = new ArrayList<AutoCompleteIndexBean>();
                AutoCompleteIndexBean autoCompleteIndexBean = null;
                for (int i = 0; i < length; i++) {
                    JSONObject todoJson = highlightList.optJSONObject(i);

                    // Non-object entries are skipped, so the list can be shorter than the JSON
                    // array; for example, three entries with one null give two beans.
                    if (todoJson != null) {
                        autoCompleteIndexBean = new AutoCompleteIndexBean();
                        autoCompleteIndexBean.parseJson(todoJson);
                        nameHighlightIndex.add(autoCompleteIndexBean);
                    }
                }
            }
        }

        // Missing keys give 0 from optInt and an empty string from optString, so these fields are
        // overwritten on every call.
        jobCount = json_data.optInt("jobCount");
        bossTitle = json_data.optString("title");
        brandName = json_data.optString("brandName"); // 公司名称
        avatarUrl = json_data.optString("headUrl");
        lid = json_data.optString("lid");
        certification = json_data.optInt("certification");

        relatedCount = json_data.optInt("relatedCount");
    }
}
