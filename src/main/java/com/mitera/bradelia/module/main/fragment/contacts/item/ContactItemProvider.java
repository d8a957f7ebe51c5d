package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 联系人列表项渲染提供者接口
 * 根据不同类型的联系人，提供相应的视图渲染逻辑
 *
 */
public interface ContactItemProvider {

    /**
     * 判断当前提供者是否能处理该联系人类型
     *
     * @param contact 联系人数据
     * @return true表示能处理，false表示不能处理
     */
    boolean accept(ContactBean contact);

    /**
     * 获取或创建联系人列表项视图
     *
     * @param position  列表项位置
     * @param index     联系人在列表中的索引
     * @param showGroup 分组标志
     * @param convertView 可复用的视图
     * @param parent    父容器
     * @param contact   联系人数据
     * @return 渲染后的视图
     */
    View getView(int position, int index, boolean showGroup, View convertView, ViewGroup parent, ContactBean contact);
}
