package test.mythology;

/**
 * One story in the search list: its id, its name and its category's name.
 */
class Product
{
	int id_story;
	String name;
	String category;

	Product(int id_story, String name, String category)
	{
		this.id_story = id_story;
		this.name = name;
		this.category = category;
	}
}
