/*
 * Shows a dimmed dialog listing the given strings as tappable rows, one per item, with a blank
 * area that closes it. Each showItems call builds a new Dialog and view. Each row's container is
 * tagged with its Integer position, and that row view is what the caller's click listener
 * receives, so the listener can read getTag() to learn which item was chosen. Row taps dismiss the
 * dialog before calling the listener; blank taps only dismiss.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;

public class MultiItemDialog {
    private Dialog dialog;
    private Context context;

    public MultiItemDialog(Context context) {
        this.context = context;
    }

    public void showItems(String[] items, View.OnClickListener listener) {
        // Returns without showing anything when there is no context or no inflater service.
        if (context == null) return;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        dialog = new Dialog(context, R.style.common_dialog);
        View view = inflater.inflate(R.layout.dialog_items, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The content is added at match-parent width and height inside the dialog.
        dialog.addContentView(view, layoutParams);

        Window dialogWindow = dialog.getWindow();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= 19) {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        WindowManager.LayoutParams layoutParamsNew = dialogWindow.getAttributes();
        // A dim amount of 0.6 darkens what lies behind the dialog by 60 percent; it takes effect
        // together with FLAG_DIM_BEHIND.
        layoutParamsNew.dimAmount = 0.6f;
        dialogWindow.setAttributes(layoutParamsNew);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 选项配置
        LinearLayout ll_Items = view.findViewById(R.id.ll_items);
        LinearLayout blank = view.findViewById(R.id.blank);
        // Clears any rows already in the inflated container before new ones are added.
        ll_Items.removeAllViews();
        if (items != null && items.length > 0) {
            int index = 0;
            for (String item : items) {
                View view_item = inflater.inflate(R.layout.item_options, null);
                RelativeLayout rl_Item = view_item.findViewById(R.id.rl_item);
                TextView tv_Item = view_item.findViewById(R.id.tv_item);
                View divider = view_item.findViewById(R.id.divider);
                tv_Item.setText(item);
                // The tag is the row's zero-based position, so three items get tags 0, 1 and 2.
                rl_Item.setTag(index);
                // Only the last row loses its divider: with three items, index 2 hides it while
                // indices 0 and 1 show it.
                if (index == items.length - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                rl_Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal comes before the callback, and v is the tagged row container,
                        // not the text view.
                        dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
                ll_Items.addView(view_item);
                index++;
            }
        }

        // 空白处点击事件
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing before showItems has run; otherwise it dismisses only the dialog from the
        // latest call.
        if (dialog != null) dialog.dismiss();
    }

}
