/* Stand-in for the ad SDK, which no registry serves: it never fills an ad, so no listener is called. */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
