package com.facebook.ads;

/**
 * Stand-in for the ad SDK's InterstitialAd, which no registry here serves. The app only declares
 * fields of this type and never creates one, so it has no members.
 */
public class InterstitialAd {
}
