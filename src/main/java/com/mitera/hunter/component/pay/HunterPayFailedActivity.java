/*
 * Shows a payment failure message with a tappable line for contacting customer service. The
 * boolean extra picks between the order-exception and the plain-failure title and description.
 * These are joined with a contact line into one styled text. Swipe back is off and the title back
 * button is hidden, leaving the page's own back button as the exit.
 */
package com.mitera.hunter.component.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.component.pay.viewmodel.HunterPayFailedViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;

public class HunterPayFailedActivity extends HunterBaseActivity<HunterPayFailedViewModel> implements View.OnClickListener {
    /**
     * Read from ConfigKeys.dataBoolean, and false when the extra is missing.
     */
    private boolean isException;
    private MTextView payFailedText;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Defaults clearTop to false. HunterPayActivity uses this form, while
     * HunterPayBusinessActivity passes true.
     */
    public static void start(Context context, boolean exception) {
        start(context, exception, false);
    }

    public static void start(Context context, boolean exception, boolean clearTop) {
        Intent intent = new Intent(context, HunterPayFailedActivity.class);
        intent.putExtra(ConfigKeys.dataBoolean, exception);
        ActivityNavigator.startActivity(context, intent, clearTop);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_pay_failed;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        isException = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);
        initViews();
        showFailureText();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.hideBackButton();
        payFailedText = findViewById(R.id.tv_pay_failed);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void showFailureText() {
        String title = getString(isException
                ? R.string.string_pay_order_exception_title
                : R.string.string_pay_failed_title);
        String desc = getString(isException
                ? R.string.string_pay_order_exception_desc
                : R.string.string_pay_failed_desc);
        String contact = getString(R.string.string_pay_failed_contact);
        // The text is title, newline, description, newline, contact. The contact range is the last
        // contact.length() characters: for example, a 6-character contact in a 30-character text
        // spans 24 to 30.
        String text = title + "\n" + desc + "\n" + contact;
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // The title gets bold and double size over 0 to title.length(). All four spans use the
        // same flag value, 17.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 17);
        spannable.setSpan(new RelativeSizeSpan(2.0f), 0, title.length(), 17);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)),
                text.length() - contact.length(), text.length(), 17);
        // Tapping the contact line calls StringUtils2.contactService. The LinkMovementMethod set
        // below is what lets the span receive taps.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                StringUtils2.contactService(HunterPayFailedActivity.this);
            }
        }, text.length() - contact.length(), text.length(), 17);
        payFailedText.setMovementMethod(LinkMovementMethod.getInstance());
        payFailedText.setText(spannable);
    }

    // The back key is swallowed; the page is left through the back button only.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == 4 || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is given this listener, and it closes the page through ActivityNavigator.
        if (v.getId() == R.id.btn_back) {
            ActivityNavigator.finish(this);
        }
    }
}
