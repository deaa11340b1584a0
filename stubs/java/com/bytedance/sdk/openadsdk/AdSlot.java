/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.AdSlot (the ad SDK, not served by any
 * registry): what a splash request asks for.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Unlike Pangle's AdSlot, this keeps only the code id, the deep-link flag and the image size, and
 * has no getters such as getCodeId.
 */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int width;
    private int height;

    @Override
    public String toString() {
        return "code=" + codeId + " deepLink=" + supportDeepLink + " " + width + "x" + height;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
