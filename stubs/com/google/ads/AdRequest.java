// Stand-in for the AdMob SDK: a request for a banner ad (that never brings one).
package com.google.ads;

public class AdRequest {
}
