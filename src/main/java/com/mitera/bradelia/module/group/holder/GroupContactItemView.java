/*
 * A compound row that inflates view_group_contact_item into itself as a horizontal LinearLayout
 * and exposes three setters. setData fills the avatar, name and description line; the action
 * button's text and click listener are set separately. A caller therefore sets all three to get a
 * complete row.
 */
package com.mitera.bradelia.module.group.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * One group in a group list: its avatar, name, a line about it (introduction, or type and member
 * count) and an action button such as "加入".
 */
public class GroupContactItemView extends LinearLayout {
    private SimpleDraweeView avatarView;
    private MTextView nameView;
    private MTextView descView;
    private MTextView actionView;

    /**
     * All constructors chain down to the three-argument one, so the layout is inflated and the
     * views are found once whichever path creates the view.
     */
    public GroupContactItemView(Context context) {
        this(context, null);
    }

    public GroupContactItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // attachToRoot true makes the layout's children children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_group_contact_item, this, true);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_desc);
        actionView = findViewById(R.id.tv_group_action);
    }

    /** Shows the group; null clears the row. */
    public void setData(GroupInfoBean group) {
        // The null case clears the avatar and texts but leaves the action button as it was.
        if (group == null) {
            avatarView.setImageURI(StringUtils2.toUri(""));
            nameView.setText("");
            descView.setText("");
            return;
        }
        avatarView.setImageURI(StringUtils2.toUri(group.avatarUrl));
        nameView.setText(group.name);
        // The description uses the introduction when it is non-empty, then the type name with the
        // member count, then the count alone: with no introduction, no type name and count 12 it
        // reads "12人".
        if (!LText.empty(group.introduction)) {
            descView.setText(group.introduction);
        } else if (!LText.empty(group.typeName)) {
            descView.setText(group.typeName + " · " + group.count + "人");
        } else {
            descView.setText(group.count + "人");
        }
    }

    /** The text of the action button; empty hides it. */
    public void setGroupActionText(String text) {
        actionView.setText(text);
        // An empty text hides the button, and any later non-empty text shows it again.
        actionView.setVisibility(LText.empty(text) ? View.GONE : View.VISIBLE);
    }

    public void setGroupActionClickListener(OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
