/*
 * Shows a bottom sheet of up to four colleague avatars with names, followed by a fixed search
 * entry, plus a cancel button. Choosing a colleague closes the sheet and passes that ColleagueBean
 * to the ColleagueSelectListener. Choosing search closes the sheet and starts
 * ColleagueSearchActivity for a result instead. Every row is built by addItem, which takes a
 * Runnable so colleague rows and the search row share one layout and click path. The listener is
 * read at tap time, so it can be set any time before a tap.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.vod.common.utils.StringUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.boss.activity.ColleagueSearchActivity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ColleagueBean;

public class WelfareChooseColleagueDialog {

    private Context context;
    private List<ColleagueBean> colleagues;
    /**
     * Set by show() and cleared by dismiss(), so it is non-null only from show() until dismiss()
     * is called here.
     */
    private BottomViewDialog dialog;
    private ColleagueSelectListener listener;

    public interface ColleagueSelectListener {
        void onSelect(ColleagueBean colleague);
    }

    public WelfareChooseColleagueDialog(Context context, List<ColleagueBean> colleagues) {
        this.context = context;
        this.colleagues = colleagues;
    }

    public void setOnItemClickListener(ColleagueSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_welfare_colleague_dialog, null);
        View mCancel = view.findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelfareChooseColleagueDialog.this.dismiss();
            }
        });
        LinearLayout llContainer = view.findViewById(R.id.ll_container);

        // Show at most four colleagues
        if (LList.getCount(colleagues) > 4) {
            // Replaces the field with a view of its first four elements, so with six colleagues
            // only the first four get rows. The trimmed list is also what later show() calls see.
            colleagues = colleagues.subList(0, 4);
        }

        // When the count is zero the loop is skipped, and only the search entry appears.
        if (LList.getCount(colleagues) > 0) {
            for (ColleagueBean c : colleagues) {
                if (null == c) {
                    continue;
                }
                // A missing head url yields a null Uri, so that avatar view is given no image.
                // Otherwise the string is parsed as given.
                Uri avatar = StringUtils.isEmpty(c.colleaguesHead) ? null : Uri.parse(c.colleaguesHead);
                llContainer.addView(addItem(llContainer, avatar, c.colleaguesName, new Runnable() {
                    @Override
                    public void run() {
                        // Each iteration captures its own c, so every row's Runnable selects its
                        // own colleague.
                        onColleagueSelected(c);
                    }
                }));
            }
        }

        // Trailing item that opens the colleague search
        llContainer.addView(addItem(llContainer, UriUtil.getUriForResourceId(R.mipmap.colleague_search), "", new Runnable() {
            @Override
            public void run() {
                openSearch();
            }
        }));

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void onColleagueSelected(ColleagueBean bean) {
        dismiss();
        if (listener != null) {
            listener.onSelect(bean);
        }
    }

    private void openSearch() {
        dismiss();
        ActivityNavigator.startActivityForResult(context, new Intent(context, ColleagueSearchActivity.class), 100);
    }

    /**
     * Builds one row and routes its click to the given Runnable. The row is returned rather than
     * attached, so callers add it to llContainer themselves; the search row passes an empty name
     * and is identified only by its icon.
     */
    private View addItem(LinearLayout llContainer, Uri avatar, String name, Runnable onClickRunnable) {
        View view = inflateItemView(llContainer);
        SimpleDraweeView avatarView = view.findViewById(R.id.sdv_avatar);
        MTextView mName = view.findViewById(R.id.tv_name);
        avatarView.setImageURI(avatar);
        mName.setText(name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRunnable.run();
            }
        });

        return view;
    }

    private View inflateItemView(LinearLayout llContainer) {
        // Passing llContainer with attachToRoot false gives the row layout params suited to that
        // container without attaching it, so the later addView adds it exactly once.
        return LayoutInflater.from(context).inflate(R.layout.item_select_colleague, llContainer, false);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismiss() do nothing.
            dialog = null;
        }
    }

}
