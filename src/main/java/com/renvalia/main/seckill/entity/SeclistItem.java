package com.renvalia.main.seckill.entity;

/**
 * 秒杀 - 列表
 */
public class SeclistItem {

}
