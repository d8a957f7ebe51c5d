/*
 * Read-only holder for a headhunter's page, exposing its values through getters with no setters.
 * Its name, avatars, title, praise rate and liked value line up with the fields of
 * HunterCoverInfo. Its praise tags and description line up with HunterCommentItem, and the last
 * four fields hold the career lines.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;
import java.util.List;

/**
 * A headhunter's home page as the server sends it: name, avatars, praise, description and the
 * career lines.
 */
public class HunterProfilePage implements Serializable {
    /**
     * A fixed id keeps serialized pages readable while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String tiny;
    private String large;
    private String title;
    private String highPraiseRate;
    /**
     * No default list is assigned, so this stays null unless it is filled; readers must handle
     * null.
     */
    private List<String> highPraiseTags;
    private int liked;
    private String userDescription;
    private String careerTime;
    private String industry;
    private String positionName;
    private String yearSalary;

    public String getName() {
        return name;
    }

    /** The small avatar. */
    public String getTiny() {
        return tiny;
    }

    /** The large avatar. */
    public String getLarge() {
        return large;
    }

    public String getTitle() {
        return title;
    }

    public String getHighPraiseRate() {
        return highPraiseRate;
    }

    public List<String> getHighPraiseTags() {
        return highPraiseTags;
    }

    /** How many users liked the headhunter. */
    public int getLiked() {
        return liked;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getCareerTime() {
        return careerTime;
    }

    public String getIndustry() {
        return industry;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getYearSalary() {
        return yearSalary;
    }
}
