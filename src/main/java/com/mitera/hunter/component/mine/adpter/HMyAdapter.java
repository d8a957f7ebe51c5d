/*
 * Builds list rows from typed item beans and picks each row's layout by the bean's type: 7 gives
 * the customer layout, 8 the protocol layout, 0 the user-info layout, and anything else the option
 * layout. All rows share a generic CommonViewHolder. bindItem casts each bean to the class that
 * matches its type, so a bean's type and its class must agree. Type 7 rows are inflated but not
 * bound. Type 8 rows get a row of link buttons that open their URLs through ZPProtocolRouter.
 * User-info and option rows run the bean's doAction when clicked.
 */
package com.mitera.hunter.component.mine.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.hunter.component.mine.bean.HMYItemOptionBean;
import com.mitera.hunter.component.mine.bean.HMyItemBaseBean;
import com.mitera.hunter.component.mine.bean.HMyItemProtocolBean;
import com.mitera.hunter.component.mine.bean.HMyItemUserInfoBean;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.mitera.hunter.net.bean.HunterButton;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HMyAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private Activity activity;
    /**
     * This list is owned here, starts empty and is never reassigned. setItems refills it by
     * copying.
     */
    private List<HMyItemBaseBean> items = new ArrayList<HMyItemBaseBean>();

    public HMyAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public CommonViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = null;
        // These type numbers must match the branches in bindItem, which casts by the same numbers.
        // Any unlisted type gets the option layout, and therefore the option cast.
        if (viewType == 7) {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.hunter_item_my_customer, viewGroup, false);
        } else if (viewType == 8) {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.hunter_item_my_protocol, viewGroup, false);
        } else if (viewType == 0) {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.hunter_item_my_user_info, viewGroup, false);
        } else {
            itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.hunter_item_my_option, viewGroup, false);
        }
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder itemViewHolder, int position) {
        bindItem(itemViewHolder, position);
    }

    public void bindItem(@NonNull CommonViewHolder holder, int position) {
        final HMyItemBaseBean item = getItem(position);
        if (item == null) {
            return;
        }
        int viewType = getItemViewType(position);
        if (viewType == 7) {
            // Type 7 rows show only their static layout and return before any click listener is
            // set.
            return;
        } else if (viewType == 8) {
            // A type 8 bean that is not an HMyItemProtocolBean makes this cast throw
            // ClassCastException.
            HMyItemProtocolBean protocol = (HMyItemProtocolBean) item;
            bindProtocolButtons(protocol, (FlexboxLayout) holder.getView(R.id.customer_bottom_container), holder.itemView.getContext());
            // The protocol row has no click action of its own
            return;
        } else if (viewType == 0) {
            HMyItemUserInfoBean userInfo = (HMyItemUserInfoBean) item;
            // When the nested user info is missing, name, company and avatar keep whatever a
            // recycled holder showed before.
            if (userInfo != null && userInfo.userInfo != null) {
                ((TextView) holder.getView(R.id.tv_hunter_name)).setText(userInfo.userInfo.getName());
                ((TextView) holder.getView(R.id.tv_company)).setText(userInfo.userInfo.getCompany());
                // An empty avatar URL skips setImageURI, so the current image stays.
                if (!TextUtils.isEmpty(userInfo.userInfo.getTiny())) {
                    ((SimpleDraweeView) holder.getView(R.id.iv_avatar)).setImageURI(userInfo.userInfo.getTiny());
                }
            }
        } else {
            // descriptionColor is resolved as a color resource against the activity, and
            // lineVisibility is passed straight to setVisibility, so it must be View.VISIBLE,
            // INVISIBLE or GONE.
            HMYItemOptionBean optionBean = (HMYItemOptionBean) item;
            ((ImageView) holder.getView(R.id.iv_option)).setBackgroundResource(optionBean.iconId);
            ((TextView) holder.getView(R.id.tv_option_title)).setText(optionBean.titleId);
            ((TextView) holder.getView(R.id.tv_option_desc)).setText(optionBean.description);
            ((TextView) holder.getView(R.id.tv_option_desc)).setTextColor(ContextCompat.getColor(activity, optionBean.descriptionColor));
            holder.getView(R.id.tv_option_line).setVisibility(optionBean.lineVisibility);
        }
        // This is reached only by user-info and option rows, because types 7 and 8 return earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.doAction(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read straight from the bean, so every position below getItemCount must hold
        // a non-null bean.
        return getItem(position).type;
    }

    private HMyItemBaseBean getItem(int position) {
        return LList.getElement(items, position);
    }

    public void setItems(List<HMyItemBaseBean> beanList) {
        // A null list is ignored, which keeps the current rows and skips the redraw. A non-null
        // list replaces all rows: three beans give getItemCount 3 after the call.
        if (beanList != null) {
            if (!items.isEmpty()) {
                items.clear();
            }
            items.addAll(beanList);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the FlexboxLayout button row. It inflates one TextView per named button, skips null
     * or unnamed entries, and each button opens its URL through ZPProtocolRouter when clicked.
     */
    public void bindProtocolButtons(HMyItemProtocolBean item, FlexboxLayout bottomLayout, Context context) {
        if (item == null) {
            return;
        }
        List<HunterButton> listProtocol = item.btnList;
        // The shown buttons come from a fixed list, not from the bean
        List<HunterButton> buttons = createBottomButtons();
        // With no buttons the method returns before clearing, so any earlier buttons stay in the
        // layout.
        if (LList.getCount(buttons) == 0) {
            return;
        }
        // Clearing first stops a recycled row from stacking a second set of buttons.
        bottomLayout.removeAllViews();
        for (int i = 0, size = buttons.size(); i < size; i++) {
            final HunterButton button = buttons.get(i);
            if (button == null || TextUtils.isEmpty(button.name)) {
                continue;
            }
            // Inflated with attachToRoot false so the button gets FlexboxLayout layout params,
            // while addView below does the attaching.
            TextView buttonView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.hunter_item_bottom_button, bottomLayout, false);
            buttonView.setText(button.name);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new router is built on each click from the captured context and button
                    // URL.
                    ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(context, button.url);
                    zpProtocolRouter.handleProtocol();
                }
            });
            bottomLayout.addView(buttonView);
        }
    }

    /**
     * Returns a new list of the same five buttons on every call, in display order, each with a
     * fixed label and web URL.
     */
    private List<HunterButton> createBottomButtons() {
        List<HunterButton> buttons = new ArrayList<HunterButton>();
        HunterButton button1 = new HunterButton();
        button1.name = "用户协议及隐私政策";
        button1.url = "https://www.jobportal.example/register/protocol/introduce?ka=link-privacy";

        HunterButton button2 = new HunterButton();
        button2.name = "营业执照";
        button2.url = "https://m.jobportal.example/aboutUs/certificate";

        HunterButton button3 = new HunterButton();
        button3.name = "人才服务许可";
        button3.url = "https://www.jobportal.example/web/common/protocol/hr-service.html";

        HunterButton button4 = new HunterButton();
        button4.name = "防骗指南";
        button4.url = "https://www.jobportal.example/activity/cc/anticheatguide.html";

        HunterButton button5 = new HunterButton();
        button5.name = "首都网警";
        button5.url = "http://sdwj.jobportal.example/web/index.html";

        buttons.add(button1);
        buttons.add(button2);
        buttons.add(button3);
        buttons.add(button4);
        buttons.add(button5);
        return buttons;
    }
}
