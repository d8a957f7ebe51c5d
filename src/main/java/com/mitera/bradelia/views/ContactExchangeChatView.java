package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * The small icon on a contact row telling what was last exchanged with the contact: phone (2),
 * resume (3), WeChat (4) or interview (5). Hidden for anything else.
 */
public class ContactExchangeChatView extends AppCompatImageView {

    public ContactExchangeChatView(Context context) {
        super(context);
    }

    public ContactExchangeChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactExchangeChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the icon of the contact's last exchange. */
    public void bindContact(ContactBean contact) {
        int icon = contact == null ? 0 : iconFor(contact.messageExchangeIcon);
        if (icon == 0) {
            setImageDrawable(null);
            setVisibility(GONE);
        } else {
            setImageResource(icon);
            setVisibility(VISIBLE);
        }
    }

    static int iconFor(int exchange) {
        switch (exchange) {
            case 2:
                return R.drawable.views_exchange_phone;
            case 3:
                return R.drawable.views_exchange_resume;
            case 4:
                return R.drawable.views_exchange_wechat;
            case 5:
                return R.drawable.views_exchange_interview;
            default:
                return 0;
        }
    }
}
