// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the SDK: a plain local ad
// service with no network, no ad server and no real creatives.
// Showing plays the listener's events in order: show, video complete, reward verify, close. The
// reward is verified once the video has played to its end; no amount or name is configured here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * Events fire within this call with all arguments ignored, and the reward always verifies; the
     * real ad reports events as the video plays.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        if (mListener != null) {
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, 0, "", 0, "");
            mListener.onAdClose();
        }
    }
}
