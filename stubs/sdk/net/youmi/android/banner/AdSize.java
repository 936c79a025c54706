// Stand-in for the Youmi banner ad SDK: the size asked of a banner.
package net.youmi.android.banner;

public enum AdSize {
	FIT_SCREEN
}
