package test.mythology;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * Base of the drawer screens (MainActivity, ListStories, Likes): database, toolbar with drawer,
 * the drawer's entries and the search action over all stories, shown in R.id.userList.
 */
public class BasicClass extends AppCompatActivity
{

	//region Fields
	SQLiteDatabase mDb;
	Other other;
	NavigationView navigationView;
	View selected_item_basic;

	private DrawerLayout drawer;
	private ListAdapter listAdapter;
	private SearchAdapter searchAdapter;
	//endregion

	//region Methods
	void initialize()
	{
		other = new Other(this, this);
		mDb = other.InitDataBase();
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		drawer = findViewById(R.id.drawer);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		navigationView = findViewById(R.id.navigationView);
	}

	/**
	 * Groups: 1 the category list, 2 one entry per category (item id = category id), 3 likes,
	 * 4 a random story. The entry of this screen (idActivity, idMenu) is checked. On ListStories and
	 * Likes, every entry but the random story replaces the current screen.
	 */
	void AddMenuItems(NavigationView navigationView, final int idActivity, int idMenu)
	{
		Menu menu = navigationView.getMenu();
		menu.clear();
		menu.add(1, 0, 0, R.string.categories).setCheckable(true).setChecked(idActivity == 1);
		for (int i = 0; i < Other.menuId.size(); i++)
			menu.add(2, Other.menuId.get(i), i + 1, Other.menuName.get(i)).setCheckable(true).setChecked(idActivity == 2 && Other.menuId.get(i) == idMenu);
		menu.add(3, 0, Other.menuId.size() + 1, R.string.likes).setCheckable(true).setChecked(idActivity == 3);
		menu.add(4, 0, Other.menuId.size() + 2, R.string.random_story);
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
		{
			@Override
			public boolean onNavigationItemSelected(MenuItem item)
			{
				drawer.closeDrawers();
				boolean finishThis = idActivity != 1;
				Intent intent;
				switch (item.getGroupId())
				{
					case 1:
						intent = new Intent(BasicClass.this, MainActivity.class);
						break;
					case 2:
						intent = new Intent(BasicClass.this, ListStories.class).putExtra("idOfMenu", item.getItemId());
						if (Other.menuAds.get(Other.menuId.indexOf(item.getItemId())) > 0)
						{
							Other.intent_basic = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							OpenCategory(false, finishThis);
							return true;
						}
						break;
					case 3:
						intent = new Intent(BasicClass.this, Likes.class);
						break;
					default:
						StartRandomStory(10, BasicClass.this, other);
						return true;
				}
				startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				if (finishThis)
					finish();
				return true;
			}
		});
	}

	/**
	 * Opens Other.intent_basic for an ad-marked category, for result (request code 0) when
	 * forResult, and closes this screen when finishThis. Stand-in for the interstitial ad that
	 * would come first: there is no ad service here, so the category opens at once.
	 */
	void OpenCategory(boolean forResult, boolean finishThis)
	{
		other.ShowDSpinner();
		if (forResult)
			startActivityForResult(Other.intent_basic, 0);
		else
			startActivity(Other.intent_basic);
		if (finishThis)
			finish();
	}

	static void StartRandomStory(int requestCode, Activity activity, Other other)
	{
		Cursor cursor = other.mDb.rawQuery("SELECT _id, Name FROM ListStories ORDER BY RANDOM() LIMIT 1;", null);
		if (cursor.moveToFirst())
			activity.startActivityForResult(new Intent(activity, Story.class).putExtra("idOfStory", cursor.getInt(0)).putExtra("nameOfStory", cursor.getString(1)), requestCode);
		cursor.close();
	}

	private ArrayList<Product> getProducts()
	{
		ArrayList<Product> products = new ArrayList<>();
		Cursor cursor = mDb.rawQuery("SELECT ListStories._id, ListStories.Name, Menu.Name FROM ListStories JOIN Menu ON Menu.Id = ListStories.MenuId;", null);
		while (cursor.moveToNext())
			products.add(new Product(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
		cursor.close();
		return products;
	}

	/**
	 * The search action: while it is open, R.id.userList shows the stories filtered by name;
	 * closing it puts the screen's own list back.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		SearchView searchView = new SearchView(this);
		menu.add(R.string.search).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText)
			{
				ListView listView = findViewById(R.id.userList);
				if (searchAdapter == null)
				{
					listAdapter = listView.getAdapter();
					searchAdapter = new SearchAdapter(BasicClass.this, getProducts(), BasicClass.this);
					listView.setAdapter(searchAdapter);
				}
				searchAdapter.getFilter().filter(newText);
				return true;
			}
		});
		searchView.setOnCloseListener(new SearchView.OnCloseListener()
		{
			@Override
			public boolean onClose()
			{
				if (searchAdapter != null)
					((ListView) findViewById(R.id.userList)).setAdapter(listAdapter);
				searchAdapter = null;
				return false;
			}
		});
		return true;
	}
	//endregion
}
