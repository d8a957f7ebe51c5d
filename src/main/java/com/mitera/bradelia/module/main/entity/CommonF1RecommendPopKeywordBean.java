package com.mitera.bradelia.module.main.entity;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Keywords the first tab offers as a filter in its recommend card (the reply of the boss and
 * geek F1 recommend keyword requests).
 */
public class CommonF1RecommendPopKeywordBean extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /** The card's title; a default text shows when it is empty. */
    public String title;
    public List<String> keywordList;

    /** The keywords, never null. */
    public ArrayList<String> getKeywordList() {
        return keywordList == null ? new ArrayList<>() : new ArrayList<>(keywordList);
    }
}
