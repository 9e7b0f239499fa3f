/*
 * Robolectric tests that drive the real screens over the database built from the assets script.
 * They cover the category list with its counts and ad-marked row, one category's stories, the
 * likes list, the drawer and the search action. setFlag writes a story's flag straight into
 * ListStories, so each test sets its flags first and then starts the screen that reads them. The
 * helpers row, text and click build and use rows the way the ListView would.
 */
package test.mythology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest
{
	/**
	 * A fresh Other with no activity is enough here, because InitDataBase needs only the context;
	 * screens started afterwards read the changed flag.
	 */
	private static void setFlag(int idStory, int flag)
	{
		new Other(RuntimeEnvironment.getApplication(), null).InitDataBase().execSQL("UPDATE ListStories SET Flag = ? WHERE _id = ?;", new Object[]{flag, idStory});
	}

	private static View row(ListView list, int i)
	{
		// A null convertView makes the adapter inflate a new row on each call, so no row is
		// recycled between checks.
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void click(ListView list, int i)
	{
		// The position is passed as both position and id, so the list's item click listener runs
		// as it would on a real tap.
		list.performItemClick(row(list, i), i, i);
	}

	@Test
	public void categoryRowsCountFlaggedStoriesAndRefreshOnReturn()
	{
		// Flag 3 marks story 1 as liked, which gives the first category "1 / 3"; the third
		// category starts with none of its two stories flagged.
		setFlag(1, 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.userList);
		assertEquals("1 / 3", text(row(list, 0), R.id.textview_count));
		assertEquals("0 / 2", text(row(list, 2), R.id.textview_count));
		assertNotNull(row(list, 2).findViewById(R.id.image_ads));

		// The ad-marked category opens through OpenCategory, for result.
		click(list, 2);
		// A started-for-result intent with request code 0 shows that the ad-marked row went
		// through OpenCategory's forResult path.
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ListStories.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(3, opened.intent.getIntExtra("idOfMenu", 0));
		assertEquals(0, opened.requestCode);
		// The wait spinner stays up until the opened ListStories is built; building that screen is
		// what dismisses it.
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		Robolectric.buildActivity(ListStories.class, opened.intent).setup();
		assertFalse(spinner.isShowing());
		// Flag 2 on story 6 while the category is open, then RESULT_OK back to MainActivity, must
		// make it reread the counts, so "0 / 2" becomes "1 / 2".
		setFlag(6, 2);
		shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
		assertEquals("1 / 2", text(row(list, 2), R.id.textview_count));

		// Category 2 is not ad-marked, so a plain startActivity opens it.
		click(list, 1);
		assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("idOfMenu", 0));
		// The spinner is static, so it is cleared here to keep it from carrying into the next
		// test.
		Other.CloseDSpinner();
	}

	@Test
	public void categoryStoriesShowFlagsAndOpenStory()
	{
		setFlag(2, 3);
		ListStories stories = Robolectric.buildActivity(ListStories.class, new Intent().putExtra("idOfMenu", 1)).setup().get();
		assertEquals("Greek myths", stories.getSupportActionBar().getTitle());
		ListView list = stories.findViewById(R.id.userList);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("The Jar of Pandora", text(row(list, 1), R.id.name));
		// The icons follow CustomListAdapter's flag table: row 0 still has flag 0 and shows
		// noread, and row 1, set to 3 above, shows star.
		assertEquals(R.drawable.noread, shadowOf(((ImageView) row(list, 0).findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.star, shadowOf(((ImageView) row(list, 1).findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
		// Right after getView the image view holds img_default, before any background load could
		// replace it.
		assertEquals(R.drawable.img_default, shadowOf(((ImageView) row(list, 1).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

		click(list, 2);
		Intent story = shadowOf(stories).getNextStartedActivity();
		assertEquals(Story.class.getName(), story.getComponent().getClassName());
		assertEquals(3, story.getIntExtra("idOfStory", 0));
		assertEquals(2, story.getIntExtra("numOfStory", 0));
		assertEquals(3, story.getIntExtra("countStories", 0));
		assertEquals(1, story.getIntExtra("idOfMenu", 0));
		assertEquals("Orpheus and Eurydice", story.getStringExtra("nameOfStory"));
	}

	@Test
	public void likesListLikedStoriesOrCloseWithAToast()
	{
		// This runs before any like is set. Likes finishes itself during setup and shows the
		// no_likes toast.
		Likes empty = Robolectric.buildActivity(Likes.class).setup().get();
		assertTrue(empty.isFinishing());
		assertEquals(empty.getString(R.string.no_likes), ShadowToast.getTextOfLatestToast());

		setFlag(4, 3);
		Likes likes = Robolectric.buildActivity(Likes.class).setup().get();
		ListView list = likes.findViewById(R.id.userList);
		// Story 4 is the only liked story, so the list has exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		click(list, 0);
		assertEquals(4, shadowOf(likes).getNextStartedActivity().getIntExtra("idOfStory", 0));
	}

	@Test
	public void drawerOpensEachScreen()
	{
		ListStories stories = Robolectric.buildActivity(ListStories.class, new Intent().putExtra("idOfMenu", 2)).setup().get();
		MenuBuilder menu = (MenuBuilder) stories.navigationView.getMenu();
		// The six entries are the category list, one entry for each of the three categories, likes
		// and the random story.
		assertEquals(6, menu.size());
		assertEquals("Norse myths", menu.getItem(2).getTitle().toString());
		// Item 2 is category 2, the one this screen shows, so it is the checked entry.
		assertTrue(menu.getItem(2).isChecked());

		// On ListStories idActivity is not 1, so choosing another category starts it and finishes
		// the current screen.
		menu.performItemAction(menu.getItem(1), 0);
		Intent category = shadowOf(stories).getNextStartedActivity();
		assertEquals(ListStories.class.getName(), category.getComponent().getClassName());
		assertEquals(1, category.getIntExtra("idOfMenu", 0));
		assertTrue(stories.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu = (MenuBuilder) main.navigationView.getMenu();
		// From MainActivity idActivity is 1, so the likes entry starts Likes and does not set
		// finishThis.
		menu.performItemAction(menu.getItem(4), 0);
		assertEquals(Likes.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu.performItemAction(menu.getItem(5), 0);
		ShadowActivity.IntentForResult random = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Story.class.getName(), random.intent.getComponent().getClassName());
		// The random entry goes through StartRandomStory with request code 10; any of the seven
		// stories may be picked, hence the range check instead of a fixed id.
		assertEquals(10, random.requestCode);
		int id = random.intent.getIntExtra("idOfStory", 0);
		assertTrue(id >= 1 && id <= 7);
	}

	private static void search(SearchView searchView, ListView list, String query, int expected) throws InterruptedException
	{
		// Passing false only changes the text. That fires onQueryTextChange, which installs the
		// SearchAdapter on first use and filters.
		searchView.setQuery(query, false);
		// The filter runs on its own thread and publishes on the main looper.
		for (int i = 0; i < 200 && !(list.getAdapter() instanceof SearchAdapter && list.getAdapter().getCount() == expected); i++)
		{
			// The loop polls up to 200 times, 10 ms apart (about two seconds), until the search
			// adapter shows the expected count; a timeout surfaces as the count mismatch below.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(expected, list.getAdapter().getCount());
	}

	@Test
	public void searchFiltersAllStoriesByNameAndOpensStory() throws InterruptedException
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets the toolbar finish building its menu, so item 0 is the search action.
		ShadowLooper.idleMainLooper();
		Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
		SearchView searchView = (SearchView) menu.getItem(0).getActionView();
		ListView list = main.findViewById(R.id.userList);

		// Matching ignores case, so "oDIn" finds the single story whose name contains "Odin".
		search(searchView, list, "oDIn", 1);
		View result = row(list, 0);
		assertEquals("How Odin Lost His Eye", text(result, R.id.tvName));
		assertEquals("Norse myths", text(result, R.id.tvCategory));
		// An empty query lets every one of the seven stories through.
		search(searchView, list, "", 7);
		search(searchView, list, "THE F", 1);
		// The click goes to llContainer inside the row rather than to the list item, so it is the
		// SearchAdapter row's own listener that opens Story.
		row(list, 0).findViewById(R.id.llContainer).performClick();
		Intent story = shadowOf(main).getNextStartedActivity();
		assertEquals(1, story.getIntExtra("idOfStory", 0));
		assertEquals("Prometheus and the Fire", story.getStringExtra("nameOfStory"));
	}
}
