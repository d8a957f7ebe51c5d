package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.model.SearchItem;

import java.util.List;

/**
 * Search words related to the one the job seeker searched, shown inside the result list.
 */
public class SearchTermBean extends BaseEntity implements SearchItem {
    private static final long serialVersionUID = 1L;

    public String keyword;
    public List<String> wordList;
    /** The words shown in the result list. */
    public List<String> terms;
    public boolean hasMore;
    /** Set once the words were put inside the list rather than at its end. */
    public boolean inMiddle;
    public String lid;
}
