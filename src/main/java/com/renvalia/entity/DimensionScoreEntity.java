package com.renvalia.entity;

/**
 * 领取信用分维度积分的结果；调用方只看 isSuccess，resultData 没有用到的字段
 */
public class DimensionScoreEntity {
}
