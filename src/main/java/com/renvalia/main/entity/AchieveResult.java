package com.renvalia.main.entity;

import com.renvalia.entity.DifficultyLevelBean;
import java.util.List;

/**
 * A member's achievements: the earned ones and the ones not yet earned.
 */
public class AchieveResult {
    /**
     * Earned achievements, shown first in the grid. Either list may be null, and callers check for
     * it.
     */
    private List<DifficultyLevelBean> memberAchieveInfoList;
    private List<DifficultyLevelBean> memberAchieveInfos;

    public List<DifficultyLevelBean> getMemberAchieveInfoList() {
        return memberAchieveInfoList;
    }

    public List<DifficultyLevelBean> getMemberAchieveInfos() {
        return memberAchieveInfos;
    }

}
