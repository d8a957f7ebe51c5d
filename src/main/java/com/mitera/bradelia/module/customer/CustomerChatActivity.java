package com.mitera.bradelia.module.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.customer.view.ChangeCustomerView;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.CloseCustomerRequest;
import net.bradelia.api.QueueCheckRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 联系客服
 * <p>
 * The chat with customer service (the system contact {@link OperateInterface#CUSTOMER_SERVICE_ID}):
 * a chat screen with the bar that shows when the chat is handed to another agent.
 */
public class CustomerChatActivity extends ChatNewActivity {
    /** int extra: where the customer chat was opened from. */
    public static final String KEY_FROM = "customer_from";

    public static void start(Context context) {
        start(context, 0);
    }

    /** Opens the customer chat; source tells where from (3 is the contact list). */
    public static void start(Context context, int source) {
        Intent intent = new Intent(context, CustomerChatActivity.class);
        intent.putExtra(ConfigKeys.dataId, OperateInterface.CUSTOMER_SERVICE_ID);
        intent.putExtra(KEY_FROM, source);
        intent.putExtra(KEY_SOURCE_TYPE, source);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * The preference key under which a system message asks the customer chat to open its input
     * at once the next time it shows (for the signed-in user).
     */
    public static String getAutoShowKey() {
        return "customer_chat_auto_show_" + UserManager.getUid();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        // The service is told the user waits in its queue; its answer shows in the chat itself.
        HttpExecutor.execute(new QueueCheckRequest(new IgnoredReply<>()));
        View content = findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof LinearLayout) {
            LinearLayout root = (LinearLayout) ((ViewGroup) content).getChildAt(0);
            // The change bar sits under the title.
            root.addView(new ChangeCustomerView(this), Math.min(1, root.getChildCount()),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the chat closes the session with the service.
        if (getFriendId() > 0) {
            HttpExecutor.execute(new CloseCustomerRequest(new IgnoredReply<>()));
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String key = getAutoShowKey();
        if (SP.get().getBoolean(key, false)) {
            SP.get().putBoolean(key, false);
            View input = findViewById(com.mitera.bradelia.R.id.et_content);
            if (input != null) {
                input.requestFocus();
            }
        }
    }

    /** The answer of a request whose outcome the chat does not show. */
    private static class IgnoredReply<T extends HttpResponse> extends ApiRequestCallback<T> {
        @Override
        public void onSuccess(HttpResponse2<T> response) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onFailed(HttpError error) {
        }
    }
}
