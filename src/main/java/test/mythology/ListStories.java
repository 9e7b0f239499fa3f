/*
 * Lists the stories of one menu category, given by the "idOfMenu" extra, and opens Story for the
 * tapped one. getDataFromDB loads ids, names, flags and image addresses as parallel lists, plus
 * the category's name and saved scroll position. CreateListViewNext builds the adapter from them
 * and scrolls back to that position. UpdatePosition writes the first visible row back to the Menu
 * row on each tap and on pause, so returning restores the scroll. idMenu must be set before
 * getDataFromDB runs.
 */
package test.mythology;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class ListStories extends BasicClass {

    //region Fields
    ArrayList<Recipe> arrayList;
    ListView listView;

    /**
     * Menu row id from the launching intent; it keys both queries and the position update.
     */
    private int idMenu;
    private ArrayList<Integer> storiesId;
    private ArrayList<String> storiesName;
    private ArrayList<String> storiesImg;
    private ArrayList<Integer> storiesFlag;

    private int position;
    private String categoryName;
    private View selectedItem;
    private int idStoryChecked;
    //endregion

    //region Methods
    //region Methods - Custom
    private void CreateListViewNext () {
        listView = findViewById(R.id.userList);
        arrayList = new ArrayList<>();

        // The image mode comes from the first row only and applies to every row and the layout.
        boolean isImg = storiesImg.get(0) != null && storiesImg.get(0).length() > 0;

        for (int i = 0; i < storiesId.size(); i++)
            arrayList.add(new Recipe(isImg ? storiesImg.get(i) : null, storiesName.get(i), storiesFlag.get(i)));
        final CustomListAdapter customListAdapter = new CustomListAdapter(getApplicationContext(), isImg ? R.layout.list_item : R.layout.list_item_no_img, arrayList, isImg, true);
        listView.setAdapter(customListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  // Перешли к сказке
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept so onActivityResult can tell whether a story was opened from this list.
                selectedItem = view;
                // Saving the scroll before leaving lets the rebuilt list restore it.
                UpdatePosition();

                Intent i = new Intent(ListStories.this, Story.class);
                idStoryChecked = storiesId.get(position);

                FirebaseHelper.SelectContent(categoryName, idStoryChecked, storiesName.get(position));

                // Story gets the index and the total alongside the ids; for example, the third of
                // ten stories sends numOfStory 2 and countStories 10.
                i.putExtra("idOfStory", idStoryChecked).putExtra("numOfStory", position).putExtra("countStories", storiesName.size()).putExtra("idOfMenu", idMenu).putExtra("nameOfStory", storiesName.get(position));

                startActivityForResult(i, 1);
            }
        });
        // Scrolls so the saved index is at the top; for example, 12 puts the thirteenth row first.
        listView.setSelection(position);
    }

    void UpdatePosition () {
        position = listView.getFirstVisiblePosition();
        // The position is stored on this category's Menu row, so each category keeps its own
        // scroll.
        mDb.execSQL("UPDATE Menu SET Position = " + position + " WHERE Id = " + idMenu + ";");
    }

    void getDataFromDB () {
        storiesId = new ArrayList<>();
        storiesName = new ArrayList<>();
        storiesFlag = new ArrayList<>();
        storiesImg = new ArrayList<>();
        Cursor cursor = mDb.rawQuery("SELECT _id, Name, Flag, Img FROM ListStories WHERE MenuId = " + idMenu + ";", null);
        if (cursor.moveToFirst()) {
            do {
                storiesId.add(cursor.getInt(0));
                storiesName.add(cursor.getString(1));
                storiesFlag.add(cursor.getInt(2));
                String img = cursor.getString(3);
                storiesImg.add((img == null || img.length() == 0) ? null : "https://storage.example/recipes/" + img);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Read by column index from SELECT *: column 3 is taken as the saved position and column 1
        // as the category name used for the title and analytics.
        cursor = mDb.rawQuery("SELECT * FROM Menu WHERE Id = " + idMenu + ";", null);
        if (cursor.moveToFirst()) {
            position = cursor.getInt(3);
        }
        categoryName = cursor.getString(1);
        getSupportActionBar().setTitle(categoryName);
        cursor.close();
    }
    //endregion

    //region Methods - Override
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 always reloads; any other code reloads only after an item was tapped
        // here.
        if (requestCode == 10) {
            getDataFromDB();
            CreateListViewNext();
        }
        else {
            if (selectedItem == null)
                return;
            getDataFromDB();
            CreateListViewNext();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stories);

        initialize();

        idMenu = getIntent().getExtras().getInt("idOfMenu");
        AddMenuItems(navigationView, 2, idMenu);

        getDataFromDB();

        CreateListViewNext();
    }

    @Override
    public void onPause() {
        // Saved on pause so the next getDataFromDB restores the scroll.
        UpdatePosition();
        super.onPause();
    }

    @Override
    public void onResume() {
        Other.CloseDSpinner();
        Other.currentIdActivity = 2;
        super.onResume();

        other.tryRateApp();
    }
    //endregion
    //endregion
}
