/*
 * Shows the details of a withdrawal, read from the OrderResultBean passed in the intent under
 * ConfigKeys.dataEntity. The amount, masked user name, time, channel, order id and status are
 * filled in once from onCreate. When no bean is passed, those fields keep whatever the layout
 * defines. Both the title's action button and the tv_know view close the page.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.pay.wallet.entity.OrderResultBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LText;

/**
 * 领取详情页
 */
public class HunterWithdrawPostActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunter_activity_withdraw_post);
        initViews();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("领取详情");
        titleView.setActionButton(R.drawable.ic_action_commit_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity((Context) HunterWithdrawPostActivity.this);
            }
        });

        // getSerializableExtra returns null when the extra is missing, and that case is covered by
        // the check below.
        OrderResultBean bean = (OrderResultBean) getIntent().getSerializableExtra(
                ConfigKeys.dataEntity);

        findViewById(R.id.tv_know).setOnClickListener(this);
        if (bean != null) {
            // 标题
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("领取金额");
            // 金额
            MTextView tvMoney = findViewById(R.id.tv_money);
            // 姓名
            MTextView tvUserName = findViewById(R.id.tv_user_name);
            // 时间
            MTextView tvTime = findViewById(R.id.tv_time);
            // 到账渠道
            MTextView tvChannel = findViewById(R.id.tv_channel);
            // 订单编号
            MTextView tvOrderId = findViewById(R.id.tv_order_id);
            // 状态
            MTextView tvStatus = findViewById(R.id.tv_status);

            tvMoney.setText(StringUtils2.formatMoney(bean.amount));

            String userName = bean.userName;
            // Only the first character is replaced by "*", so "ABC" shows as "*BC" and a
            // one-character name shows as "*". An empty or missing name leaves the field
            // untouched.
            if (!LText.empty(userName)) {
                StringBuilder sb = new StringBuilder(userName);
                sb.replace(0, 1, "*");
                tvUserName.setText(sb.toString());
            }
            tvTime.setText(bean.orderTime);
            tvChannel.setText(bean.payChannelString);
            // Appending an empty string hands setText a String, whatever type orderId has.
            tvOrderId.setText(bean.orderId + "");
            tvStatus.setText(bean.statusString);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only tv_know closes the page through this listener; clicks from any other view are
        // ignored.
        if (v.getId() == R.id.tv_know) {
            ActivityNavigator.finishActivity((Context) this);
        }
    }
}
