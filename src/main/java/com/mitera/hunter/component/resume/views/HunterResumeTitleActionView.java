/*
 * Builds a title bar for a detail page by inflating a layout with a back button, title, avatar,
 * divider and a row of action icons, then adding one empty ImageView per fixed action key, tagged
 * with that key. Callers set each action through the set*Icon methods. Each of these stores an
 * ActionItem in actionMap and passes it to updateAction, which finds the ImageView with the
 * matching tag. An action with no listener is hidden. applyScrollAlpha fades the title area and
 * divider as the page scrolls, and lets the avatar be tapped only when the bar is nearly opaque.
 */
package com.mitera.hunter.component.resume.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.component.resume.HunterGeekAvatarActivity;
import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;

import java.util.Map;

import zpui.lib.ui.utils.DensityUtils;

/**
 * 牛人详情 title 操作栏.（包括标题，头像，收藏，举报，沟通进度）
 *
 */

public class HunterResumeTitleActionView extends FrameLayout {

    /**
     * Sets the left-to-right order of the action buttons; updateAction matches buttons by these
     * exact strings, so the keys used in the setters must match them.
     */
    private static final String[] actionKeys = {"communicate", "interest", "report"};

    private Context context;
    private ConstraintLayout titleLayout;
    private ImageView backView;
    private MTextView titleText;
    private SimpleDraweeView avatarView;
    private View divider;
    private LinearLayout actionsLayout;

    /**
     * Holds one ActionItem per key; the setters reuse the stored item, so calling a setter again
     * updates the same item instead of adding another.
     */
    private Map<String, ActionItem> actionMap = new ArrayMap<>();

    public HunterResumeTitleActionView(Context context) {
        this(context, null);
    }

    public HunterResumeTitleActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterResumeTitleActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the layout and the action buttons exist before any
        // setter can be called.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout directly to this FrameLayout; view
        // is this frame, and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.hunter_view_resume_title_action, this);
        titleLayout = view.findViewById(R.id.cl_title);
        backView = view.findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default back action; setBackListener replaces it, because a view keeps only one
                // click listener.
                ActivityNavigator.finishActivity(context);
            }
        });
        titleText = view.findViewById(R.id.tv_title);
        avatarView = view.findViewById(R.id.iv_avatar_title);
        divider = view.findViewById(R.id.divider);
        actionsLayout = view.findViewById(R.id.ll_actions);

        rebuildActions();
    }

    /**
     * 重新构建 action 布局.
     */
    private void rebuildActions() {
        // Converts 8dp to pixels for the screen density, e.g. 24px at density 3, used as padding
        // on all four sides of each icon.
        int padding8 = DensityUtils.dp2px(context, 8.0f);

        // Removes old children first so a rebuild does not duplicate buttons; the new ImageViews
        // have no image or listener until updateAction runs for their key.
        actionsLayout.removeAllViews();
        for (String actionKey : actionKeys) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            ImageView iv = new ImageView(context);
            iv.setTag(actionKey);
            iv.setLayoutParams(p);
            iv.setPadding(padding8, padding8, padding8, padding8);
            actionsLayout.addView(iv);
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitleText(String text) {
        this.titleText.setText(text);
    }

    public void setAvatarImage(String avatarUrl) {
        // A null or empty URL hides the avatar with GONE, which also frees its space, instead of
        // showing an empty image.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setVisibility(GONE);
        } else {
            avatarView.setVisibility(VISIBLE);
            avatarView.setImageURI(StringUtils2.toUri(avatarUrl));
        }
    }

    /**
     * 按滚动透明度更新标题栏，并给 avatar 添加点击事件.进入大图模式.
     */
    public void applyScrollAlpha(float alpha, final HunterGeekBaseInfoBean geekInfo) {
        ((View) titleText.getParent()).setAlpha(alpha);
        // The divider fades together with the title's parent container, so both share the same
        // alpha.
        divider.setAlpha(alpha);

        // The avatar becomes tappable only above 0.9, e.g. 0.95 adds the listener while exactly
        // 0.9 removes it; a new listener is made on each call and captures the latest geekInfo.
        if (alpha > 0.9f) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The large avatar opens only when the info exists, is not blurred and has a
                    // non-empty large URL; otherwise the tap does nothing.
                    if (geekInfo != null && !geekInfo.isBlur() && !TextUtils.isEmpty(geekInfo.large)) {
                        HunterGeekAvatarActivity.start(context, geekInfo);
                    }
                }
            });
        } else {
            avatarView.setOnClickListener(null);
        }
    }

    public void setInterestIcon(boolean isStar, View.OnClickListener clickListener) {
        // isStar picks between the on and off favor icons; passing a null listener hides the
        // button in updateAction.
        ActionItem actionItem = actionMap.get("interest");
        if (actionItem == null) {
            actionItem = new ActionItem();
        }
        actionItem.iconRes = isStar ? R.mipmap.ic_action_favor_on_green : R.mipmap.ic_action_favor_off_black;
        actionItem.clickListener = clickListener;
        actionItem.key = "interest";
        actionMap.put("interest", actionItem);

        updateAction(actionItem);
    }

    /**
     * 举报按钮.
     */
    public void setReportIcon(View.OnClickListener clickListener) {
        // Same pattern as the interest action, but with a fixed icon; a null listener hides the
        // report button.
        ActionItem actionItem = actionMap.get("report");
        if (actionItem == null) {
            actionItem = new ActionItem();
        }
        actionItem.iconRes = R.mipmap.ic_action_report_black;
        actionItem.clickListener = clickListener;
        actionItem.key = "report";
        actionMap.put("report", actionItem);

        updateAction(actionItem);
    }

    /**
     * 配置沟通进度过程的icon.
     */
    public void setComunicateProgressIcon(@Nullable View.OnClickListener clickListener) {
        // The listener is nullable, and null hides the communicate button.
        ActionItem actionItem = actionMap.get("communicate");
        if (actionItem == null) {
            actionItem = new ActionItem();
        }
        actionItem.iconRes = R.mipmap.hunter_icon_resume_tab_communicate;
        actionItem.clickListener = clickListener;
        actionItem.key = "communicate";
        actionMap.put("communicate", actionItem);
        updateAction(actionItem);
    }

    /**
     * 按 key 找到对应按钮，没有点击事件时隐藏.
     */
    public void updateAction(ActionItem item) {
        // Checks each child in the actions row, skips anything that is not an ImageView, and
        // updates only the first one whose tag equals item.key; a key with no match changes
        // nothing.
        int childCount = actionsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = actionsLayout.getChildAt(i);
            if (!(childAt instanceof ImageView)) {
                continue;
            }
            ImageView iv = (ImageView) childAt;
            String curTag = (String) iv.getTag();
            if (TextUtils.equals(curTag, item.key)) {
                // Hiding leaves the old icon and listener on the view; a later call with a
                // listener sets both again before the button is shown.
                if (item.clickListener == null) {
                    iv.setVisibility(GONE);
                } else {
                    iv.setVisibility(VISIBLE);
                    iv.setImageResource(item.iconRes);
                    iv.setOnClickListener(item.clickListener);
                }
                break;

            }
        }
    }

    /**
     * Holds one action's settings: key must be one of actionKeys, iconRes is a drawable resource,
     * and a null clickListener means the button is hidden.
     */
    static class ActionItem {
        String key;
        int iconRes;
        View.OnClickListener clickListener;
    }
}
