// Stand-in for the old AdMob SDK (an ad service): an ad request.
package com.google.ads;

public class AdRequest {
}
