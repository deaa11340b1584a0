package com.pelrara.town.service.gettui;

import com.igexin.sdk.GTIntentService;

/**
 * Receives Getui's push intents (client id, messages); registered through
 * PushManager.registerPushIntentService.
 */
public class GeTuiIntentService extends GTIntentService {
}
