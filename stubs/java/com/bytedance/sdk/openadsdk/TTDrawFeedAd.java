/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTDrawFeedAd (the ad SDK, not served by any
 * registry): the type of a full-screen video feed ad. The app only holds a field of this type.
 */
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
}
