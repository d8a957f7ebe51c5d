/*
 * Lists the local emotion group's items as check boxes and deletes the checked ones, first on the
 * server and then locally, before redrawing the list. The fields items and checkBoxes are parallel
 * lists filled together by showItems. deleteSelected relies on them lining up by index. The title
 * bar's "删除" button starts the delete.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EmotionDeleteRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 整理表情
 * <p>
 * The user's own (added) emotions, to delete the ones picked: opened when the limit of added
 * emotions is reached. The first item of the local group is its "add" entry and is not listed.
 */
public class AddEmotionActivity extends BaseActivity {
    /**
     * Filled in step with checkBoxes, so the box at index i belongs to the item at index i.
     */
    private final List<GifItem> items = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private LinearLayout listLayout;

    public static void launch(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, AddEmotionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emotion);
        initTitle("整理表情", true, null, 0, null, 0, null, "删除", v -> deleteSelected());
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        showItems();
    }

    /**
     * Rebuilds from scratch. Clearing both lists and the layout first keeps the lists parallel and
     * stops a second call, after a delete, from adding duplicates.
     */
    private void showItems() {
        items.clear();
        checkBoxes.clear();
        listLayout.removeAllViews();
        EmotionGroup group = EmotionManager.getInstance().findLocalGroup();
        if (group != null && group.getItems() != null) {
            for (int i = 1; i < group.getItems().size(); i++) {
                GifItem item = group.getItems().get(i);
                CheckBox box = new CheckBox(this);
                box.setText(item.getName());
                listLayout.addView(box);
                items.add(item);
                checkBoxes.add(box);
            }
        }
    }

    private void deleteSelected() {
        final List<GifItem> selected = new ArrayList<>();
        // Ids of the checked items are joined with commas, with a comma only before the second and
        // later ids: checked ids 7 and 12 give "7,12".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                selected.add(items.get(i));
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(items.get(i).getId());
            }
        }
        // With nothing checked, a toast asks the user to pick one and no request is sent.
        if (selected.isEmpty()) {
            T.ss("请选择要删除的表情");
            return;
        }
        EmotionDeleteRequest request = new EmotionDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // Local removal happens only once the server reports success. The list is then
                // redrawn from the updated group, so any checked boxes are reset.
                EmotionManager.getInstance().removeCustomEmotions(selected);
                showItems();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The id string is set on the request after the callback is attached and before it is
        // executed.
        request.itemIds = ids.toString();
        HttpExecutor.execute(request);
    }
}
