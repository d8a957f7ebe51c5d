package com.mitera.hunter.foundation.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.util.ItemProviderException;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

/**
 * List adapter that hands each row to the provider registered for the row's view type (the list
 * twin of {@link BaseMultiplePageListRvAdapter}). A provider's getItemCount() is its view type
 * and its getItemViewType() its layout; rows of a type without a provider go to the default
 * provider. Subclasses give the type of each item and register their providers;
 * {@link #finishInitialize()} must run before the first bind.
 */
public abstract class HMultipleItemRvAdapter<T, V extends HBaseViewHolder> extends HBaseRvAdapter<T, V> {

    /** The providers, keyed by view type. */
    protected ProviderDelegate providerDelegate;

    private BaseRecyclerAdapter defaultProvider;

    public HMultipleItemRvAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    /** The view type of an item: the key of the provider that draws it. */
    protected abstract int getViewType(T item);

    /** Registers the providers through providerDelegate. */
    public abstract void registerProviders();

    /** The provider for items whose type has none. */
    public void setDefaultProvider(BaseRecyclerAdapter provider) {
        this.defaultProvider = provider;
    }

    /**
     * Registers the providers anew and maps each view type to its provider's layout. Must run
     * before any row is bound.
     */
    public void finishInitialize() {
        providerDelegate = new ProviderDelegate();
        setMultiTypeDelegate(new MultiTypeDelegate<T>() {
            @Override
            protected int getItemType(T item) {
                return getViewType(item);
            }
        });
        registerProviders();
        SparseArray<BaseRecyclerAdapter> providers = providerDelegate.getItemProviders();
        for (int i = 0; i < providers.size(); i++) {
            getMultiTypeDelegate().registerItemType(providers.keyAt(i), providers.valueAt(i).getItemViewType());
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // A view type with no provider gets the default provider's layout.
        if (layoutResId == MultiTypeDelegate.TYPE_NOT_FOUND) {
            layoutResId = defaultProvider != null ? defaultProvider.getItemViewType() : mLayoutResId;
        }
        return super.getItemView(layoutResId, parent);
    }

    private BaseRecyclerAdapter providerOf(V helper) {
        return providerDelegate == null ? defaultProvider
                : providerDelegate.getItemProviders().get(helper.getItemViewType(), defaultProvider);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(@NonNull V helper, T item) {
        BaseRecyclerAdapter provider = providerOf(helper);
        if (provider == null) {
            return;
        }
        provider.items = mData;
        provider.context = helper.itemView.getContext();
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.bindView(helper, item, position);
        bindClickListeners(helper, item, position, provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convertPayloads(@NonNull V helper, T item, @NonNull List<Object> payloads) {
        BaseRecyclerAdapter provider = providerOf(helper);
        if (provider == null) {
            return;
        }
        provider.context = helper.itemView.getContext();
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.onBindViewWithPayloads(helper, item, position, payloads);
    }

    /**
     * Listeners set on the adapter win; the provider's click (onBindView) and long click
     * (onFailedToRecycleView) handle the kinds that have none.
     */
    @SuppressWarnings("unchecked")
    private void bindClickListeners(V helper, T item, int position, BaseRecyclerAdapter provider) {
        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(v -> provider.onBindView(helper, item, position));
        }
        if (getOnItemLongClickListener() == null) {
            helper.itemView.setOnLongClickListener(v -> provider.onFailedToRecycleView(helper, item, position));
        }
    }

    /** Keeps the providers by view type; the first one registered for a type wins. */
    public static class ProviderDelegate {

        private final SparseArray<BaseRecyclerAdapter> providers = new SparseArray<>();

        public void registerProvider(BaseRecyclerAdapter provider) {
            if (provider == null) {
                throw new ItemProviderException("ItemProvider can not be null");
            }
            int viewType = provider.getItemCount();
            if (providers.get(viewType) == null) {
                providers.put(viewType, provider);
            }
        }

        public SparseArray<BaseRecyclerAdapter> getItemProviders() {
            return providers;
        }
    }
}
