/*
 * Shows the default emotion group's stickers from index 1 on in a grid, lets the user toggle marks
 * on them, and sends every marked id in one delete request. The shared state is two lists: items,
 * which mirrors the grid positions, and selected, the marks. A grid tap toggles membership in
 * selected, and refresh redraws both the button and the grid. A successful delete removes the
 * items from EmotionDataManager, persists the groups and reloads items from the manager, which
 * also clears the marks.
 */
package com.mitera.hunter.common.view.emotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.net.request.HEmotionDeleteRequest;
import com.zalsara.lbase.widget.T;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts out the stickers the user has added (the default group, without its first entry, the add
 * button of the panel): tapping stickers marks them, "删除" removes the marked ones on the server
 * and then from the panel.
 */
public class HAddEmotionActivity extends BaseActivity {

    /**
     * Filled only by loadItems, from the default group's items starting at index 1. Its positions
     * are the grid's positions.
     */
    private final List<GifItem> items = new ArrayList<>();
    /**
     * The marked stickers, matched through contains and remove, so they are compared with equals.
     */
    private final List<GifItem> selected = new ArrayList<>();
    private EmotionAdapter adapter;
    private TextView deleteView;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, HAddEmotionActivity.class));
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunter_activity_add_emotion);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("整理表情");
        titleView.setDefaultBackAction();
        GridView gridView = findViewById(R.id.gv_emotions);
        deleteView = findViewById(R.id.tv_delete);
        adapter = new EmotionAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            GifItem item = items.get(position);
            // remove returns false when the item was not marked. That makes one tap mark a sticker
            // and the next tap unmark it.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            refresh();
        });
        deleteView.setOnClickListener(v -> deleteSelected());
        loadItems();
    }

    private void loadItems() {
        items.clear();
        EmotionGroup group = EmotionDataManager.getInstance().getDefaultGroup();
        if (group != null) {
            List<GifItem> all = group.getItems();
            // Starting at 1 leaves out the group's first entry. A group with zero or one item
            // gives an empty grid.
            for (int i = 1; i < all.size(); i++) {
                items.add(all.get(i));
            }
        }
        // The marks are cleared on every reload, so after a delete nothing from the old grid stays
        // marked.
        selected.clear();
        refresh();
    }

    private void refresh() {
        // The label carries the count: three marked stickers give "删除(3)". The button is disabled
        // while nothing is marked.
        deleteView.setText(selected.isEmpty() ? "删除" : "删除(" + selected.size() + ")");
        deleteView.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        if (selected.isEmpty()) {
            return;
        }
        // Snapshot of the marks. The success callback then removes exactly the stickers that were
        // sent, even if the marks change while the request runs.
        final List<GifItem> toRemove = new ArrayList<>(selected);
        // Ids are joined by commas with no trailing separator: ids 7, 12 and 30 give "7,12,30".
        StringBuilder ids = new StringBuilder();
        for (GifItem item : toRemove) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.getId());
        }
        HEmotionDeleteRequest request = new HEmotionDeleteRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // The local removal happens only after the server reports success. On failure the
                // grid and the marks stay as they were, and only the error reason is shown.
                EmotionDataManager.getInstance().removeEmotions(toRemove);
                EmotionDataManager.getInstance().persistGroups();
                // Rebuilds the grid from the manager's updated group, so it reflects the removal
                // and the marks start empty.
                loadItems();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog that onStart opened.
                dismissProgressDialog();
            }
        });
        request.itemIds = ids.toString();
        HttpExecutor.execute(request);
    }

    private final class EmotionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleDraweeView view = convertView instanceof SimpleDraweeView
                    ? (SimpleDraweeView) convertView : new SimpleDraweeView(HAddEmotionActivity.this);
            // Cells are 72 dp square. The size is set on every call, including on reused views.
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            GifItem item = items.get(position);
            // The cover uri is preferred, and the full uri is used only when there is no cover.
            String uri = item.getCoverUri() != null ? item.getCoverUri() : item.getUri();
            if (uri != null) {
                view.setImageURI(uri);
            }
            // Marked stickers are dimmed to 40% opacity. The notifyDataSetChanged in refresh is
            // what makes a toggle show up here.
            view.setAlpha(selected.contains(item) ? 0.4f : 1f);
            return view;
        }
    }
}
