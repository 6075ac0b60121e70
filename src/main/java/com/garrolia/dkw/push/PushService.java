/*
 * Subclasses the push library's JCommonService without adding or overriding anything.
 */
package com.garrolia.dkw.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
