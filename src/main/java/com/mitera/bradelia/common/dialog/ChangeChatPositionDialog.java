/*
 * Shows a modal dialog asking whether to continue the conversation about a new position, with the
 * position name highlighted. setPosition must be called before show, because an empty position
 * makes show do nothing. The optional listener is invoked only when the user picks the switch
 * button.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class ChangeChatPositionDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private String position;
    private SwitchPositionListener switchListener;

    public interface SwitchPositionListener {
        void onSwitchPosition();
    }

    public void setOnSwitchPositionListener(SwitchPositionListener listener) {
        switchListener = listener;
    }

    public ChangeChatPositionDialog(Activity activity) {
        this.activity = activity;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns without showing when the activity is gone or finishing, or when no position is set.
     */
    public void show() {
        if (!isActivityAlive()) return;
        if (TextUtils.isEmpty(position)) return;

        final float dimAmount = 0.6f;
        dialog = new Dialog(activity, R.style.common_dialog);
        // Outside taps do not close the dialog, so the user has to choose one of its buttons.
        dialog.setCanceledOnTouchOutside(false);

        View customView = LayoutInflater.from(activity).inflate(R.layout.view_change_chat_position, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(customView, lp);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = dimAmount;
            window.setAttributes(windowParams);
            // The dim amount takes effect only with FLAG_DIM_BEHIND set, giving a backdrop
            // darkened by 60%.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        MTextView tvContent = (MTextView)customView.findViewById(R.id.tv_content);
        // The position is HTML-encoded so that markup characters in it display as text instead of
        // being parsed; the font tags colour the question grey and the name teal.
        tvContent.setText(Html.fromHtml("<font color=#797979>您与该Boss已沟通过，是否就新职位" +
                "</font><font color=#53cac3>" + TextUtils.htmlEncode(position) + "</font></font><font color=#797979>继续沟通？</font>"));
        (customView.findViewById(R.id.btn_cancel)).setOnClickListener(this);
        (customView.findViewById(R.id.btn_switch_new_chat)).setOnClickListener(this);

        dialog.show();
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Nulling the field makes repeated calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Both buttons close the dialog first; only the switch button then notifies the listener,
     * while cancel just closes.
     */
    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.btn_switch_new_chat) {
            if (switchListener != null)
                switchListener.onSwitchPosition();
        } else if (view.getId() == R.id.btn_cancel) {

        }
    }
}
