/*
 * Builds the built-in emoji panel data and maps an emoji name to its drawable resource.
 * buildDefaultEmotionGroup fills a group laid out as 7 columns by 3 rows with 99 named emojis. It
 * reads each display name from string resources through the app context. It then puts a delete key
 * into the last cell of every 21-cell page. findEmotionResource rebuilds that group on every call,
 * appends a few alias names that reuse existing drawables, and returns the first drawable whose
 * name matches. No state is kept between calls, so every lookup repeats the resource reads and the
 * list building.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; each instance works only from resources, so any instance gives the same results.
 */
public class EmotionProvider {
    /**
     * Returns a new group on each call. The grid is 7 by 3, so a page has 21 cells: 20 emojis plus
     * the delete key that insertDeleteKeys adds. The columns and rows set here must stay in step
     * with the 7 * 3 used there.
     */
    public EmotionGroup buildDefaultEmotionGroup() {
        EmotionGroup huanglian = new EmotionGroup();
        // The same id is set as the package id on every emoji and every delete key, which ties
        // each item to this group; the three places must be changed together.
        huanglian.setId(2147483645L);
        huanglian.setName("内置黄脸");
        huanglian.setTitle("内置黄脸");
        huanglian.setIconId(R.mipmap.emotion_huanglian);
        huanglian.setCoverUri("");
        huanglian.setColumns(7);
        huanglian.setRows(3);

        // Items are appended to the list that getItems returns, so the emojis end up in the group
        // only if that is the group's own list.
        List<GifItem> items = huanglian.getItems();
        if (items == null) {
            items = new ArrayList<>();
        }

        // Panel order is call order: each call appends one item, before delete keys shift the
        // later items. Each entry pairs a string resource with the mipmap of the same suffix.
        addEmotion(items, getStringById(R.string.expression_weixiao), R.mipmap.expression_weixiao);
        addEmotion(items, getStringById(R.string.expression_pianzui), R.mipmap.expression_pianzui);
        addEmotion(items, getStringById(R.string.expression_se), R.mipmap.expression_se);
        addEmotion(items, getStringById(R.string.expression_fadai), R.mipmap.expression_fadai);
        addEmotion(items, getStringById(R.string.expression_deyi), R.mipmap.expression_deyi);
        addEmotion(items, getStringById(R.string.expression_haixiu), R.mipmap.expression_haixiu);
        addEmotion(items, getStringById(R.string.expression_bizui), R.mipmap.expression_bizui);
        addEmotion(items, getStringById(R.string.expression_sui), R.mipmap.expression_sui);
        addEmotion(items, getStringById(R.string.expression_daku), R.mipmap.expression_daku);
        addEmotion(items, getStringById(R.string.expression_ganga), R.mipmap.expression_ganga);
        addEmotion(items, getStringById(R.string.expression_fanu), R.mipmap.expression_fanu);
        addEmotion(items, getStringById(R.string.expression_tiaopi), R.mipmap.expression_tiaopi);
        addEmotion(items, getStringById(R.string.expression_chiya), R.mipmap.expression_chiya);
        addEmotion(items, getStringById(R.string.expression_jingya), R.mipmap.expression_jingya);
        addEmotion(items, getStringById(R.string.expression_nanguo), R.mipmap.expression_nanguo);
        addEmotion(items, getStringById(R.string.expression_ku), R.mipmap.expression_ku);
        addEmotion(items, getStringById(R.string.expression_lenghan), R.mipmap.expression_lenghan);
        addEmotion(items, getStringById(R.string.expression_kuangzhua), R.mipmap.expression_kuangzhua);
        addEmotion(items, getStringById(R.string.expression_tu), R.mipmap.expression_tu);
        addEmotion(items, getStringById(R.string.expression_touxiao), R.mipmap.expression_touxiao);
        addEmotion(items, getStringById(R.string.expression_yukuai), R.mipmap.expression_yukuai);
        addEmotion(items, getStringById(R.string.expression_baiyan), R.mipmap.expression_baiyan);
        addEmotion(items, getStringById(R.string.expression_aoman), R.mipmap.expression_aoman);
        addEmotion(items, getStringById(R.string.expression_jie), R.mipmap.expression_jie);
        addEmotion(items, getStringById(R.string.expression_kun), R.mipmap.expression_kun);
        addEmotion(items, getStringById(R.string.expression_jingkun), R.mipmap.expression_jingkun);
        addEmotion(items, getStringById(R.string.expression_liuhan), R.mipmap.expression_liuhan);
        addEmotion(items, getStringById(R.string.expression_shuijiao), R.mipmap.expression_shuijiao);
        addEmotion(items, getStringById(R.string.expression_hanxiao), R.mipmap.expression_hanxiao);
        addEmotion(items, getStringById(R.string.expression_youxian), R.mipmap.expression_youxian);
        addEmotion(items, getStringById(R.string.expression_fendou), R.mipmap.expression_fendou);
        addEmotion(items, getStringById(R.string.expression_zouma), R.mipmap.expression_zouma);
        addEmotion(items, getStringById(R.string.expression_yiwen), R.mipmap.expression_yiwen);
        addEmotion(items, getStringById(R.string.expression_xu), R.mipmap.expression_xu);
        addEmotion(items, getStringById(R.string.expression_yun), R.mipmap.expression_yun);
        addEmotion(items, getStringById(R.string.expression_fengle), R.mipmap.expression_fengle);
        addEmotion(items, getStringById(R.string.expression_suai), R.mipmap.expression_suai);
        addEmotion(items, getStringById(R.string.expression_kulou), R.mipmap.expression_kulou);
        addEmotion(items, getStringById(R.string.expression_qiaoda), R.mipmap.expression_qiaoda);
        addEmotion(items, getStringById(R.string.expression_zaijian), R.mipmap.expression_zaijian);
        addEmotion(items, getStringById(R.string.expression_cahan), R.mipmap.expression_cahan);
        addEmotion(items, getStringById(R.string.expression_koubi), R.mipmap.expression_koubi);
        addEmotion(items, getStringById(R.string.expression_guzhang), R.mipmap.expression_guzhang);
        addEmotion(items, getStringById(R.string.expression_xiudale), R.mipmap.expression_xiudale);
        addEmotion(items, getStringById(R.string.expression_huaixiao), R.mipmap.expression_huaixiao);
        addEmotion(items, getStringById(R.string.expression_zuohenhen), R.mipmap.expression_zuohenhen);
        addEmotion(items, getStringById(R.string.expression_youhenhen), R.mipmap.expression_youhenhen);
        addEmotion(items, getStringById(R.string.expression_hanqian), R.mipmap.expression_hanqian);
        addEmotion(items, getStringById(R.string.expression_bishi), R.mipmap.expression_bishi);
        addEmotion(items, getStringById(R.string.expression_weiqu), R.mipmap.expression_weiqu);
        addEmotion(items, getStringById(R.string.expression_kuaikule), R.mipmap.expression_kuaikule);
        addEmotion(items, getStringById(R.string.expression_yinxian), R.mipmap.expression_yinxian);
        addEmotion(items, getStringById(R.string.expression_qinqin), R.mipmap.expression_qinqin);
        addEmotion(items, getStringById(R.string.expression_xia), R.mipmap.expression_xia);
        addEmotion(items, getStringById(R.string.expression_kelian), R.mipmap.expression_kelian);
        addEmotion(items, getStringById(R.string.expression_kaixin), R.mipmap.expression_kaixin);
        addEmotion(items, getStringById(R.string.expression_manyi), R.mipmap.expression_manyi);
        addEmotion(items, getStringById(R.string.expression_bugaoxing), R.mipmap.expression_bugaoxing);
        addEmotion(items, getStringById(R.string.expression_zhoumei), R.mipmap.expression_zhoumei);
        addEmotion(items, getStringById(R.string.expression_shengbing), R.mipmap.expression_shengbing);
        addEmotion(items, getStringById(R.string.expression_kuxiao), R.mipmap.expression_kuxiao);
        addEmotion(items, getStringById(R.string.expression_youling), R.mipmap.expression_youling);
        addEmotion(items, getStringById(R.string.expression_emo), R.mipmap.expression_emo);
        addEmotion(items, getStringById(R.string.expression_gaoxing), R.mipmap.expression_gaoxing);
        addEmotion(items, getStringById(R.string.expression_caidao), R.mipmap.expression_caidao);
        addEmotion(items, getStringById(R.string.expression_xigua), R.mipmap.expression_xigua);
        addEmotion(items, getStringById(R.string.expression_pijiu), R.mipmap.expression_pijiu);
        addEmotion(items, getStringById(R.string.expression_lanqiu), R.mipmap.expression_lanqiu);
        addEmotion(items, getStringById(R.string.expression_pingpang), R.mipmap.expression_pingpang);
        addEmotion(items, getStringById(R.string.expression_kafei), R.mipmap.expression_kafei);
        addEmotion(items, getStringById(R.string.expression_fan), R.mipmap.expression_fan);
        addEmotion(items, getStringById(R.string.expression_miantiao), R.mipmap.expression_miantiao);
        addEmotion(items, getStringById(R.string.expression_zhutou), R.mipmap.expression_zhutou);
        addEmotion(items, getStringById(R.string.expression_meigui), R.mipmap.expression_meigui);
        addEmotion(items, getStringById(R.string.expression_diaoling), R.mipmap.expression_diaoling);
        addEmotion(items, getStringById(R.string.expression_zuichun), R.mipmap.expression_zuichun);
        addEmotion(items, getStringById(R.string.expression_aixin), R.mipmap.expression_aixin);
        addEmotion(items, getStringById(R.string.expression_dangao), R.mipmap.expression_dangao);
        addEmotion(items, getStringById(R.string.expression_shandian), R.mipmap.expression_shandian);
        addEmotion(items, getStringById(R.string.expression_zhadan), R.mipmap.expression_zhadan);
        addEmotion(items, getStringById(R.string.expression_dao), R.mipmap.expression_dao);
        addEmotion(items, getStringById(R.string.expression_zhuqiu), R.mipmap.expression_zhuqiu);
        addEmotion(items, getStringById(R.string.expression_piaochong), R.mipmap.expression_piaochong);
        addEmotion(items, getStringById(R.string.expression_bianbian), R.mipmap.expression_bianbian);
        addEmotion(items, getStringById(R.string.expression_yueliang), R.mipmap.expression_yueliang);
        addEmotion(items, getStringById(R.string.expression_taiyang), R.mipmap.expression_taiyang);
        addEmotion(items, getStringById(R.string.expression_liwu), R.mipmap.expression_liwu);
        addEmotion(items, getStringById(R.string.expression_yunbao), R.mipmap.expression_yunbao);
        addEmotion(items, getStringById(R.string.expression_qiang), R.mipmap.expression_qiang);
        addEmotion(items, getStringById(R.string.expression_ruo), R.mipmap.expression_ruo);
        addEmotion(items, getStringById(R.string.expression_woshou), R.mipmap.expression_woshou);
        addEmotion(items, getStringById(R.string.expression_shengli), R.mipmap.expression_shengli);
        addEmotion(items, getStringById(R.string.expression_baoquan), R.mipmap.expression_baoquan);
        addEmotion(items, getStringById(R.string.expression_gouying), R.mipmap.expression_gouying);
        addEmotion(items, getStringById(R.string.expression_quantou), R.mipmap.expression_quantou);
        addEmotion(items, getStringById(R.string.expression_chajing), R.mipmap.expression_chajing);
        addEmotion(items, getStringById(R.string.expression_aini), R.mipmap.expression_aini);
        addEmotion(items, getStringById(R.string.expression_no), R.mipmap.expression_no);
        // Last of 99 entries; adding or removing one changes how many pages insertDeleteKeys makes
        // and where its keys land.
        addEmotion(items, getStringById(R.string.expression_ok), R.mipmap.expression_ok);

        // Must run after every emoji is added, because the page count and the insertion points
        // depend on the final size.
        insertDeleteKeys(items);

        return huanglian;
    }

    /**
     * Alias names that are never put in the panel but still resolve in findEmotionResource.
     * Several names can share a drawable: both [闭嘴] and [不说话] map to expression_bizui. These items
     * get no package id.
     */
    private List<GifItem> buildExtraEmotions() {
        List<GifItem> list = new ArrayList<>();

        GifItem e101 = new GifItem();
        e101.setName("[闭嘴]");
        e101.setDrawableId(R.mipmap.expression_bizui);
        list.add(e101);

        GifItem e102 = new GifItem();
        e102.setName("[不说话]");
        e102.setDrawableId(R.mipmap.expression_bizui);
        list.add(e102);

        GifItem e103 = new GifItem();
        e103.setName("[流泪]");
        e103.setDrawableId(R.mipmap.expression_daku);
        list.add(e103);

        GifItem e104 = new GifItem();
        e104.setName("[大哭]");
        e104.setDrawableId(R.mipmap.expression_daku);
        list.add(e104);

        GifItem e105 = new GifItem();
        e105.setName("[睡]");
        e105.setDrawableId(R.mipmap.expression_shuijiao);
        list.add(e105);

        return list;
    }

    /**
     * Works in place. The page count is the emoji count divided by 20, rounded up, and each page
     * gets a delete key in its last cell. For 99 emojis that is 5 pages. Keys go in at 20, 41, 62
     * and 83 as the list grows to 103. The fifth target, 104, is past the end, so it is clamped to
     * 103 and the key is appended, leaving 19 emojis plus the key on the last page.
     */
    private void insertDeleteKeys(List<GifItem> items) {
        // Returns early when LList.isEmpty reports the list as empty, so no delete key is added.
        if (LList.isEmpty(items)) return;
        int size = items.size();
        // Divides by 20, not 21, because the delete key takes the 21st cell, leaving 20 emojis per
        // page.
        int rows = items.size() / 20;
        if (items.size() % 20 != 0) {
            rows = rows + 1;
        }
        for (int i = 0; i < rows; i++) {
            //删除按键占用每页的最后一格
            int index = (i + 1) * (7 * 3) - 1;
            // On a short last page the target is past the end, and add would throw
            // IndexOutOfBoundsException. Clamping to the size, which add accepts as an append,
            // puts the key right after the last emoji.
            if (index > items.size()) {
                index = items.size();
            }
            GifItem gifItem = new GifItem();
            // With an empty name, the key never matches a non-empty name in findEmotionResource; a
            // lookup of "" hits the first key and returns f_del.
            gifItem.setName("");
            gifItem.setDrawableId(R.mipmap.f_del);
            gifItem.setPackageId(2147483645L);
            items.add(index, gifItem);
        }

    }

    /**
     * Reads through the application context held by App, so it depends on that context being
     * available whenever a group is built.
     */
    private String getStringById(int id) {
        return App.getAppContext().getResources().getString(id);
    }

    /**
     * Appends at the end, so call order sets panel order; each emoji gets the same package id as
     * its group.
     */
    private void addEmotion(List<GifItem> items, String emotionName, int iconId) {
        GifItem gifItem = new GifItem();
        gifItem.setName(emotionName);
        gifItem.setDrawableId(iconId);
        gifItem.setPackageId(2147483645L);
        items.add(gifItem);
    }

    /**
     * Returns the drawable id of the first item whose name equals emotionName, or 0 when nothing
     * matches. Panel emojis are searched before aliases, so a panel name wins over an alias with
     * the same text. A null emotionName throws NullPointerException at equals.
     */
    public int findEmotionResource(String emotionName) {
        EmotionGroup emotionGroup = buildDefaultEmotionGroup();
        List<GifItem> gifItems = emotionGroup.getItems();
        // A separate list is built so that the aliases are not appended to the group's own item
        // list.
        List<GifItem> list = new ArrayList<GifItem>();
        if (gifItems != null) {
            list.addAll(gifItems);
        }
        list.addAll(buildExtraEmotions());
        for (GifItem gifItem : list) {
            if (emotionName.equals(gifItem.getName())) {
                return gifItem.getDrawableId();
            }
        }
        // 0 is never a valid Android resource id, so callers can test for it as "not found".
        return 0;
    }

}
