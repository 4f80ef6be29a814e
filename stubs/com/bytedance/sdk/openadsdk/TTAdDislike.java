// Stand-in for the TT/Pangle ad SDK's TTAdDislike: the callback of the "dislike" choice.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
