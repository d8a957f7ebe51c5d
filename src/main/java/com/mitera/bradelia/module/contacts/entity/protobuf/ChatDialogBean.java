package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog card of a message body with its buttons; operated marks that the user already chose one.
 */
public class ChatDialogBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public String title;
    public String text;
    public List<ChatDialogButtonBean> buttons = new ArrayList<>();
    public boolean operated;
    public boolean clickMore;
    public int type;
    public String dialogTargetUrl;
    public String backgroundUrl;
    public long timeout;
    public String statisticParameters;
    /** When a button was clicked, while the choice is being sent; 0 otherwise. */
    public long clickTime;
    /** The chosen button, counted from 1; 0 while none is chosen. */
    public int selectedIndex;
    /** Set when the click result must not change the dialog. */
    public boolean ignoreClick;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
