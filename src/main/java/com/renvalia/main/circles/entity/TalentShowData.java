package com.renvalia.main.circles.entity;

/**
 * 达人专栏里的一篇文章，与延伸阅读的文章摘要同形(标题、作者、会员 id、时间、阅读数、配图)。
 */
public class TalentShowData extends ExtensionReadEntity {
}
