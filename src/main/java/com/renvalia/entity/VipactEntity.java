package com.renvalia.entity;

/**
 * Description :vip活动实体类
 */
public class VipactEntity  {
}
