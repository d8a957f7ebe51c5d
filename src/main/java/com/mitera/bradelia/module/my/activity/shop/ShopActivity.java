/*
 * Hosts the mall screen: a title bar with back and notice buttons over a container into which
 * NewShopFragment is added. Every resume refreshes the page helper for bosses, checks the notice
 * red dot again and requests the mall data again. A successful mall response first writes its
 * intro URL and balance into the stored login user, which MyPropsActivity reads later. It then
 * either creates the fragment with the response as its argument or rebinds the existing one. The
 * broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.mitera.bradelia.module.my.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.PageHelper;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetItemMallRequest;
import net.bradelia.api.GetItemMallResponse;
import net.bradelia.base.ApiRequestCallback;

public class ShopActivity extends BaseActivity {
    /**
     * Stays null until the first successful mall response creates it.
     */
    private NewShopFragment shopFragment;
    private PageHelper pageHelper;
    
    private AppTitleView titleView;
    
    public static void start(Context context) {
        Intent intent = new Intent(context, ShopActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        
        initTitleBar();
        registerActionReceiver();
        // onResume refreshes the helper only for bosses and skips it while it is null.
        pageHelper = new PageHelper(this);
    }
    
    private void initTitleBar() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitleStyle(1);
        titleView.setTitle("");
        titleView.setBackButton("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity((Context) ShopActivity.this);
            }
        });
        titleView.setAction1("ANOUNCEMENT_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("NOTICE_TYPE", NoticeInfo.ITEM_NOTICE.id);
                NoticeActivity.start(v.getContext(), bundle);
            }
        });
    }
    
    private void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConfigKeys.receiverContactRefreshAction);
        // The receiver field is initialized during construction, so it is already set when it is
        // registered here.
        registerReceiver(receiver, intentFilter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (pageHelper != null && UserManager.isBoss()) {
            pageHelper.refresh();
        }
        updateRedDot();
        // Requested on every resume, so returning from another screen reloads the counts, balance
        // and items.
        requestMall();
    }
    
    private void updateRedDot() {
        // Same lookup as in MyPropsActivity: the dot is hidden when the item-notice contact for
        // the current role is missing or has no unread messages.
        ContactBean c = ContactManager.getInstance().getContact(NoticeInfo.ITEM_NOTICE.id, UserManager.getRole().get(),
                0);
        boolean showRedDot = false;
        if (c != null && c.noneReadCount > 0) {
            showRedDot = true;
        }
        titleView.setAction1RedDot(showRedDot);
    }
    
    private void requestMall() {
        HttpExecutor.execute(new GetItemMallRequest(new ApiRequestCallback<GetItemMallResponse>() {
            
            @Override
            public void onSuccess(HttpResponse2<GetItemMallResponse> response2) {
                GetItemMallResponse response = response2.data;
                if (response != null) {
                    UserBean user = UserManager.getLoginUser();
                    if (user != null) {
                        // The intro URL is written only into role info that exists, while the
                        // balance is updated and the user saved for any role.
                        if (UserManager.isBoss() && user.bossInfo != null) {
                            user.bossInfo.introUrl = response.beanIntroUrl;
                        } else if (UserManager.isGeek() && user.geekInfo != null) {
                            user.geekInfo.introUrl = response.beanIntroUrl;
                        }
                        user.zhiDouAmount = response.myBeanAmount;
                        UserManager.saveUser(user);
                    }
                    
                    // The first response travels through the fragment arguments and is bound in
                    // the fragment's onActivityCreated; later responses go straight to
                    // bindMallData on the existing fragment.
                    if (shopFragment == null) {
                        shopFragment = NewShopFragment.newInstance(response);
                        // commitAllowingStateLoss lets the transaction run even if the response
                        // arrives after the activity has saved its state, at the cost of losing it
                        // if that saved state is restored.
                        getSupportFragmentManager().beginTransaction().add(R.id.content,
                                shopFragment).commitAllowingStateLoss();
                    } else {
                        shopFragment.bindMallData(response);
                    }
                }
            }
            
            @Override
            public void onComplete() {
            
            }
            
            // A failure leaves the screen as it was.
            @Override
            public void onFailed(HttpError error) {
            
            }
        }));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters, through the helper, the one receiver that was registered in onCreate.
        ReceiverUtils.unregisterReceivers(this, new BroadcastReceiver[]{receiver});
    }
    
    // 广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConfigKeys.receiverRefreshGroupInfo.equals(action)) {
                updateRedDot();
            }
        }
    };
}
