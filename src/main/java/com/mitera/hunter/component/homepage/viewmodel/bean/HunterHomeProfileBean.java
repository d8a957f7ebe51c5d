package com.mitera.hunter.component.homepage.viewmodel.bean;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

/**
 * The head of a head-hunter's home page, built from the server's profile: who the hunter is,
 * where they work, what they are good at and how they are rated.
 */
public class HunterHomeProfileBean extends BaseEntity {
    public long hunterId;
    public String title;
    /** Small and large avatar urls. */
    public String tiny;
    public String large;
    public String name;
    public String companyName;
    /** Years in the trade, as shown. */
    public String careerTime;
    public String userDescription;
    /** The industries and positions the hunter is good at. */
    public List<String> industry;
    public List<String> positionName;
    /** How many job seekers the hunter has recommended. */
    public int commitGeekCount;
    /** Reply speed: the share of hunters this one is faster than. */
    public double feedbackSpeed;
    public int feedbackSpeedTotalScore;
    public double starScore;
    public int countDown;
    public int starTotalScore;
    public String starUpNum;
    public String evaluateOverRatio;
    public String evaluateTotalCount;
}
