/*
 * Shows one senior manager's avatar, name, title and full introduction in a bottom sheet built
 * from view_manager_detail_dialog. show creates a new BottomViewDialog each time and keeps it, so
 * that dismiss and the sheet's close icon close the one most recently shown.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.company.entity.BrandSeniorBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

/**
 * Bottom sheet with the whole introduction of one of the company's senior managers.
 */
public class ManagerDetailDialog {
    private final Context context;
    private final BrandSeniorBean senior;
    /**
     * Null until show has built a sheet; replaced on each later show.
     */
    private BottomViewDialog dialog;

    public ManagerDetailDialog(Context context, BrandSeniorBean senior) {
        this.context = context;
        this.senior = senior;
    }

    public void show() {
        // Without a context or a manager there is nothing to inflate or fill, so show returns
        // silently and dismiss stays a no-op.
        if (context == null || senior == null) {
            return;
        }
        // Inflated with a null parent because the view is handed to the dialog rather than added
        // to a layout here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_manager_detail_dialog, null);
        SimpleDraweeView ivAvatar = view.findViewById(R.id.iv_avatar);
        MTextView tvName = view.findViewById(R.id.tv_name);
        MTextView tvTitle = view.findViewById(R.id.tv_title);
        MTextView tvIntroduce = view.findViewById(R.id.tv_introduce);
        View ivClose = view.findViewById(R.id.iv_close);
        AvatarLoader.loadAvatar(ivAvatar, 0, senior.avatar);
        tvName.setText(senior.name);
        tvTitle.setText(senior.title);
        tvIntroduce.setText(senior.introduce);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The sheet uses the transparent bottom theme and slides in from the bottom.
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Safe to call before show or twice, since it only acts on an existing sheet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
