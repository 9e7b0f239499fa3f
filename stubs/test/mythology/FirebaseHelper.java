package test.mythology;

import android.util.Log;

/**
 * Stand-in for the analytics service (it needs its maker's project settings, which the app does
 * not hold): each select_content event is written to the log instead of being sent.
 */
class FirebaseHelper
{
	static void SelectContent(String category, int idStory, String nameStory)
	{
		Log.i("FirebaseHelper", "select_content: category=" + category + ", id=" + idStory + ", name=" + nameStory);
	}
}
