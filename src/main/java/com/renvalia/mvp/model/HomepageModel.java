package com.renvalia.mvp.model;

/**
 *
 * 首页action
 *
 */
public class HomepageModel {


}
