/*
 * A privilege-comparison block that lists privilege categories in a RecyclerView under up to three
 * column headers, with an optional price panel and a footer whose text can carry a help link.
 * bindData first stores the price flag and the item bean in inherited fields, then builds a fresh
 * adapter and fills the views. showBeanCount and the getSelected methods read those fields, so
 * they reflect the bean bound last and give 0 or an empty string before any bind. The nested
 * adapter copies the category list and fills each row with a name, a current right, a VIP right
 * and a showType icon.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.ShowTypeIcons;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPrivilegeCategoryBean;
import net.bradelia.api.bean.ServerVipItemBean;

public class BlockVipAccountUpgradeView extends BlockBasePrivilegeView {
    private RecyclerView recyclerView;
    private BlockPriceSelectPanelView pricePanel;
    private MTextView headerTitle0;
    private MTextView headerTitle1;
    private MTextView headerTitle2;
    private MTextView payDescView;

    public BlockVipAccountUpgradeView(@NonNull Context context) {
        this(context, null);
    }

    public BlockVipAccountUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockVipAccountUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.view_block_vip_account_upgrade, this);
        recyclerView = root.findViewById(R.id.rv_list);
        // Nested scrolling is switched off so the list passes scrolling to its parent instead of
        // scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        pricePanel = root.findViewById(R.id.price_panel_view);
        headerTitle0 = root.findViewById(R.id.tv_price_title_0);
        headerTitle1 = root.findViewById(R.id.tv_price_title_1);
        headerTitle2 = root.findViewById(R.id.tv_price_title_2);
        payDescView = root.findViewById(R.id.tv_pay_desc);
    }

    @Override
    protected void bindData(@NonNull ServerVipItemBean itemBean, boolean isPriceV2) {
        // Both fields must be set before showBeanCount runs, because it reads showPricePanel to
        // decide whether the price panel is shown or hidden.
        showPricePanel = isPriceV2;
        vipItemBean = itemBean;

        // A new adapter is made on every bind, so rebinding replaces all rows rather than updating
        // them.
        PrivilegeCategoryAdapter adapter = new PrivilegeCategoryAdapter(context, itemBean.categoryList);
        recyclerView.setAdapter(adapter);

        showBeanCount(itemBean.beanCount, itemBean.unitDesc);

        // Headers are taken by index 0, 1 and 2 from headerList, and the second argument, 8, is
        // the value of View.GONE.
        headerTitle0.setTextWithVisibility(LList.getElement(itemBean.headerList, 0), 8);
        headerTitle1.setTextWithVisibility(LList.getElement(itemBean.headerList, 1), 8);
        headerTitle2.setTextWithVisibility(LList.getElement(itemBean.headerList, 2), 8);
        // LinkMovementMethod lets clickable spans in the footer text respond to taps; without it a
        // link would be drawn but could not be opened.
        payDescView.setMovementMethod(LinkMovementMethod.getInstance());
        payDescView.setText(createHelpLinkText(itemBean.bottomDesc, itemBean.helpUrl));
    }

    @Override
    protected int getSelectedBeanCount() {
        return vipItemBean != null ? vipItemBean.beanCount : 0;
    }

    @Override
    protected String getSelectedUnitDesc() {
        return vipItemBean != null ? vipItemBean.unitDesc : "";
    }

    @Override
    protected long getSelectedPriceId() {
        // Always 0, whatever bean is bound.
        return 0;
    }

    private void showBeanCount(int beanCount, String unitDesc) {
        // When isPriceV2 was false the panel is hidden, and the count and unit are not passed to
        // it.
        if (showPricePanel) {
            pricePanel.setVisibility(View.VISIBLE);
            pricePanel.setPriceInfo(beanCount, unitDesc, true);
        } else {
            pricePanel.setVisibility(View.GONE);
        }
    }

    /**
     * A raw, non-generic adapter: onCreateViewHolder and onBindViewHolder forward to the typed
     * createItemHolder and bindItemHolder. The cast on bind holds because the only holder this
     * adapter creates is a PrivilegeViewHolder.
     */
    private static class PrivilegeCategoryAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ServerPrivilegeCategoryBean> categories = new ArrayList<>();

        @NonNull
        public PrivilegeViewHolder createItemHolder(@NonNull ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_vip_privilege_detail_angel, parent, false);
            return new PrivilegeViewHolder(itemView);
        }

        public void bindItemHolder(@NonNull PrivilegeViewHolder holder, int aPosition) {
            ServerPrivilegeCategoryBean privilegeCategoryBean = getItem(aPosition);
            // When getItem yields null, the holder's views are left as they are.
            if (privilegeCategoryBean != null) {
                holder.nameView.setText(privilegeCategoryBean.name);
                holder.currentRightView.setText(privilegeCategoryBean.currentRight);
                holder.vipRightView.setText(privilegeCategoryBean.vipRight);
                int iconId = ShowTypeIcons.getIconRes(privilegeCategoryBean.showType);
                // The icon is drawn to the right of the name, and Android treats a resource id of
                // 0 in this call as no drawable.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
            }
        }

        PrivilegeCategoryAdapter(Context aContext, List<ServerPrivilegeCategoryBean> aList) {
            context = aContext;
            // The list is copied into the adapter's own ArrayList, so later changes to the bean's
            // list do not reach the adapter; a null or empty list leaves categories empty.
            if (!LList.isEmpty(aList)) {
                categories.addAll(aList);
            }
        }

        private ServerPrivilegeCategoryBean getItem(int aPosition) {
            return LList.getElement(categories, aPosition);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(categories);
        }

        static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
            MTextView nameView;
            MTextView currentRightView;
            MTextView vipRightView;

            PrivilegeViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_privilege_name);
                currentRightView = itemView.findViewById(R.id.tv_current_privilege);
                vipRightView = itemView.findViewById(R.id.tv_vip_privilege);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((PrivilegeViewHolder) holder, position);
        }
    }
}
