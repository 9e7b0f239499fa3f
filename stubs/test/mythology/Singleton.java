package test.mythology;

import android.util.Log;

/**
 * Stand-in for the ad service: there is no ad network here, so no banner is ever shown and
 * Other.bannerHeight stays 0.
 */
class Singleton
{
	private static final Singleton instance = new Singleton();

	static Singleton getInstance()
	{
		return instance;
	}

	/**
	 * Returns whether an ad was shown: never.
	 */
	boolean startAd()
	{
		Log.i("Singleton", "startAd: no ad service, no ad shown");
		return false;
	}
}
