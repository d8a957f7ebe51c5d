/*
 * Paged contact list whose diffing treats rows as the same item when their ids match, and as
 * unchanged when equals holds. Rows with id -1000 get view type -1 and the rest get 0. Both an
 * item provider and a sticky provider, which receives this adapter, are registered.
 */
package com.mitera.hunter.component.contact.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.veiwmodel.ContactViewModel;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.widget.recyclerview.BaseMultiplePageListRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.BaseRecyclerAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.ContactItemBean;

public class HContactPagingAdapter extends BaseMultiplePageListRvAdapter<ContactData, HBaseViewHolder, BaseRecyclerAdapter> {

    private ContactViewModel viewModel;

    public void setViewModel(ContactViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public HContactPagingAdapter() {
        super(R.layout.hunter_f3_item_contact, new DiffUtil.ItemCallback<ContactData>() {
            @Override
            public boolean areItemsTheSame(@NonNull ContactData oldItem, @NonNull ContactData newItem) {
                return isSameId(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ContactData oldItem, @NonNull ContactData newItem) {
                return isSameContent(oldItem, newItem);
            }

            private boolean isSameId(@NonNull ContactData oldItem, @NonNull ContactData newItem) {
                return oldItem.id == newItem.id;
            }

            private boolean isSameContent(@NonNull ContactData oldItem, @NonNull ContactData newItem) {
                return oldItem.equals(newItem);
            }
        });
        initProviders();
    }

    @Override
    protected int getViewType(ContactData contact) {
        // id -1000 marks a special entry with its own view type
        if (contact.id == -1000L) {
            return -1;
        }
        return 0;
    }

    @Override
    public void registerItemProviders() {
        registry.registerProvider(new ContactItemProvider());
        registry.registerProvider(new ContactStickyProvider(this));
    }

    public void toggleExpand(ContactData contactItem) {
        // The expand flag is a static field on ContactItemBean, so it is shared by every contact.
        // It is set to the opposite of what isExpand reports for the given item.
        ContactItemBean.isExpand = !ContactItemBean.isExpand(contactItem);
        if (getCurrentList() != null) {
            // Invalidating the data source makes the paged list reload, so rows rebind with the
            // new flag. This is skipped when no list has been submitted yet.
            getCurrentList().getDataSource().invalidate();
        }
    }
}
