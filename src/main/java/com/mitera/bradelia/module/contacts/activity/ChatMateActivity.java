/*
 * Shows a chat history that a colleague shared, read from the server in one request. onCreate sets
 * the title, falling back to 聊天记录 when the extra is null or empty, wires the empty view and calls
 * load with the share id. The request's callbacks open a progress dialog on start and close it on
 * completion. On success they bind a ChatAdapter over the returned messages; on failure they show
 * the server's reason.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetColleagueShareRequest;
import net.bradelia.api.GetColleagueShareResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 同事分享的聊天记录
 * <p>
 * Opened from a "chatMsg" link: the chat between a boss (DATA_USER_ID) and a geek
 * ("com.mitera.bradelia.FRIEND_USER_ID") that a colleague shared (DATA_SHARE_ID), titled with
 * DATA_STRING. The shared record is loaded from the server and shown from the boss's side.
 */
public class ChatMateActivity extends BaseActivity {
    private MTextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_mate);
        String title = getIntent().getStringExtra(ConfigKeys.DATA_STRING);
        initTitle(TextUtils.isEmpty(title) ? "聊天记录" : title, true);
        emptyView = (MTextView) findViewById(R.id.tv_empty);
        ((ListView) findViewById(R.id.lv_list)).setEmptyView(emptyView);
        // A missing share id reads as 0 and is still sent.
        load(getIntent().getLongExtra(ConfigKeys.DATA_SHARE_ID, 0));
    }

    private void load(long shareId) {
        GetColleagueShareRequest request = new GetColleagueShareRequest(new ApiRequestCallback<GetColleagueShareResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetColleagueShareResponse> response) {
                // Both ids are read from the intent when the response arrives; a missing extra
                // reads as 0.
                long bossId = getIntent().getLongExtra(ConfigKeys.DATA_USER_ID, 0);
                long geekId = getIntent().getLongExtra("com.mitera.bradelia.FRIEND_USER_ID", 0);
                ((ListView) findViewById(R.id.lv_list)).setAdapter(
                        new ChatAdapter(ChatMateActivity.this, bossId, geekId, response.data.messages, bossId, 0));
                // The empty text is set only on success, so an empty record reads 暂无聊天记录; on
                // failure the error reason takes that place instead.
                emptyView.setText("暂无聊天记录");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // The reason is shown twice: as a toast that fades, and in the empty view that
                // stays.
                T.ss(error.getErrorReason());
                emptyView.setText(error.getErrorReason());
            }
        });
        // The share id is set after the callback is built and before execute sends the request.
        request.shareId = shareId;
        HttpExecutor.execute(request);
    }
}
