package com.mitera.bradelia.module.main.fragment.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;
import com.mitera.bradelia.module.main.BadgeUpdater;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.main.viewholder.BaseDynamicFactory;
import com.mitera.bradelia.module.main.viewholder.BaseDynamicViewHolder;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.ClickDynamicBarV2Request;
import net.bradelia.api.ClickDynamicBarV2Response;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the dynamic bars of the "my" tab: groups the bars the server sends, adds a view per bar
 * (by its type) into a container, reports clicks and counts the bars' notices for the app badge.
 */
public class BarItemManager {
    /** Notices of the bars last bound, by bar id; shared so the badge can read them. */
    private static final Map<Long, Integer> NOTICES = new LinkedHashMap<>();
    /** Bars whose notices were read from outside the views, to be cleared on the next bind. */
    private static final Set<Long> READ_NOTICES = new HashSet<>();

    private Map<Integer, List<BarItem>> barItems;
    private ViewGroup container;

    /**
     * Groups the bars by their groupId, the groups in the order of barGroupList (groups it does
     * not name follow in the order they first appear). Null when there is no bar.
     */
    public static Map<Integer, List<BarItem>> groupBarItems(List<Integer> barGroupList, List<BarItem> barList) {
        if (LList.isEmpty(barList)) {
            return null;
        }
        Map<Integer, List<BarItem>> result = new LinkedHashMap<>();
        if (barGroupList != null) {
            for (Integer group : barGroupList) {
                if (group != null && !result.containsKey(group)) {
                    result.put(group, new ArrayList<>());
                }
            }
        }
        for (BarItem item : barList) {
            if (item == null) {
                continue;
            }
            List<BarItem> items = result.get(item.groupId);
            if (items == null) {
                items = new ArrayList<>();
                result.put(item.groupId, items);
            }
            items.add(item);
        }
        // Groups the list named but that hold no bar are dropped.
        Map<Integer, List<BarItem>> filled = new LinkedHashMap<>();
        for (Map.Entry<Integer, List<BarItem>> entry : result.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                filled.put(entry.getKey(), entry.getValue());
            }
        }
        return filled;
    }

    /**
     * Same as groupBarItems of the lists, for a reply that carries them as JSON text: the group
     * ids as an array of numbers and the bars as an array of bar objects. Null when there is no
     * bar or the text cannot be read.
     */
    public static Map<Integer, List<BarItem>> groupBarItems(String barGroupJson, String barListJson) {
        if (TextUtils.isEmpty(barListJson)) {
            return null;
        }
        try {
            List<Integer> groups = new ArrayList<>();
            if (!TextUtils.isEmpty(barGroupJson)) {
                for (JsonElement e : JsonParser.parseString(barGroupJson).getAsJsonArray()) {
                    groups.add(e.getAsInt());
                }
            }
            List<BarItem> items = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(barListJson).getAsJsonArray()) {
                items.add(GsonUtils.getGson().fromJson(e, BarItem.class));
            }
            return groupBarItems(groups, items);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The app was opened from a notice of the bar with this id: the bar's notices count as read
     * and the click is reported.
     */
    public static void handleFromId(long fromId) {
        if (fromId <= 0) {
            return;
        }
        synchronized (NOTICES) {
            if (NOTICES.containsKey(fromId)) {
                NOTICES.put(fromId, 0);
                READ_NOTICES.add(fromId);
            }
        }
        reportClick(fromId, false, true);
        BadgeUpdater.updateBadge();
    }

    /**
     * The unread notices of all bars, shown in the app badge with the chat unread count.
     */
    public static int getNoticeCount() {
        int total = 0;
        synchronized (NOTICES) {
            for (Integer count : NOTICES.values()) {
                if (count != null && count > 0) {
                    total += count;
                }
            }
        }
        return total;
    }

    private static void reportClick(long barId, boolean redDot, boolean notice) {
        ClickDynamicBarV2Request request = new ClickDynamicBarV2Request(new ApiRequestCallback<ClickDynamicBarV2Response>() {
            @Override
            public void onSuccess(HttpResponse2<ClickDynamicBarV2Response> response) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.barId = barId;
        request.hasRedDot = redDot ? 1 : 0;
        request.hasNotic = notice ? 1 : 0;
        HttpExecutor.execute(request);
    }

    /**
     * Shows the grouped bars in the container, replacing what it showed, and keeps both so a
     * later single-bar update (setBarItems) can refresh them.
     */
    public void bindBarItems(Map<Integer, List<BarItem>> barItemMap, ViewGroup container) {
        addBarViews(barItemMap, container);
    }

    /**
     * Replaces the container's views with one block per group, each holding a view per bar.
     */
    public void addBarViews(Map<Integer, List<BarItem>> barItemMap, ViewGroup container) {
        if (container == null || barItemMap == null) {
            return;
        }
        this.barItems = barItemMap;
        this.container = container;
        container.removeAllViews();
        synchronized (NOTICES) {
            NOTICES.clear();
        }
        for (List<BarItem> group : barItemMap.values()) {
            if (LList.isEmpty(group)) {
                continue;
            }
            LinearLayout groupLayout = new LinearLayout(container.getContext());
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            int gap = (int) (container.getResources().getDisplayMetrics().density * 8);
            groupLayout.setPadding(0, gap, 0, 0);
            for (final BarItem item : group) {
                if (item == null) {
                    continue;
                }
                synchronized (NOTICES) {
                    if (READ_NOTICES.remove(item.id)) {
                        item.noticeCount = 0;
                    }
                    NOTICES.put(item.id, item.noticeCount);
                }
                BaseDynamicViewHolder holder = (BaseDynamicViewHolder) BaseDynamicFactory.forType(item.type).build(groupLayout);
                holder.bind(item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBarClick(item);
                    }
                });
                groupLayout.addView(holder.itemView);
            }
            container.addView(groupLayout);
        }
        BadgeUpdater.updateBadge();
    }

    /**
     * Updates bars from a sync message: the JSON holds one bar or a list of them; bars with the
     * id of a shown bar replace it and the container is rebuilt.
     */
    public void setBarItems(String json) {
        if (TextUtils.isEmpty(json) || barItems == null) {
            return;
        }
        List<BarItem> updates = new ArrayList<>();
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement e : array) {
                    updates.add(GsonUtils.getGson().fromJson(e, BarItem.class));
                }
            } else if (element.isJsonObject()) {
                updates.add(GsonUtils.getGson().fromJson(element, BarItem.class));
            }
        } catch (RuntimeException e) {
            return;
        }
        boolean changed = false;
        for (BarItem update : updates) {
            if (update == null) {
                continue;
            }
            for (List<BarItem> group : barItems.values()) {
                for (int i = 0; i < group.size(); i++) {
                    BarItem item = group.get(i);
                    if (item != null && item.id == update.id) {
                        if (update.groupId == 0) {
                            update.groupId = item.groupId;
                        }
                        group.set(i, update);
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            addBarViews(barItems, container);
        }
    }

    private void onBarClick(BarItem item) {
        boolean notice;
        synchronized (NOTICES) {
            Integer count = NOTICES.put(item.id, 0);
            notice = count != null && count > 0;
        }
        reportClick(item.id, item.showRedDot(), notice);
        item.hasRedDot = 0;
        item.noticeCount = 0;
        if (container != null && barItems != null) {
            addBarViews(barItems, container);
        }
        BadgeUpdater.updateBadge();
        if (!TextUtils.isEmpty(item.url) && container != null) {
            new com.mitera.bradelia.manager.ZPProtocolRouter(container.getContext(), item.url).handleProtocol();
        }
    }
}
