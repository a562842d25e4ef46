package com.sysator.pspboi;

/**
 * The ad hook that the adapters run when a row is tapped.
 */
public interface MyAd {
    void loadInterstitial();
}
