package com.mitera.bradelia.module.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.zalsara.lbase.adapter.LBaseAdapter;

import net.bradelia.api.bean.ServerUserItemBean;

import java.util.List;

/**
 * The user's props (my items): icon, name, note, what is left and until when. Taps are handled by
 * the list's item click listener.
 */
public class PropsAdapter extends LBaseAdapter<ServerUserItemBean> {

    public PropsAdapter(Context context, List<ServerUserItemBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ServerUserItemBean item, LayoutInflater inflater) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_props, null);
        }
        SimpleDraweeView icon = convertView.findViewById(R.id.iv_prop_icon);
        TextView name = convertView.findViewById(R.id.tv_prop_name);
        TextView note = convertView.findViewById(R.id.tv_prop_note);
        TextView count = convertView.findViewById(R.id.tv_prop_count);
        TextView expire = convertView.findViewById(R.id.tv_prop_expire);
        if (item == null) {
            return convertView;
        }
        if (!TextUtils.isEmpty(item.itemIcon)) {
            icon.setImageURI(item.itemIcon);
        }
        name.setText(item.itemName);
        note.setText(item.itemNote);
        count.setText(TextUtils.isEmpty(item.usedDesc) ? "剩余" + item.itemCount + "次" : item.usedDesc);
        // With the server's flag set, the use permission shows in place of the validity.
        expire.setText(item.showExpire == 1 ? (TextUtils.isEmpty(item.canUseDesc) ? item.expireDesc : item.canUseDesc) : item.expireDesc);
        expire.setVisibility(TextUtils.isEmpty(expire.getText()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
