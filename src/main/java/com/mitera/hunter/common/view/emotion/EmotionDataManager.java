/*
 * Keeps one shared, lazily loaded list of emotion groups built from stored server beans plus a
 * locally built group, and serves lookups, edits and keyword search over it. getGroups fills the
 * cache from the group source on first use, and each later call returns that same list, so edits
 * made through this class or by callers change the cache directly. Edits to the default and recent
 * groups act on that list; addEmotion and removeEmotions then recompute each group's index range
 * and tell weakly held listeners. Nothing is written to storage until persistGroups or saveGroups
 * runs, and saveGroups writes to storage only, so the cache picks it up only after clearCache
 * empties it.
 */
package com.mitera.hunter.common.view.emotion;

import android.text.TextUtils;

import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.utils.EmotionProvider;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

/**
 * 表情数据管理类
 */
public class EmotionDataManager {

    /**
     * 数据变化监听接口
     */
    public interface DataChangeListener {
        /**
         * 数据发生变化通知
         */
        void onDataChanged();
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static EmotionDataManager instance = new EmotionDataManager();

    public static EmotionDataManager getInstance() {
        return instance;
    }

    /**
     * In-memory cache, in the order loadGroups produced; empty means not loaded yet.
     */
    private final List<EmotionGroup> groups = new ArrayList<>();
    private final EmotionGroupSource source = new SpEmotionGroupSource();
    /**
     * Listeners are held weakly, so a listener that is no longer referenced elsewhere stops being
     * called, though its entry stays in the list.
     */
    private final List<WeakReference<DataChangeListener>> listeners = new ArrayList<>();

    private EmotionDataManager() {

    }

    /**
     * 根据关键字搜索匹配的GIF表情对象
     *
     * @param key   关键字
     * @return 匹配的GIF对象列表
     */
    public List<GifItem> searchEmotions(String key) {
        // An empty or null key returns null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<GifItem> gifItems = new ArrayList<>();
        List<EmotionGroup> emotionGroups = getGroups();
        for (EmotionGroup emotionGroup : emotionGroups) {
            // Groups with pack id 0, 2147483646 or 2147483645 are never searched, and a group
            // whose id is not 1, 2 or 3 is skipped because neither branch below matches it.
            if (emotionGroup.getPackId() == 0L ||
                    emotionGroup.getPackId() == 2147483646L ||
                    emotionGroup.getPackId() == 2147483645L) {
                continue;
            }

            // 分组 2：按标签匹配，保持原有顺序
            if (emotionGroup.getPackId() == 2L) {
                List<GifItem> itemList = matchGroup(key, emotionGroup);
                gifItems.addAll(itemList);
            }

            // 分组 1、3：按标签匹配后按权重降序排列
            if (emotionGroup.getPackId() == 1L ||
                    emotionGroup.getPackId() == 3L) {
                List<GifItem> itemList = matchGroup(key, emotionGroup);
                // Collections.sort is stable, so items of equal weight keep their group order; for
                // example weights 5, 9, 2 come out as 9, 5, 2.
                Collections.sort(itemList, (o1, o2) -> compareUsage(o1, o2));
                gifItems.addAll(itemList);
            }

        }
        return gifItems;
    }

    private static int compareUsage(GifItem o1, GifItem o2) {
        return o2.getWeight() - o1.getWeight();
    }

    /**
     * Collects items whose labels match key exactly after trimming; an item with no labels, or a
     * null item, is skipped.
     */
    private List<GifItem> matchGroup(String key, EmotionGroup emotionGroup) {
        List<GifItem> gifItemsTemp = new ArrayList<>();
        List<GifItem> items = emotionGroup.getItems();
        if (null == items) {
            return gifItemsTemp;
        }
        for (GifItem gifItem : items) {
            if (null == gifItem) continue;

            String labels = gifItem.getLabels();
            if (TextUtils.isEmpty(labels)) continue;

            // 处理一个字段多个关键字的情况
            if (labels.contains(",")) {
                // For labels "cat, dog" and key "dog", the split gives "cat" and " dog", and
                // trimming makes the second match; an item is added once for each matching tag, so
                // "dog,dog" adds it twice.
                String[] tagArray = labels.split(",");
                for (String tagItem : tagArray) {
                    if (LText.equal(key, tagItem.trim())) {
                        gifItemsTemp.add(gifItem);
                    }
                }
            } else {
                if (LText.equal(key, labels.trim())) {
                    gifItemsTemp.add(gifItem);
                }
            }

        }
        return gifItemsTemp;
    }

    public List<EmotionGroup> getGroups() {
        // An empty cache triggers a load, so a load that yields no groups is retried on every
        // call.
        if (LList.isEmpty(groups)) {
            groups.addAll(loadGroups());
            // Offsets are set once on load; later edits depend on notifyListeners to recompute
            // them.
            updateGroupOffsets(groups);
        }
        return groups;
    }

    /**
     * 获取默认组的表情对象
     */
    public EmotionGroup getDefaultGroup() {
        List<EmotionGroup> groups = getGroups();
        for (EmotionGroup group : groups) {
            // The group with pack id 0 is the one addEmotion and removeEmotions edit.
            if (group.getPackId() == 0L) {
                return group;
            }
        }
        return null;
    }

    /**
     * 添加新的表情
     *
     * @param emotionId   表情id
     * @param imageUri    表情封面地址
     * @param thumbImgUri 表情地址
     */
    public void addEmotion(long emotionId, String imageUri, String thumbImgUri) {
        EmotionGroup group = getDefaultGroup();
        if (group == null) {
            return;
        }
        GifItem chatExpressionElement = new GifItem();
        chatExpressionElement.setId(emotionId);
        chatExpressionElement.setPackageId(0L);
        chatExpressionElement.setCoverUri(imageUri);
        chatExpressionElement.setUri(thumbImgUri);
        // Inserts at index 1, so the new emotion follows whatever item is first in the default
        // group.
        group.getItems().add(1, chatExpressionElement);
        notifyListeners();
    }

    public void removeEmotions(List<GifItem> emotionsToRemove) {
        EmotionGroup group = getDefaultGroup();
        if (group == null || LList.isEmpty(emotionsToRemove) || LList.isEmpty(group.getItems())) {
            return;
        }
        Iterator<GifItem> iterator = group.getItems().iterator();
        while (iterator.hasNext()) {
            GifItem gifItem = iterator.next();
            for (GifItem removeTemp : emotionsToRemove) {
                // Items match by id alone, so every default-group item sharing an id with any
                // entry to remove is dropped.
                if (gifItem.getId() == removeTemp.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }
        notifyListeners();
    }

    /**
     * Gives each group a contiguous range in one flat index space; counts 3 and 5 give ranges 0..2
     * and 3..7, and a group with count 0 gets an end one less than its start.
     */
    public void updateGroupOffsets(List<EmotionGroup> groups) {
        if (groups == null) {
            return;
        }
        int offset = 0;
        for (EmotionGroup emotionGroup : groups) {
            emotionGroup.setStartIndex(offset);
            offset += emotionGroup.getCount();
            emotionGroup.setEndIndex(offset - 1);
        }
    }

    /**
     * Writes to the source only: the stored recent group comes first, then the given server
     * groups, and the in-memory cache is left as it is.
     */
    public void saveGroups(List<ServerEmotionGroupBean> groupList) {
        List<ServerEmotionGroupBean> list = new ArrayList<>();
        list.add(buildRecentGroup());
        if (!LList.isEmpty(groupList)) {
            list.addAll(groupList);
        }
        source.setGroups(list);
    }

    /**
     * Reuses the stored recent group so its items survive a save, and builds an empty one when
     * storage holds none or cannot be read.
     */
    private ServerEmotionGroupBean buildRecentGroup() {
        ServerEmotionGroupBean groupBean = null;
        List<ServerEmotionGroupBean> groupBeans = source.getGroups();
        if (groupBeans != null) {
            for (ServerEmotionGroupBean groupBeanTemp : groupBeans) {
                if (groupBeanTemp.packId == 2147483646L) {
                    groupBean = groupBeanTemp;
                    break;
                }
            }
        }
        if (groupBean == null) {
            groupBean = new ServerEmotionGroupBean();
            groupBean.name = "近期使用";
            groupBean.packId = 2147483646L;
            groupBean.items = new ArrayList<>();
        }
        return groupBean;
    }

    /**
     * 获取近期使用的表情组
     */
    public EmotionGroup getRecentGroup() {
        for (EmotionGroup emotionGroup : getGroups()) {
            if (emotionGroup.getPackId() == 2147483646L) {
                return emotionGroup;
            }
        }
        return null;
    }

    /**
     * A repeated emotion moves to the front; a new one goes to the front, and the list never grows
     * past 8. With 8 items, the last is removed before the insert, so the size stays 8. This
     * method does not notify listeners or persist.
     */
    public void addRecentEmotion(GifItem item) {
        EmotionGroup group = getRecentGroup();
        if (null == group)
            return;

        List<GifItem> items = group.getItems();
        if (null == items)
            return;

        Iterator<GifItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            GifItem expressElementTemp = iterator.next();
            if (expressElementTemp != null) {
                if (expressElementTemp.getId() == item.getId()) {
                    iterator.remove();
                    items.add(0, item);
                    return;
                }
            }
        }

        // 最多保留 8 个近期使用的表情
        final int size = items.size();
        if (size >= 8) {
            items.remove(size - 1);
            items.add(0, item);
        } else {
            items.add(0, item);
        }
    }

    /**
     * 根据SP里面的数据加载表情组信息
     *
     * @return 当前配置的表情组信息
     */
    public List<EmotionGroup> loadGroups() {
        List<EmotionGroup> groups = new ArrayList<>();
        List<ServerEmotionGroupBean> groupBeans = source.getGroups();
        // A null result (nothing stored or unreadable data) yields only the locally built group.
        if (groupBeans == null) {
            groups.add(new EmotionProvider().buildDefaultEmotionGroup());
            return groups;
        }
        for (ServerEmotionGroupBean emotionItemBean : groupBeans) {
            if (emotionItemBean == null) {
                continue;
            }
            groups.add(emotionItemBean.transferServerEmotionItemToBusinessBean());
        }
        // The built-in faces (2147483645, never stored) go to index 1, after the first stored group
        // (the recent-use group when saved through saveGroups), or to index 0 when none is stored.
        groups.add(LList.getCount(groupBeans) > 0 ? 1 : 0,
                new EmotionProvider().buildDefaultEmotionGroup());
        return groups;
    }

    /**
     * 将当前的表情组信息持久化缓存到本地
     */
    public void persistGroups() {
        // Writes every cached group except pack id 2147483645, which loadGroups rebuilds on each
        // load, so it is not stored.
        List<ServerEmotionGroupBean> beanList = new ArrayList<>();
        List<EmotionGroup> groups = getGroups();
        for (EmotionGroup group : groups) {
            if (group == null || group.getPackId()
                    == 2147483645L) {
                continue;
            }
            beanList.add(group.toServerBean());
        }
        source.setGroups(beanList);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        groups.clear();
        // Listeners are dropped as well, so they must register again after a cache clear.
        listeners.clear();
    }

    /**
     * 添加数据监听器
     *
     * @param listener 数据监听器
     */
    public void addListener(DataChangeListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * 通知所有监听器
     */
    public void notifyListeners() {
        // Recomputes index ranges first so listeners read ranges that match the edited item lists.
        updateGroupOffsets(groups);
        for (WeakReference<DataChangeListener> w : listeners) {
            if (w != null && w.get() != null) {
                w.get().onDataChanged();
            }
        }
    }
}
