// Stand-in for the ad SDK's MaxAd (the SDK is not served and ad services are not rebuilt).
package com.applovin.mediation;

public interface MaxAd {
}
