/*
 * Shows a bottom sheet that asks the user to confirm a phone call, with a fixed title and a
 * description built from the pre-use response. Its close icon only dismisses, while its confirm
 * button dismisses and then calls the given listener. dismiss() clears the sheet, so a later
 * show() does nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.DirectCallPreUseResponse;

public class VirtualCallConfirmUsingDialog {
    private Context context;
    private DirectCallPreUseResponse response;
    private View.OnClickListener confirmListener;

    private BottomViewDialog dialog;

    public VirtualCallConfirmUsingDialog(Context context, DirectCallPreUseResponse response, View.OnClickListener listener) {
        this.context = context;
        this.confirmListener = listener;
        // The response must be non-null before initView runs, as initView reads its item
        // descriptions.
        this.response = response;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_virtual_call_confirm_using_dialog, null);
        MTextView titleTV = contentView.findViewById(R.id.tv_title);
        MTextView descTV = contentView.findViewById(R.id.tv_desc);

        titleTV.setText("拨打电话");
        // Both descriptions are joined with an empty separator into a single line of text.
        descTV.setText(StringUtils2.join("", new String[]{response.itemDesc, response.itemUseDesc}));

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, and the listener gets the confirm
                // button view.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
    }

    public void show() {
        if (dialog != null) {
            dialog.show(true);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so repeated dismiss() calls are harmless and show() cannot reopen the sheet.
            dialog = null;
        }
    }
}
