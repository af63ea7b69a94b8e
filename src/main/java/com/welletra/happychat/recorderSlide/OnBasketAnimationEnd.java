package com.welletra.happychat.recorderSlide;

/**
 * Told when a cancelled recording has been cleared away.
 */
public interface OnBasketAnimationEnd {
    void onAnimationEnd();
}
