/*
 * Shows the greeting templates the server returns and lets the user pick one. onCreate builds the
 * adapter with this activity as its listener and calls load, which fetches both the templates and
 * the currently selected template id. A pick from the adapter is sent to the server with
 * ConfigGreetingWordsRequest, and the adapter's check moves only after the server accepts it.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.contacts.adapter.GreetingWordsAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.ConfigGreetingWordsRequest;
import net.bradelia.api.ConfigGreetingWordsResponse;
import net.bradelia.api.GetGreetingWordsRequest;
import net.bradelia.api.GetGreetingWordsResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 打招呼语
 * <p>
 * The greeting templates, the chosen one checked; choosing one makes it the greeting sent when a
 * chat starts. from tells where the screen was opened (0 a chat, 1 a link, 2 the settings).
 */
public class GreetingWordsActivity extends BaseActivity implements GreetingWordsAdapter.GreetingListener {
    private static final String KEY_FROM = "key_from";

    private GreetingWordsAdapter adapter;

    /**
     * The from value travels as an int extra under KEY_FROM.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, GreetingWordsActivity.class);
        intent.putExtra(KEY_FROM, from);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_words);
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("打招呼语");
        titleView.setDefaultBackAction();
        ListView listView = (ListView) findViewById(R.id.lv_list);
        adapter = new GreetingWordsAdapter();
        adapter.setListener(this);
        listView.setAdapter(adapter);
        load();
    }

    private void load() {
        HttpExecutor.execute(new GetGreetingWordsRequest(new ApiRequestCallback<GetGreetingWordsResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetGreetingWordsResponse> response) {
                GetGreetingWordsResponse data = response.data;
                // A response without data leaves the list untouched; the dialog is still closed by
                // onComplete.
                if (data == null) {
                    return;
                }
                // The selected id is set before setData hands over the rows, so both are in place
                // when the new list is drawn.
                adapter.setSelectedTemplateId(data.templateId);
                adapter.setData(data.greetingWords);
            }

            @Override
            public void onFailed(HttpError error) {
                // A null error falls back to the text 加载失败.
                T.ss(error != null ? error.getErrorReason() : "加载失败");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        }));
    }

    @Override
    public void onTemplateSelected(long templateId) {
        // The change shows no progress dialog, and its completion callback does nothing.
        ConfigGreetingWordsRequest request = new ConfigGreetingWordsRequest(new ApiRequestCallback<ConfigGreetingWordsResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ConfigGreetingWordsResponse> response) {
                // On success the check moves and the list is redrawn; on failure the earlier
                // choice stays checked and a toast explains why.
                adapter.setSelectedTemplateId(templateId);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error != null ? error.getErrorReason() : "设置失败");
            }

            @Override
            public void onComplete() {
            }
        });
        // The id is sent as its decimal text, for example 12 becomes "12".
        request.templateId = String.valueOf(templateId);
        request.status = "1";
        HttpExecutor.execute(request);
    }

    @Override
    public void onTemplateSelectedWithDemo(long templateId, String demo) {
        // The demo text is ignored, so a pick with a demo sends the same request as a pick by id.
        onTemplateSelected(templateId);
    }
}
