// Stand-in for the ad SDK, which cannot be had here: no ad content and no network.
// Only used as a field type.
package com.google.ads;

public class AdRequest {
}
