/*
 * Home screen listing the menu categories, each with an image, a name and a "flagged / total"
 * story count; it opens ListStories for the tapped one. Ids, names and ad markers come from shared
 * lists in Other, while only images and the saved scroll position are read from the database. A
 * row with a positive ad marker goes through OpenCategory instead of starting ListStories
 * directly. The scroll position is saved to Settings on pause and restored when the list is built.
 */
package test.mythology;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BasicClass
{

	//region Fields
	Intent intent;
	int selected_index;
	boolean isCanShow;

	private int idMenuChecked;
	private ArrayList<Integer> menuId;
	private ArrayList<String> menuName;
	private ArrayList<String> menuImg;
	private ArrayList<Integer> menuAds;

	private int position;
	private View selectedItem;

	private static final String IMAGE = "image";
	private static final String TITLE = "title";
	private static final String COUNT = "count";
	private static final String ADS = "ads";

	ArrayList<HashMap<String, Object>> storyList;
	ListView listView;
	//endregion

	//region Methods
	//region Methods - Custom
	private void AppodealInit()
	{
	}

	private void CreateListView()
	{
		listView = findViewById(R.id.userList);
		storyList = new ArrayList<>();
		// Re-read from Other on every build, so markers match the current shared list.
		menuAds = Other.menuAds;

		// The image mode comes from the first row only.
		boolean isImg = menuImg.get(0) != null && menuImg.get(0).length() > 0;

		for (int i = 0; i < menuId.size(); i++)
		{
			// Create a new HashMap
			HashMap<String, Object> temp = new HashMap<>();

			if (isImg)
				temp.put(IMAGE, getResources().getIdentifier(menuImg.get(i), "drawable", getPackageName()));
			else
				temp.put(IMAGE, R.drawable.img_default);

			temp.put(TITLE, menuName.get(i));
			temp.put(COUNT, getCountAllStories(menuId.get(i)));

			// Only rows with a positive marker get the ADS key; others leave it unset.
			if (menuAds.get(i) > 0)
				temp.put(ADS, R.drawable.ads_512);

			// Add all info to ArrayList
			storyList.add(temp);
		}

		SimpleAdapter sa = new SimpleAdapter(this, storyList, R.layout.list_main, new String[]{IMAGE, TITLE, COUNT}, new int[]{R.id.imageview_image, R.id.textview_title, R.id.textview_count});
		// The layout with an ad image slot is chosen when any row's marker is exactly 1.
		if (menuAds.contains(1))
			sa = new SimpleAdapter(this, storyList, R.layout.list_main_ads, new String[]{IMAGE, TITLE, COUNT, ADS}, new int[]{R.id.imageview_image, R.id.textview_title, R.id.textview_count, R.id.image_ads});

		listView.setAdapter(sa);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{  // Перешли к списку списков
			@Override
			public void onItemClick(AdapterView<?> parent, View selected_item_basic, int selected_index, long id)
			{

				MainActivity.this.selected_item_basic = selected_item_basic;
				selectedItem = selected_item_basic;
				MainActivity.this.selected_index = selected_index;

				intent = new Intent(MainActivity.this, ListStories.class);
				idMenuChecked = menuId.get(selected_index);
				intent.putExtra("idOfMenu", idMenuChecked).putExtra("Title", menuName.get(selected_index)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Other.intent_basic = intent;

				isCanShow = true;

				try
				{
					// An ad-marked row clears isCanShow and hands over to OpenCategory, so the
					// direct start below is skipped. If the marker lookup itself throws, isCanShow
					// stays true and the category opens directly.
					if (menuAds.get(selected_index) > 0)
					{
						isCanShow = false;
						OpenCategory(true, false);
					}
				} catch (Exception e)
				{
				}

				if (isCanShow)
				{
					// Shows the spinner that onResume later closes.
					other.ShowDSpinner();
					startActivityForResult(intent, 0);
				}
			}
		});
		listView.setSelection(position);
	}

	private String getCountAllStories(int categoryId)
	{
		// The subquery counts the category's rows with a non-zero Flag, and the outer query counts
		// all its rows; 4 flagged of 20 gives "4 / 20".
		String query = "SELECT COUNT (_id), (SELECT COUNT(Flag) FROM ListStories WHERE Flag != 0 AND MenuID = " + categoryId + " )\n";
		query += "FROM ListStories\nWHERE MenuID = " + categoryId + ";";
		Cursor cursor = mDb.rawQuery(query, null);
		String result = "";
		if (cursor.moveToFirst())
		{
			result = cursor.getInt(1) + " / " + cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	private void getDataFromDB()
	{
		// Images are appended in Menu's row order, which must line up by index with menuId and
		// menuName from Other.
		Cursor cursor = mDb.rawQuery("SELECT Img FROM Menu;", null);
		if (cursor.moveToFirst())
		{
			do
			{
				menuImg.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Settings holds one global position, unlike the per-category positions in Menu.
		cursor = mDb.rawQuery("SELECT Position FROM Settings;", null);
		if (cursor.moveToFirst())
		{
			position = cursor.getInt(0);
		}
		cursor.close();
	}

	void UpdatePosition()
	{
		position = listView.getFirstVisiblePosition();
		mDb.execSQL("UPDATE Settings SET Position = " + position + ";");
	}
	//endregion

	//region Methods - Override
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Code 10 rebuilds the whole list. Otherwise, if a row was tapped, only that row's count
		// is recomputed and the adapter notified.
		if (requestCode == 10)
			CreateListView();
		else
		{
			if (selectedItem == null)
				return;
			HashMap<String, Object> temp = storyList.get(selected_index);    // get same item (get by position)

			temp.put(COUNT, getCountAllStories(menuId.get(selected_index)));                     // replace attribute "count" with the new value

			((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AppodealInit();
		initialize();

		// These reference the lists held in Other. menuImg starts empty and is filled by
		// getDataFromDB.
		menuId = Other.menuId;
		menuName = Other.menuName;
		menuAds = Other.menuAds;
		menuImg = new ArrayList<>();

		AddMenuItems(navigationView, 1, -1);

		getSupportActionBar().setTitle(getString(R.string.app_name));

		getDataFromDB();

		CreateListView();
	}

	@Override
	public void onPause()
	{
		// Saved on pause so the next getDataFromDB restores the scroll.
		UpdatePosition();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		Other.CloseDSpinner();
		Other.currentIdActivity = 1;
		super.onResume();
	}
	//endregion
	//endregion
}
