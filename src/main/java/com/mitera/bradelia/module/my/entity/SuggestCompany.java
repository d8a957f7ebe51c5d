/*
 * Gson-mapped company suggestion carrying an id, company details, a mark and a description. It
 * also holds transient selection state for the search screen. Changing selection reports each real
 * change to the screen's listener, so the listener must be attached before selection is set.
 */
package com.mitera.bradelia.module.my.entity;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntityAuto;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompaniesSearchActivity;

public class SuggestCompany extends BaseEntityAuto {

    private static final long serialVersionUID = -6091376523077524346L;

    @SerializedName("comId")
    public long comId;
    @SerializedName("company")
    public Company company;
    @SerializedName("mark")
    public int mark;
    @SerializedName("desc")
    public Desc desc;

    private transient boolean isSelected;
    /**
     * Transient, so the listener is never serialized with the entity and must be reattached.
     */
    private transient ShieldCompaniesSearchActivity.SelectionListener notifier;

    public void setSelected(boolean select) {
        // With no notifier attached the call is ignored entirely and isSelected stays unchanged.
        // Setting the current value again fires no callback.
        if (notifier != null && isSelected != select) {
            isSelected = select;
            notifier.onSelectionChanged(select);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNotifier(ShieldCompaniesSearchActivity.SelectionListener notifier) {
        this.notifier = notifier;
    }
}
