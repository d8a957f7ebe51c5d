/*
 * Full contact profile bean that has every field of HServerAddFriendBean and adds the person's
 * company history as a list of strings.
 */
package com.mitera.hunter.foundation.http.bean;

import java.util.List;

public class HFullInfoFriendBean extends HServerAddFriendBean {
    private List<String> companyHistoryList;

    public List<String> getCompanyHistoryList() {
        return companyHistoryList;
    }

    public void setCompanyHistoryList(List<String> companyHistoryList) {
        this.companyHistoryList = companyHistoryList;
    }
}
