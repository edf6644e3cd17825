package com.renvalia.service.getui;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务(PushManager.initialize 时指定)：由个推 SDK 的 PushService 维持推送连接
 */
public class GetuiPushService extends PushService {
}
