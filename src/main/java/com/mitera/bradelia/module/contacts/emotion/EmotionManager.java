/*
 * Keeps one process-wide, lazily built list of emotion groups on top of an EmotionStore. The list
 * is made from stored server group beans plus a default group from EmotionProvider. updateOffsets
 * then gives each group a contiguous index range. search, the custom-emotion methods and the
 * recent-emotion methods all read or change that same cached list. Changes to the local custom
 * group call notifyListeners, which recomputes offsets before informing weakly held listeners.
 * saveGroups and saveServerGroups write group beans back through the store.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.text.TextUtils;

import com.mitera.bradelia.utils.EmotionProvider;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

public class EmotionManager {

    public interface EmotionChangeListener {
        void onChanged();
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static EmotionManager instance = new EmotionManager();

    private final EmotionStore store;
    /**
     * Shared cache of groups; an empty list means "not built yet", so getGroups and
     * getGroupsWithDefault fill it on first use and reset empties it again.
     */
    private final List<EmotionGroup> groups = new ArrayList<>();
    /**
     * Weak references let listeners be collected without unregistering; cleared references are
     * skipped when notifying, and entries are only removed by reset.
     */
    private final List<WeakReference<EmotionChangeListener>> listeners = new ArrayList<>();

    private EmotionManager() {
        store = new SpEmotionStore();
    }

    public static EmotionManager getInstance() {
        return instance;
    }

    /**
     * Returns null for a null or empty query, otherwise a possibly empty list. Only groups 1, 2
     * and 3 contribute: group 2 matches keep their stored order, while group 1 and group 3 matches
     * are each sorted by descending weight on their own (weights 3 and 7 come out as 7, 3).
     */
    public List<GifItem> search(String query) {
        if (TextUtils.isEmpty(query)) return null;
        List<GifItem> result = new ArrayList<>();
        List<EmotionGroup> emotionGroups = getGroups();
        for (EmotionGroup item : emotionGroups) {
            // 本地、近期使用及保留分组不参与搜索
            if (item.getGroupId() == 0 || item.getGroupId() == Integer.MAX_VALUE - 1 || item.getGroupId() == Integer.MAX_VALUE - 2) {
                continue;
            }
            if (item.getGroupId() == 2) result.addAll(findMatches(query, item));
            if (item.getGroupId() == 1 || item.getGroupId() == 3) {
                // Sorting happens per group, so one group's results never interleave with
                // another's.
                List<GifItem> matches = findMatches(query, item);
                // 按权重排序
                Collections.sort(matches, (o1, o2) -> o2.getWeight() - o1.getWeight());
                result.addAll(matches);
            }
        }
        return result;
    }

    /**
     * An item matches when any trimmed comma-separated label equals the query exactly; "cat, dog"
     * matches "dog". An item is added once per matching label, so "cat,cat" adds it twice. Null
     * items and items with empty labels are skipped.
     */
    private List<GifItem> findMatches(String query, EmotionGroup item) {
        List<GifItem> result = new ArrayList<>();
        List<GifItem> gifs = item.getItems();
        if (gifs == null) return result;
        for (GifItem gi : gifs) {
            if (gi == null) continue;
            String labels = gi.getLabels();
            if (TextUtils.isEmpty(labels)) continue;
            if (labels.contains(",")) {
                String[] split = labels.split(",");
                for (String lb : split) {
                    if (LText.equal(query, lb.trim())) {
                        result.add(gi);
                    }
                }
            } else {
                if (LText.equal(query, labels.trim())) {
                    result.add(gi);
                }
            }
        }
        return result;
    }

    /**
     * Returns the live cached list, not a copy, so callers that change it change the shared state.
     */
    public List<EmotionGroup> getGroups() {
        if (LList.isEmpty(groups)) {
            groups.addAll(buildGroups());
            updateOffsets(groups);
        }
        return groups;
    }

    /**
     * When the cache is empty, it fills it with only the default group and does not read the
     * store. After that getGroups sees a non-empty cache and will not load stored groups until
     * reset.
     */
    public List<EmotionGroup> getGroupsWithDefault() {
        if (LList.isEmpty(groups)) {
            groups.add(new EmotionProvider().buildDefaultEmotionGroup());
            updateOffsets(groups);
        }
        return groups;
    }

    /**
     * Returns the first group with id 0, or null when there is none.
     */
    public EmotionGroup findLocalGroup() {
        List<EmotionGroup> all = getGroups();
        EmotionGroup target = null;
        for (EmotionGroup o : all) {
            if (o.getGroupId() == 0) {
                target = o;
                break;
            }
        }
        return target;
    }

    /**
     * The new item gets package id 0, matching the local group's id. It is inserted at index 1, so
     * the item at index 0 stays first.
     */
    public void addCustomEmotion(long id, String name, String uri) {
        EmotionGroup item = findLocalGroup();
        if (item == null) return;

        GifItem gifItem = new GifItem();
        gifItem.setId(id);
        gifItem.setPackageId(0);
        gifItem.setName(name);
        gifItem.setUri(uri);

        // Requires the local group's list to already hold at least one item; index 1 is out of
        // range on an empty list.
        item.getItems().add(1, gifItem);
        notifyListeners();
    }

    /**
     * Removes every local item whose id equals the id of any item in eds. Listeners are notified
     * only when both lists are non-empty.
     */
    public void removeCustomEmotions(List<GifItem> eds) {
        EmotionGroup item = findLocalGroup();
        if (item == null) return;

        if (!LList.isEmpty(eds) && !LList.isEmpty(item.getItems())) {
            Iterator<GifItem> it = item.getItems().iterator();
            while (it.hasNext()) {
                GifItem gi = it.next();
                for (GifItem ed : eds) {
                    if (gi.getId() == ed.getId()) {
                        it.remove();
                        break;
                    }
                }
            }
            notifyListeners();
        }
    }

    /**
     * Assigns inclusive ranges in list order: counts 3 and 5 give [0,2] and [3,7]. A group with
     * count 0 gets an end one below its start.
     */
    public void updateOffsets(List<EmotionGroup> items) {
        if (items == null) return;
        int start = 0;
        int end;
        for (EmotionGroup g : items) {
            g.setStartIndex(start);

            start += g.getCount();

            end = start - 1;
            g.setEndIndex(end);
        }
    }

    /**
     * Replaces the whole stored list. The previously stored recent group is kept and placed first,
     * so saving server groups does not lose recent emotions.
     */
    public void saveServerGroups(List<ServerEmotionGroupBean> groups) {
        List<ServerEmotionGroupBean> temp = new ArrayList<>(5);
        temp.add(getRecentBean());
        if (!LList.isEmpty(groups)) temp.addAll(groups);
        store.saveGroups(temp);
    }

    /**
     * Reads the store again and returns the stored bean with pack id Integer.MAX_VALUE - 1. If
     * there is none, it returns a new, empty one.
     */
    private ServerEmotionGroupBean getRecentBean() {
        List<ServerEmotionGroupBean> all = store.loadGroups();
        ServerEmotionGroupBean bean = null;
        if (all != null) {
            for (ServerEmotionGroupBean item : all) {
                if (item.packId == Integer.MAX_VALUE - 1) {
                    bean = item;
                    break;
                }
            }
        }
        if (bean == null) {
            bean = new ServerEmotionGroupBean();
            bean.name = "近期使用";
            bean.packId = Integer.MAX_VALUE - 1;
            bean.items = new ArrayList<>();
        }
        return bean;
    }

    public EmotionGroup getRecentGroup() {
        List<EmotionGroup> groups = getGroups();
        EmotionGroup target = null;
        for (EmotionGroup g : groups) {
            if (g.getGroupId() == Integer.MAX_VALUE - 1) {
                target = g;
                break;
            }
        }
        return target;
    }

    /**
     * Moves the item to the front, or adds it there, keeping at most 8 entries by dropping the
     * last one when full. Only the in-memory list changes, and listeners are not notified.
     */
    public void addRecentEmotion(GifItem gi) {
        EmotionGroup g = getRecentGroup();
        if (g == null) return;

        List<GifItem> gifs = g.getItems();
        if (gifs == null) return;

        Iterator<GifItem> it = gifs.iterator();
        while (it.hasNext()) {
            GifItem item = it.next();
            if (item != null) {
                // Returning right after changing the list keeps the iterator from being advanced
                // over a modified list.
                if (item.getId() == gi.getId()) {
                    it.remove();
                    gifs.add(0, gi);
                    return;
                }
            }
        }
        if (gifs.size() >= 8) {
            gifs.remove(gifs.size() - 1);
            gifs.add(0, gi);
        } else {
            gifs.add(0, gi);
        }
    }

    /**
     * A null load result yields only the default group. When stored groups exist, the default
     * group goes at index 1, right after the recent group that saveServerGroups always stores
     * first.
     */
    public List<EmotionGroup> buildGroups() {
        List<EmotionGroup> all = new ArrayList<>();
        List<ServerEmotionGroupBean> loaded = store.loadGroups();
        if (loaded == null) {
            all.add(new EmotionProvider().buildDefaultEmotionGroup());
            return all;
        }
        for (ServerEmotionGroupBean item : loaded) {
            if (item == null) continue;
            all.add(item.transferServerEmotionItemToBusinessBean());
        }
        // 有已保存的分组时，默认分组插在第二位
        all.add(LList.getCount(loaded) > 0 ? 1 : 0, new EmotionProvider().buildDefaultEmotionGroup());
        return all;
    }

    /**
     * Groups with id Integer.MAX_VALUE - 2 are not written.
     */
    public void saveGroups() {
        List<ServerEmotionGroupBean> all = new ArrayList<>();
        List<EmotionGroup> o = getGroups();
        for (EmotionGroup item : o) {
            if (item != null && item.getGroupId() != Integer.MAX_VALUE - 2) all.add(item.toServerGroup());
        }
        store.saveGroups(all);
    }

    /**
     * Also drops every listener, and the next getGroups call reloads from the store.
     */
    public void reset() {
        groups.clear();
        listeners.clear();
    }

    public void addListener(EmotionChangeListener l) {
        listeners.add(new WeakReference<>(l));
    }

    /**
     * Offsets are recomputed first so listeners see index ranges that match the changed item
     * counts.
     */
    public void notifyListeners() {
        updateOffsets(groups);

        for (WeakReference<EmotionChangeListener> ref : listeners) {
            if (ref == null || ref.get() == null) {
                continue;
            }
            ref.get().onChanged();
        }
    }
}
