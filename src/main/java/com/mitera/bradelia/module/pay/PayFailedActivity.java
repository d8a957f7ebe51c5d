/*
 * Shows a payment failure screen that the user can leave only through its own button: the title
 * back button is hidden, swipe-back is disabled and the hardware back key is swallowed. onCreate
 * picks between the plain failure texts and the order-exception texts from a boolean extra.
 * showFailureMessage then builds one styled message whose last line opens customer-service
 * contact. The button broadcasts a request for main tab 0 and starts MainActivity.
 */
package com.mitera.bradelia.module.pay;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

public class PayFailedActivity extends BaseActivity implements View.OnClickListener {
    private MTextView messageView;
    private boolean isOrderException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, giving the ordinary pay-failed title and description.
        isOrderException = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);
        setContentView(R.layout.activity_pay_failed);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.hideBackButton();

        messageView = findViewById(R.id.tv_pay_failed);
        findViewById(R.id.btn_back).setOnClickListener(this);

        showFailureMessage();
    }

    private void showFailureMessage() {
        String payFailedTitle = getString(isOrderException ? R.string.string_pay_order_exception_title : R.string.string_pay_failed_title);
        String payFailedMessage = getString(isOrderException ? R.string.string_pay_order_exception_desc : R.string.string_pay_failed_desc);
        String contactMessage =  getString(R.string.string_pay_failed_contact);

        // The span offsets below rely on this exact layout: the title starts at 0 and the contact
        // text is the suffix. For example, a 4-char title, 1-char description and 4-char contact
        // give 11 chars in total, so the title spans 0–4 and the contact spans 7–11.
        String message = payFailedTitle + "\n" + payFailedMessage + "\n" + contactMessage;
        SpannableStringBuilder messageSpan = new SpannableStringBuilder(message);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        messageSpan.setSpan(boldSpan, 0, payFailedTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan titleSizeSpan = new RelativeSizeSpan(2f);
        messageSpan.setSpan(titleSizeSpan, 0, payFailedTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark));
        messageSpan.setSpan(colorSpan, message.length() - contactMessage.length(), message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StringUtils2.contactService(PayFailedActivity.this);
            }
        };
        messageSpan.setSpan(clickableSpan, message.length() - contactMessage.length(), message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not dispatch touches to the ClickableSpan,
        // so the contact line would not respond.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(messageSpan);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            Intent intent = new Intent(ConfigKeys.receiverChangeMainSelectIndexAction);
            intent.putExtra(ConfigKeys.dataInt, 0);
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in packages
            // that are in the stopped state.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            sendBroadcast(intent);

            // The tab-index broadcast is sent before MainActivity is started, and this activity is
            // not finished here.
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true swallows the back key entirely, so the button is the only exit.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
