/*
 * Lets the user edit their own group card (name, company, position) and send it to the server.
 * onCreate fills the three fields from the card held by GroupDataManager, or asks the manager to
 * load it when none is held yet. save() checks the input and sends an EditGroupUserCardRequest. On
 * success it writes the new values into the held card and then closes the screen with RESULT_OK.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.store.GroupDataCallback;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EditGroupUserCardRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Edits the user's own group card: the name, company and position group members see. Opened from
 * the user's own card; saving sends the card and refreshes the stored one.
 */
public class EditGroupChatUserCardActivity extends BaseActivity {

    private EditText nameView;
    private EditText companyView;
    private EditText positionView;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, EditGroupChatUserCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_chat_user_card);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle(getString(R.string.string_edit_group_user_card_title));
        nameView = findViewById(R.id.et_name);
        companyView = findViewById(R.id.et_company);
        positionView = findViewById(R.id.et_position);
        MButton saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(v -> save());

        // A card the manager already holds is shown at once with no network call. Only when none
        // is held does the screen wait for loadUserCard, and a failed load just shows the error
        // reason and leaves the fields empty.
        GroupUserCardBean card = GroupDataManager.getInstance().getUserCard();
        if (card != null) {
            showCard(card);
        } else {
            GroupDataManager.getInstance().loadUserCard(new GroupDataCallback<GroupUserCardBean>() {
                @Override
                public void onSuccess(GroupUserCardBean data) {
                    showCard(data);
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
        }
    }

    /**
     * Guards against a null card from either caller. Each field is overwritten, so a card that
     * arrives late replaces anything typed before it.
     */
    private void showCard(GroupUserCardBean card) {
        if (card == null) {
            return;
        }
        nameView.setText(card.name);
        companyView.setText(card.company);
        positionView.setText(card.position);
    }

    /**
     * All three values are trimmed, and only the name is required, so a blank company or position
     * is sent as an empty string. For example, "  abc " is sent as "abc", while "   " stops with a
     * toast and sends nothing.
     */
    private void save() {
        final String name = nameView.getText().toString().trim();
        final String company = companyView.getText().toString().trim();
        final String position = positionView.getText().toString().trim();
        if (LText.empty(name)) {
            T.ss("请填写姓名");
            return;
        }
        EditGroupUserCardRequest request = new EditGroupUserCardRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交中");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // The held card is patched in place, so anything reading getUserCard sees the new
                // values right away. loadUserCard is then asked again with a null callback, so
                // this screen does not wait for its result before finishing.
                GroupUserCardBean card = GroupDataManager.getInstance().getUserCard();
                if (card != null) {
                    card.name = name;
                    card.company = company;
                    card.position = position;
                    card.initFlag = 0;
                }
                GroupDataManager.getInstance().loadUserCard(null);
                setResult(RESULT_OK);
                ActivityNavigator.finish((Context) EditGroupChatUserCardActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The fields travel in extra_map, which has to be filled before execute. The callback
        // above only fires once the request runs.
        request.extra_map.put("name", name);
        request.extra_map.put("company", company);
        request.extra_map.put("position", position);
        HttpExecutor.execute(request);
    }
}
