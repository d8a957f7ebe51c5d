package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import net.bradelia.api.bean.ServerGroupMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chat input. It keeps the members mentioned with "@name", and, once opened for
 * mentions, watches the delete key: deleting at the end of a mention removes the whole mention
 * and forgets the member.
 */
public class MonitorDeleteKeyEditText extends MEditText {

    private final List<ServerGroupMemberBean> members = new ArrayList<>();
    private boolean open;

    public MonitorDeleteKeyEditText(Context context) {
        super(context);
    }

    public MonitorDeleteKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorDeleteKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the watching of mentions on (group chats) or off. */
    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Remembers a mentioned member; its name is the text of the mention as inserted ("@name  ").
     * The caller inserts the text itself.
     */
    public void insertMember(ServerGroupMemberBean member) {
        if (member != null) {
            members.add(member);
        }
    }

    /** The ids of the mentioned members whose mention is still in the text, without repeats. */
    public List<Long> getSpecificMemberList() {
        List<Long> ids = new ArrayList<>();
        String text = getText() == null ? "" : getText().toString();
        for (ServerGroupMemberBean member : members) {
            if (member.name != null && text.contains(member.name.trim()) && !ids.contains(member.userId)) {
                ids.add(member.userId);
            }
        }
        return ids;
    }

    /**
     * Deletes the mention ending at the cursor, if there is one. Returns true when a mention was
     * deleted, so the key press is used up.
     */
    boolean deleteMentionAtCursor() {
        Editable editable = getText();
        int cursor = getSelectionStart();
        if (!open || editable == null || cursor <= 0 || cursor != getSelectionEnd()) {
            return false;
        }
        String before = editable.subSequence(0, cursor).toString();
        for (int i = members.size() - 1; i >= 0; i--) {
            ServerGroupMemberBean member = members.get(i);
            if (member.name == null || member.name.isEmpty()) {
                continue;
            }
            String mention = member.name;
            String trimmed = mention.trim();
            String found = before.endsWith(mention) ? mention : (before.endsWith(trimmed) && !trimmed.isEmpty() ? trimmed : null);
            if (found != null) {
                editable.delete(cursor - found.length(), cursor);
                members.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMentionAtCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteMentionAtCursor()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteMentionAtCursor()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
