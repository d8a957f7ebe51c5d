/*
 * Display target for advanced filter state: filter count, position, company name, city, and
 * refresh requests.
 */
package com.mitera.hunter.component.search.callback;

import com.mitera.hunter.net.bean.HunterLevelBean;

public interface FilterView {

  void setFilterCount(int count);

  void setPosition(HunterLevelBean position);

  void setCompanyName(String companyName);

  void setCity(String city);

  void refresh();
}
