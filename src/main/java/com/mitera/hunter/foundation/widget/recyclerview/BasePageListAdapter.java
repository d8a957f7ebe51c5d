/*
 * Adapter whose rows come from a PagedList through AsyncPagedListDiffer, with header, footer,
 * empty and load-more rows around them. submitPagedList hands the list to the differ. The differ
 * reports range changes through the ListUpdateCallback, which shifts positions by the header count
 * before notifying RecyclerView, and reports each new list through the listener, which stores it
 * in mData and calls onCurrentListChanged. getItemCount and getItemViewType follow two layouts:
 * while the empty view shows, up to three rows of optional header, empty view and optional footer;
 * otherwise headers, paged items, footers and the load-more row.
 */
package com.mitera.hunter.foundation.widget.recyclerview;

import androidx.annotation.Nullable;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.techwolf.lib.tlog.TLog;

public abstract class BasePageListAdapter<T, K extends HBaseViewHolder>
    extends HBaseRvAdapter<T, K> {

  /**
   * Copies of the setHeaderFooterEmpty flags, so that the empty layout knows whether to keep
   * header and footer rows.
   */
  private boolean headerEnabled;
  private boolean footerEnabled;
  /**
   * Kept in a field so that the same listener instance is registered with the differ.
   */
  private final AsyncPagedListDiffer.PagedListListener<T> pagedListListener =
      (@Nullable PagedList<T> previousList, @Nullable PagedList<T> currentList) ->
          dispatchListChanged(previousList, currentList);

  /**
   * Holds the current PagedList, and getItem, getItemCount and getCurrentList read from it.
   */
  final AsyncPagedListDiffer<T> differ;

  protected BasePageListAdapter(int layoutResId, DiffUtil.ItemCallback<T> callback) {
    super(layoutResId);
    differ =
        new AsyncPagedListDiffer<>(
            new ListUpdateCallback() {
              @Override
              public void onInserted(int position, int count) {
                TLog.log(
                    "BasePageListAdapter",
                    "onInserted====position = [" + position + "], count = [" + count + "]");
                // The empty row gives way to the first rows: a range insert cannot say that.
                if (getEmptyViewCount() == 1) {
                  notifyDataSetChanged();
                  return;
                }
                // Differ positions count only paged items, so the header count is added before
                // notifying.
                notifyItemRangeInserted(position + getHeaderLayoutCount(), count);
              }

              @Override
              public void onRemoved(int position, int count) {
                TLog.log(
                    "BasePageListAdapter",
                    "onRemoved====position = [" + position + "], count = [" + count + "]");
                notifyItemRangeRemoved(position + getHeaderLayoutCount(), count);
              }

              @Override
              public void onMoved(int fromPosition, int toPosition) {
                // When the first item moves, the list is scrolled to the top before the move is
                // notified.
                if (fromPosition == 0) {
                  getRecyclerView().scrollToPosition(0);
                }
                TLog.log(
                    "BasePageListAdapter",
                    "onMoved====fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "]");
                notifyItemMoved(
                    fromPosition + getHeaderLayoutCount(), toPosition + getHeaderLayoutCount());
              }

              @Override
              public void onChanged(int position, int count, Object payload) {
                TLog.log(
                    "BasePageListAdapter",
                    "onChanged====position = [" + position + "], count = [" + count + "], payload = ["
                        + payload + "]");
                notifyItemRangeChanged(position + getHeaderLayoutCount(), count, payload);
              }
            },
            new AsyncDifferConfig.Builder<T>(callback).build());
    differ.addPagedListListener(pagedListListener);
  }

  public void onCurrentListChanged(@Nullable PagedList<T> previousList, PagedList<T> currentList) {}

  private void dispatchListChanged(PagedList<T> previousList, PagedList<T> currentList) {
    // Points mData at the paged list, so code that reads mData sees the differ's items.
    mData = currentList;
    onCurrentListChanged(previousList, currentList);
  }

  // submit list to adapter
  public void submitPagedList(PagedList<T> pagedList) {
    // If the empty view is showing, a full refresh runs before the differ starts on the new list.
    updateEmptyState();
    differ.submitList(pagedList);
  }

  private void updateEmptyState() {
    if (getEmptyViewCount() == 1) {
      notifyDataSetChanged();
    }
  }

  @Override
  public T getItem(int position) {
    return differ.getItem(position);
  }

  @Override
  public int getItemCount() {
    // Empty state: one empty row, plus one row each for a header and a footer, counted only when
    // enabled and present; a header enabled and present with the footer disabled gives 2.
    if (1 == getEmptyViewCount()) {
      int count = 1;
      if (headerEnabled) {
        if (getHeaderLayoutCount() != 0) {
          count++;
        }
      }
      if (footerEnabled) {
        if (getFooterLayoutCount() != 0) {
          count++;
        }
      }
      return count;
    } else {
      // For example, 1 header, 20 items, no footer and a load-more row give 22.
      return getHeaderLayoutCount() + differ.getItemCount() + getFooterLayoutCount() + getLoadMoreViewCount();
    }
  }

  @Nullable
  public PagedList<T> getCurrentList() {
    return differ.getCurrentList();
  }

  @Override
  public int getItemViewType(int position) {
    if (getEmptyViewCount() == 1) {
      // header ends up true only when headers are enabled and at least one header exists.
      boolean header = headerEnabled;
      if (header) {
        if (getHeaderLayoutCount() != 0) {
          header = true;
        } else {
          header = false;
        }
      }
      // With a header, position 0 is the header, 1 the empty view and 2 the footer; without one, 0
      // is the empty view and 1 the footer. Any other position maps to EMPTY_VIEW.
      switch (position) {
        case 0:
          if (header) {
            return BaseQuickAdapter.HEADER_VIEW;
          } else {
            return BaseQuickAdapter.EMPTY_VIEW;
          }
        case 1:
          if (header) {
            return BaseQuickAdapter.EMPTY_VIEW;
          } else {
            return BaseQuickAdapter.FOOTER_VIEW;
          }
        case 2:
          return BaseQuickAdapter.FOOTER_VIEW;
        default:
          return BaseQuickAdapter.EMPTY_VIEW;
      }
    }
    //Item
    int numHeaders = getHeaderLayoutCount();
    if (position < numHeaders) {
      return BaseQuickAdapter.HEADER_VIEW;
    } else {
      // Past the headers, positions index the paged items; beyond those come the footers and then
      // the load-more row.
      int adjPosition = position - numHeaders;
      int adapterCount = differ.getItemCount();
      if (adjPosition < adapterCount) {
        return getDefItemViewType(adjPosition);
      } else {
        adjPosition = adjPosition - adapterCount;
        int numFooters = getFooterLayoutCount();
        if (adjPosition < numFooters) {
          return BaseQuickAdapter.FOOTER_VIEW;
        } else {
          return BaseQuickAdapter.LOADING_VIEW;
        }
      }
    }
  }

  @Override
  public void setHeaderFooterEmpty(boolean isHeader, boolean isFooter) {
    // Recorded so that getItemCount and getItemViewType apply the same flags as the base class.
    headerEnabled = isHeader;
    footerEnabled = isFooter;
    super.setHeaderFooterEmpty(isHeader, isFooter);
  }
}
