/*
 * Shows PoiItem location results in a RecyclerView and, when a row is tapped, returns the item
 * plus a composed address string as the hosting Activity's result before finishing it. A private
 * sentinel PoiItem, recognized by a marker website value, is appended as the last row while the
 * no-address tip flag is on, and it is drawn with an unbound tip layout. The sentinel is only
 * added or removed inside setItems, so setShowNoAddressTip must be called before setItems or
 * updateItems to take effect. Keyword highlighting colors matches through Html.fromHtml, and map
 * mode recolors titles and changes the tracked event.
 */
package com.mitera.hunter.component.interview.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HunterWorkLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned backing list that setItems clears and refills, so the caller's list object is
     * not kept.
     */
    private List<PoiItem> items = new ArrayList<>();
    /**
     * Sentinel row for the no-address tip: the constructor gives it the marker website that
     * setItems searches for, and getItemViewType matches it by identity.
     */
    private final PoiItem dummyItem = new PoiItem(null, null, null, null);
    private Activity activity;

    private long jobId;
    /**
     * Set only through updateItems; while it is null, no highlighting is applied even with
     * highlightKeyword on.
     */
    private String searchKeyword;

    private boolean showNoAddressTip;
    private boolean mapMode;
    private boolean highlightKeyword;

    public HunterWorkLocationAdapter(Activity context, List<PoiItem> poiItemList, long jobId) {
        this.activity = context;
        this.jobId = jobId;
        dummyItem.setWebsite("http://dummy");

        // The tip flag is forced off before the first fill, so the initial list never gets the
        // sentinel row.
        setShowNoAddressTip(false);

        setItems(poiItemList);
    }

    public void updateItems(List<PoiItem> items, String keyword) {
        searchKeyword = keyword;
        setItems(items);
    }

    /**
     * Rebuilds the rows from list, and an empty list gives no data rows. With the tip flag on, the
     * sentinel goes last. With it off, the first element carrying the marker website is removed,
     * and that element can only have come from list because items was just cleared. No change
     * notification is sent from here.
     */
    public void setItems(List<PoiItem> list) {
        items.clear();

        if (!LList.isEmpty(list)) {
            items.addAll(list);
        }

        if (showNoAddressTip) {
            items.add(dummyItem);
        } else {
            int index = -1;
            boolean found = false;
            for (PoiItem itemEntity : items) {
                index++;
                if ("http://dummy".equals(itemEntity.getWebsite())) {
                    found = true;
                    break;
                }
            }

            if (found && index >= 0 && index < items.size()) {
                items.remove(index);
            }
        }
    }

    public void setShowNoAddressTip(boolean showNoAddressTip) {
        this.showNoAddressTip = showNoAddressTip;
    }

    public void setMapMode(boolean mapMode) {
        this.mapMode = mapMode;
    }

    public void setHighlightKeyword(boolean highRequire) {
        this.highlightKeyword = highRequire;
    }

    @Override
    public int getItemViewType(int position) {
        // The tip row is the marker item that setItems appends last while the flag is on.
        if (!showNoAddressTip)
            return R.layout.hunter_item_search_address_view;

        // This is a reference comparison, so only this adapter's own sentinel instance gets the
        // tip layout.
        if (getItem(position) == dummyItem)
            return R.layout.hunter_layout_no_address_tips;
        else
            return R.layout.hunter_item_search_address_view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View types are layout resource ids, so the id is inflated directly; every other type
        // becomes the tip layout in a bare holder with no bound views.
        if (viewType == R.layout.hunter_item_search_address_view) {
            View view = inflater.inflate(R.layout.hunter_item_search_address_view, parent, false);
            return new AddressViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.hunter_layout_no_address_tips, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == R.layout.hunter_layout_no_address_tips) {
            //无地址提醒不需要处理
            return;
        }

        final PoiItem item = getItem(position);
        if (item == null) return;

        AddressViewHolder holder = (AddressViewHolder) viewHolder;

        // String.replace is case-sensitive and replaces every occurrence, so the keyword "Park"
        // turns "Park Road Park" into two colored spans.
        if (highlightKeyword && searchKeyword != null) {
            String keyword = "<font color='#37C2BC'>" + searchKeyword + "</font>";
            String title = item.getTitle().replace(searchKeyword, keyword);
            holder.titleView.setText(Html.fromHtml(title));
        } else {
            holder.titleView.setText(item.getTitle());
        }

        // This uses the same composition as formatAddress, so the shown text matches the returned
        // string. Example: with province and city both "Shanghai", district "Xuhui" and snippet
        // "Xuhui Rd 1", the result is "ShanghaiXuhui Rd 1"; with snippet "Rd 1" it is
        // "ShanghaiXuhuiRd 1". An empty district is always contained, so the snippet then follows
        // the city directly.
        String province = nullToEmpty(item.getProvinceName());
        String city = nullToEmpty(item.getCityName());
        String district = nullToEmpty(item.getAdName());
        String addr = nullToEmpty(item.getSnippet());

        StringBuilder sb = new StringBuilder();
        if (!province.equalsIgnoreCase(city)) {
            sb.append(province);
        }
        sb.append(city);

        //有的地址跟区是相同的，有的地址跟区名字不同
        //所以就不显示区的名
        if (addr.contains(district)) {
            sb.append(addr);

        } else {
            //如果区名跟城市名一样就不显示区名
            if (!city.equalsIgnoreCase(district)) {
                sb.append(district);
            }
            sb.append(addr);
        }

        if (highlightKeyword && searchKeyword != null) {
            String keyword = "<font color='#37C2BC'>" + searchKeyword + "</font>";
            String addressStr = sb.toString().replace(searchKeyword, keyword);
            holder.addressView.setText(Html.fromHtml(addressStr));
        } else {
            holder.addressView.setText(sb);
        }

        // The position captured at bind time is used only for the tracking parameter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(item, position);
            }
        });

        // The title color is set only in map mode, where the first row gets dark green and every
        // other row gets text_c1 on each bind.
        if (!mapMode) {
            return;
        }

        MTextView titleView = ((AddressViewHolder) viewHolder).titleView;
        int buttonColorId = position == 0 ? R.color.app_green_dark : R.color.text_c1;
        int buttonColor = ContextCompat.getColor(titleView.getContext(), buttonColorId);
        titleView.setTextColor(buttonColor);
    }

    private PoiItem getItem(int position) {
        return LList.getElement(items, position);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {

        MTextView titleView;
        MTextView addressView;

        AddressViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            addressView = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * The tracking event is sent before the null check, so it is recorded even with no item. Map
     * mode reports "1" for the first row and "2" for the others, and search mode reports "3".
     */
    private void finishWithResult(PoiItem item, int position) {
        if (mapMode) {
            EventTracker.obtain().action("choose-job-location-map").param("p", position == 0 ? "1" : "2").send();
        } else {
            EventTracker.obtain().action("choose-job-location-search").param("p", "3").send();
        }

        if (item == null) return;

        // The result carries both the formatted address string and the PoiItem itself; setResult
        // has to come before finishing for the caller to receive it.
        Intent intent = new Intent();
        intent.putExtra(ConfigKeys.dataString, formatAddress(item));
        intent.putExtra(ConfigKeys.dataEntity, item);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }

    @Override
    public int getItemCount() {
        // The count includes the sentinel row whenever it is present.
        return LList.getCount(items);
    }

    /**
     * Applies the same address rule as onBindViewHolder and produces the string returned under
     * ConfigKeys.dataString; the province, city and district comparisons ignore case.
     */
    public String formatAddress(PoiItem item) {
        String province = nullToEmpty(item.getProvinceName());
        String city = nullToEmpty(item.getCityName());
        String district = nullToEmpty(item.getAdName());
        String addr = nullToEmpty(item.getSnippet());

        StringBuilder sb = new StringBuilder();
        if (!province.equalsIgnoreCase(city)) {
            sb.append(province);
        }
        sb.append(city);

        //有的地址跟区是相同的，有的地址跟区名字不同
        //所以就不显示区的名
        if (addr.contains(district)) {
            sb.append(addr);

        } else {
            //如果区名跟城市名一样就不显示区名
            if (!city.equalsIgnoreCase(district)) {
                sb.append(district);
            }
            sb.append(addr);
        }
        return sb.toString();
    }

    /**
     * Lets contains and equalsIgnoreCase run on PoiItem fields that are absent.
     */
    private String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
