/*
 * Loads the unfit reasons with their replies in one request and shows either the reason list or
 * the single uniform reply, depending on the reply type the server returns. load fills the switch,
 * the uniform text and the adapter. changeMethod asks the server to flip the mode and redraws only
 * after it succeeds. editReply opens a text dialog whose save sends a request and then calls load
 * again, so the screen shows the server's values rather than the typed text. The uniform field is
 * the shared state: showMethod writes it and changeMethod reads it to pick the next mode.
 */
package com.mitera.bradelia.module.unfit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.TextInputDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChangeReplayMethodRequest;
import net.bradelia.api.ResponseReplayRequest;
import net.bradelia.api.ResponseReplayResponse;
import net.bradelia.api.ResultStringResponse;
import net.bradelia.api.SaveReplayRequest;
import net.bradelia.api.bean.ServerResponseReplayBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "不合适回复语" screen, opened from the settings list and the unfit dialogs: the unfit
 * reasons with their replies, and the switch to one uniform reply for all of them. A reply (or
 * the uniform one) is edited and saved; the switch sends the reply mode.
 */
public class UnfitSettingActivity extends BaseActivity {

    private ImageView uniformSwitch;
    private MTextView uniformText;
    private LBaseAdapter<ServerResponseReplayBean> adapter;
    /**
     * The reply mode as last shown. changeMethod derives the requested mode from it, so it should
     * change only through showMethod.
     */
    private boolean uniform;

    /**
     * Puts the caller's origin code in the "from" extra and opens the screen through the app's
     * navigator.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, UnfitSettingActivity.class);
        intent.putExtra("from", from);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unfit_setting);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("不合适回复语");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        uniformSwitch = findViewById(R.id.iv_switch_uniform);
        uniformText = findViewById(R.id.tv_uniform_content);
        findViewById(R.id.ll_uniform_reply).setOnClickListener(v -> changeMethod());
        // Tapping the uniform text edits the uniform reply: reason type 0 with uniformReply 1
        // marks the save as the shared reply rather than one reason's.
        uniformText.setOnClickListener(v -> editReply(0, 1));
        adapter = new LBaseAdapter<ServerResponseReplayBean>(this) {
            @Override
            public View getView(int position, View convertView, ServerResponseReplayBean item, LayoutInflater inflater) {
                // Reuses the recycled row when one is given; a new row is inflated without a
                // parent, and the list attaches it.
                View view = convertView != null ? convertView : inflater.inflate(R.layout.item_unfit_reply, null);
                ((TextView) view.findViewById(R.id.tv_reason_title)).setText(item.title);
                ((TextView) view.findViewById(R.id.tv_reason_content)).setText(item.content);
                return view;
            }
        };
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(adapter);
        // A reason row edits that reason's own reply, passing its reasonType with uniformReply 0.
        list.setOnItemClickListener((parent, view, position, id) -> editReply(adapter.getItem(position).reasonType, 0));
        // The first load runs after the adapter and the list are set, because its success callback
        // fills both.
        load();
    }

    private void load() {
        HttpExecutor.execute(new ResponseReplayRequest(new ApiRequestCallback<ResponseReplayResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ResponseReplayResponse> response) {
                // Server type 1 means one uniform reply; any other value shows the per-reason
                // list.
                showMethod(response.data.autoReplyType == 1);
                uniformText.setText(response.data.uniformContent);
                // The adapter gets the new list and is then notified, so the rows redraw.
                adapter.setData(response.data.reasonReplyList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    /** Uniform: one reply for every reason (reply type 1), shown instead of the reasons. */
    private void showMethod(boolean uniform) {
        this.uniform = uniform;
        uniformSwitch.setImageResource(uniform ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
        uniformText.setVisibility(uniform ? View.VISIBLE : View.GONE);
        // Exactly one of the uniform text and the reason list is visible at a time.
        findViewById(R.id.list_view).setVisibility(uniform ? View.GONE : View.VISIBLE);
    }

    private void changeMethod() {
        // The target mode is fixed before the request, so the callback applies what was sent. For
        // example, with uniform false it sends replyType 1 and on success shows the uniform mode.
        final boolean next = !uniform;
        ChangeReplayMethodRequest request = new ChangeReplayMethodRequest(new ApiRequestCallback<ResultStringResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ResultStringResponse> response) {
                // The switch image changes only after the server accepts; on failure the toast
                // shows and the mode stays as it was.
                showMethod(next);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.replyType = next ? 1 : 0;
        HttpExecutor.execute(request);
    }

    /** Edits the reply of the reason (or the uniform reply) and saves it. */
    private void editReply(long reasonType, int uniformReply) {
        // Input is capped at 100 characters. The request is built inside the save callback, so
        // nothing is sent until the user confirms.
        new TextInputDialog(this).setLimit(100).setCancelText("取消").setConfirm("保存", content -> {
            SaveReplayRequest request = new SaveReplayRequest(new ApiRequestCallback<ResultStringResponse>() {
                @Override
                public void onSuccess(HttpResponse2<ResultStringResponse> response) {
                    // Reloads everything instead of patching one row, so the list and the uniform
                    // text show the saved server values.
                    load();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            // reasonType and uniformReply come from editReply's arguments, so each dialog saves to
            // the target it was opened for.
            request.reasonType = reasonType;
            request.content = content;
            request.uniformReply = uniformReply;
            HttpExecutor.execute(request);
        }).show();
    }
}
