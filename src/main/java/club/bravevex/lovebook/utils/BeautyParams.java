/*
 * Mutable beauty defaults: smooth style, smoothing 5, whitening 3, ruddiness 2, slimming and eye
 * enlarging off.
 */
package club.bravevex.lovebook.utils;

import com.tencent.liteav.beauty.TXBeautyManager;

/**
 * 直播美颜默认参数（级别 0-9）
 */
public class BeautyParams {
    public int mBeautyStyle = TXBeautyManager.TXBeautyStyleSmooth;
    public int mBeautyLevel = 5;
    public int mWhiteLevel = 3;
    public int mRuddyLevel = 2;
    public int mFaceSlimLevel = 0;
    public int mBigEyeLevel = 0;
}
