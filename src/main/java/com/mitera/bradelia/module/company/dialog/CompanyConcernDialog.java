/*
 * Shows a bottom sheet with a company's logo, name and description, plus one concern button that
 * closes the sheet and then notifies the caller. The three setters only store values. show() reads
 * them when it inflates the layout, so they must be called before show() to take effect. Each
 * show() call builds a new view and a new BottomViewDialog and keeps it in the dialog field for
 * dismiss().
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

public class CompanyConcernDialog {

    /**
     * Holds the sheet most recently built by show(). It stays null until show() runs, which is why
     * dismiss() checks it.
     */
    private BottomViewDialog dialog;
    private ConcernListener listener;
    private Context context;

    private String companyName;
    private String logoUrl;
    private String companyInfo;

    public interface ConcernListener {
        void onConcern();
    }

    public CompanyConcernDialog(Context context, ConcernListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_company_concern_dialog, null);
        SimpleDraweeView logoView = view.findViewById(R.id.iv_logo);
        MTextView tvCompanyName = view.findViewById(R.id.tv_company_name);
        MTextView tvCompanyInfo = view.findViewById(R.id.tv_company_info);
        MTextView tvConcern = view.findViewById(R.id.tv_concern);
        // A null or empty value sets nothing, so the layout's own text or image stays in place
        // instead of being blanked.
        if (!TextUtils.isEmpty(companyName)) {
            tvCompanyName.setText(companyName);
        }
        if (!TextUtils.isEmpty(companyInfo)) {
            tvCompanyInfo.setText(companyInfo);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            AvatarLoader.load(logoView, 0, logoUrl);
        }
        tvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, so anything the listener opens
                // appears with this sheet already gone. With a null listener, a tap only closes
                // the sheet.
                CompanyConcernDialog.this.dismiss();
                if (listener != null) {
                    listener.onConcern();
                }
            }
        });

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
