/*
 * Shows a profile screen as a list of rows, one row kind per item type. The constructor links each
 * type number to a layout. convert casts the holder and item and passes them to bindItem. bindItem
 * picks a bind method only when the holder's view type and the item's runtime class both match.
 * Avatar and email rows handle their own clicks by calling methods on the item. The section edit
 * link and the logout row only register child views, so those clicks go to the adapter's
 * child-click callback instead of being handled here.
 */
package com.mitera.hunter.component.mine.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.hunter.component.mine.bean.CareerDescBean;
import com.mitera.hunter.component.mine.bean.CareerTimeBean;
import com.mitera.hunter.component.mine.bean.CompanyBean;
import com.mitera.hunter.component.mine.bean.DegreeBean;
import com.mitera.hunter.component.mine.bean.EmailBean;
import com.mitera.hunter.component.mine.bean.HMyAvatarBean;
import com.mitera.hunter.component.mine.bean.HMyMultiItemBean;
import com.mitera.hunter.component.mine.bean.IndustryBean;
import com.mitera.hunter.component.mine.bean.LinkedInBean;
import com.mitera.hunter.component.mine.bean.NameBean;
import com.mitera.hunter.component.mine.bean.PhoneBean;
import com.mitera.hunter.component.mine.bean.PlaceholderBean;
import com.mitera.hunter.component.mine.bean.PositionBean2;
import com.mitera.hunter.component.mine.bean.SectionBean;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ZPUIItemView;

import java.util.List;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public class HMyInfoAdapter extends BaseMultiItemQuickAdapter {

    public HMyInfoAdapter(List<HMyMultiItemBean> data) {
        super(data);
        // Each type number here must match the one bindItem checks with the matching bean class; a
        // number missing from this list has no layout to inflate.
        addItemType(0, R.layout.hunter_item_info_avatar);
        addItemType(1, R.layout.hunter_item_info_tel);
        addItemType(2, R.layout.hunter_item_info_email);
        addItemType(4, R.layout.hunter_item_info_name);
        addItemType(5, R.layout.hunter_item_info_company);
        addItemType(6, R.layout.hunter_item_info_education);
        addItemType(7, R.layout.hunter_item_info_employment);
        addItemType(8, R.layout.hunter_item_info_industry);
        addItemType(9, R.layout.hunter_item_info_profession);
        addItemType(10, R.layout.hunter_item_info_linkedin);
        addItemType(11, R.layout.hunter_item_info_introduce);
        addItemType(12, R.layout.hunter_item_info_loginout);
        addItemType(3, R.layout.hunter_item_info_title);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object multiItemBean) {
        // Both casts are unchecked: the adapter must create HBaseViewHolder instances and hold
        // only HMyMultiItemBean items, or this throws ClassCastException.
        bindItem((HBaseViewHolder) baseViewHolder, (HMyMultiItemBean) multiItemBean);
    }

    protected void bindItem(HBaseViewHolder holder, HMyMultiItemBean item) {
        // Both the view type and the instanceof check must pass; if no branch matches, nothing is
        // bound and a recycled row keeps what it showed before.
        int viewType = holder.getItemViewType();
        if (viewType == 0 && item instanceof HMyAvatarBean) {
            bindAvatar(holder, ((HMyAvatarBean) item));
        } else if (viewType == 1 && item instanceof PhoneBean) {
            // Phone and the other plain rows share bindTextItem, which reads only the common label
            // field, so these beans need no cast.
            bindTextItem(holder, item);
        } else if (viewType == 2 && item instanceof EmailBean) {
            bindEmailItem(holder, ((EmailBean) item));
        } else if (viewType == 4 && item instanceof NameBean) {
            bindTextItem(holder, item);
        } else if (viewType == 5 && item instanceof CompanyBean) {
            bindTextItem(holder, item);
        } else if (viewType == 6 && item instanceof DegreeBean) {
            bindTextItem(holder, item);
        } else if (viewType == 7 && item instanceof CareerTimeBean) {
            bindTextItem(holder, item);
        } else if (viewType == 8 && item instanceof IndustryBean) {
            bindTextItem(holder, item);
        } else if (viewType == 9 && item instanceof PositionBean2) {
            bindTextItem(holder, item);
        } else if (viewType == 10 && item instanceof LinkedInBean) {
            bindTextItem(holder, item);
        } else if (viewType == 11 && item instanceof CareerDescBean) {
            bindTextItem(holder, item);
        } else if (viewType == 3 && item instanceof SectionBean) {
            // Only the section row reads the selected flag, so it is cast to SectionBean.
            bindAccountEdit(holder, ((SectionBean) item));
        } else if (viewType == 12 && item instanceof PlaceholderBean) {
            // The logout row carries no data; item is passed but not read.
            bindLogout(holder, item);
        }
    }

    private void bindAvatar(HBaseViewHolder helper, final HMyAvatarBean item) {
        final SimpleDraweeView avatarView = helper.getView(R.id.iv_hunter_info_avatar);
        RelativeLayout avatarLayout = helper.getView(R.id.rl_hunter_info_avatar);
        // TextUtils.isEmpty covers both null and "", so either case falls back to the default head
        // drawable.
        if (!TextUtils.isEmpty(item.largeUrl)) {
            avatarView.setImageURI(item.largeUrl);
        } else {
            avatarView.setImageResource(R.drawable.ic_head_photo_default);
        }

        // Only avatarIndex 0 gives the female icon; 1, 2 or any other value gives the male icon.
        helper.setImageResource(R.id.iv_hunter_info_gender, item.avatarIndex == 0 ? R.drawable.ic_gender_female_16 : R.drawable.ic_gender_male_16);

        // setOnClickListener replaces the previous listener, so a recycled row previews only the
        // item bound last.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be an Activity, or this cast fails when the avatar is tapped.
                item.openPreview((Activity) mContext, avatarView);
            }
        });
    }

    private void bindTextItem(HBaseViewHolder helper, HMyMultiItemBean item) {
        ZPUIItemView itemView = helper.getView(R.id.item_view);
        // The arrow is hidden because these rows set no click listener; an empty or null label
        // shows the placeholder "无".
        itemView.setArrowVisibility(false);
        itemView.setContent(LText.isEmptyOrNull(item.label) ? "无" : item.label);
    }

    private void bindEmailItem(HBaseViewHolder helper, final EmailBean item) {
        final ZPUIItemView itemView = helper.getView(R.id.item_view);
        // Unlike bindTextItem, the email row shows the arrow and is tappable.
        itemView.setArrowVisibility(true);
        itemView.setContent(LText.isEmptyOrNull(item.label) ? "无" : item.label);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.onEmailClick((Activity) mContext, itemView);
            }
        });
    }

    private void bindAccountEdit(HBaseViewHolder helper, SectionBean item) {
        // For section rows the label is the section title.
        helper.setText(R.id.tv_change_account_edit_title, item.label);

        TextView editSubtitle = helper.getView(R.id.tv_change_account_edit_employment);
        // The edit link is shown only when item.selected (the separator flag) is true. GONE means
        // it takes no space.
        editSubtitle.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        // This only registers the view id; the click reaches the adapter's child-click callback
        // with the row position, and nothing here handles it.
        helper.addOnClickListener(R.id.tv_change_account_edit_employment);
    }

    private void bindLogout(HBaseViewHolder helper, HMyMultiItemBean item) {
        // The whole logout container is registered as a child click target, so the logout action
        // is chosen by whoever handles the child-click callback.
        helper.addOnClickListener(R.id.rl_hunter_info_loginout);
    }
}
