/*
 * Paged adapter that hands each row to a provider chosen by view type. initProviders must run
 * before binding. It creates the registry, installs a MultiTypeDelegate that maps items through
 * getViewType, lets the subclass fill the registry in registerItemProviders, and registers each
 * provider's key with that provider's getItemViewType value as its layout. convert and
 * convertPayloads cast the holder and item, look up the provider by the holder's view type with
 * defaultProvider as the fallback, and set the provider's context (and its data list for full
 * binds). They then call the provider's bind method with the position adjusted for headers and
 * attach fallback click handlers.
 */
package com.mitera.hunter.foundation.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.ItemProviderException;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public abstract class BaseMultiplePageListRvAdapter<T, V extends HBaseViewHolder, P extends BaseRecyclerAdapter>
    extends BasePageListAdapter {

  protected abstract int getViewType(T t);

  public BaseMultiplePageListRvAdapter(int layoutResId, DiffUtil.ItemCallback callback) {
    super(layoutResId, callback);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    convertItem((V) helper, (T) item);
  }

  @Override
  protected void convertPayloads(BaseViewHolder helper, Object item, List payloads) {
    convertPayloadItem((V) helper, (T) item, payloads);
  }

  /**
   * Null until initProviders runs, and convertItem and convertPayloadItem dereference it.
   */
  protected BaseMultiplePageListRvAdapter<T, V, P>.ProviderRegistry<P> registry;

  public class ProviderRegistry<P extends BaseRecyclerAdapter> {

    private SparseArray<P> providers = new SparseArray<>();

    public void registerProvider(P provider) {
      if (provider == null) {
        throw new ItemProviderException("ItemProvider can not be null");
      }
      // Providers are keyed by the value getItemCount returns; the first provider for a key wins,
      // and later ones with the same key are ignored.
      int key = provider.getItemCount();
      if (providers.get(key) == null) {
        providers.put(key, provider);
      }
    }

    public SparseArray<P> getProviders() {
      return providers;
    }
  }

  public void initProviders() {
    registry = new ProviderRegistry<>();

    setMultiTypeDelegate(
        new MultiTypeDelegate<T>() {
          @Override
          protected int getItemType(T t) {
            return getViewType(t);
          }
        });

    registerItemProviders();

    final SparseArray<P> providers = registry.getProviders();
    // Each key is registered as a view type, with the provider's getItemViewType result as the
    // layout, the same way getItemView uses the default provider's value.
    for (int i = 0; i < providers.size(); ++i) {
      int key = providers.keyAt(i);
      BaseRecyclerAdapter value = (BaseRecyclerAdapter) providers.get(key);
      getMultiTypeDelegate().registerItemType(key, value.getItemViewType());
    }
  }

  protected void convertItem(V helper, T item) {
    int viewType = helper.getItemViewType();
    // A view type with no registered provider falls back to defaultProvider.
    P itemProvider = registry.getProviders().get(viewType, defaultProvider);

    if (itemProvider != null) {
      // The provider receives the adapter's own data list by reference, not a copy.
      itemProvider.items = mData;
      itemProvider.context = helper.itemView.getContext();
      // Subtracting the header rows from the layout position gives the index into the data.
      int position = helper.getLayoutPosition() - getHeaderLayoutCount();

      itemProvider.bindView(helper, item, position);

      bindClickListeners(helper, item, position, itemProvider);
    } else {
      // Without a provider, the row stays unbound and is only printed.
      System.out.println("helper = [" + helper + "], item = [" + item + "]");
    }
  }

  private void bindClickListeners(V helper, T item, int position, P itemProvider) {
    OnItemClickListener onItemClickListener = getOnItemClickListener();
    OnItemLongClickListener onItemLongClickListener = getOnItemLongClickListener();

    // When both adapter-wide listeners are set, the provider hooks are skipped; otherwise each
    // missing listener is filled in below.
    if (onItemClickListener != null && onItemLongClickListener != null) {
      return;
    }

    final View view = helper.itemView;

    if (onItemClickListener == null) {
      view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The position is recomputed at click time because the holder may have moved since
              // it was bound.
              itemProvider.onBindView(
                  helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
          });
    }

    if (onItemLongClickListener == null) {
      view.setOnLongClickListener(
          new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              // The long-click result is whatever onFailedToRecycleView returns.
              return itemProvider.onFailedToRecycleView(
                  helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
          });
    }
  }

  @Override
  protected View getItemView(int layoutResId, ViewGroup parent) {
    // view type used when no provider matches the item
    if (layoutResId == -404) {
      // Rows of type -404 use the default provider's getItemViewType as the layout, or the
      // adapter's own layout when there is no default provider.
      if (defaultProvider != null) {
        layoutResId = defaultProvider.getItemViewType();
      } else {
        layoutResId = mLayoutResId;
      }
    }
    return super.getItemView(layoutResId, parent);
  }

  public abstract void registerItemProviders();

  /**
   * Fallback provider for view types with no registered provider; it also picks the layout for the
   * -404 view type.
   */
  private P defaultProvider;

  protected void convertPayloadItem(V helper, T item, List<Object> payloads) {
    int viewType = helper.getItemViewType();
    P itemProvider = registry.getProviders().get(viewType, defaultProvider);

    if (itemProvider != null) {
      // Unlike convertItem, a payload bind does not refresh the provider's items list.
      itemProvider.context = helper.itemView.getContext();
      int position = helper.getLayoutPosition() - getHeaderLayoutCount();

      itemProvider.onBindViewWithPayloads(helper, item, position, payloads);

      bindClickListeners(helper, item, position, itemProvider);
    } else {
      System.out.println("helper = [" + helper + "], item = [" + item + "]");
    }
  }
}
