package com.renvalia.main.entity;

/**
 * The member's own place in the achievement ranking (rank and count are text): the fields of a
 * ranking row.
 */
public class PersonRankingEntity extends UserAchieveRanking {
}
