// Stand-in for the ad SDK's MaxError (the SDK is not served and ad services are not rebuilt).
package com.applovin.mediation;

public interface MaxError {
}
