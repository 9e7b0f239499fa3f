package test.mythology;

/**
 * One row of a story list: the image address (null without images), the name and the flag.
 */
class Recipe
{
	String img;
	String name;
	int flag;

	Recipe(String img, String name, int flag)
	{
		this.img = img;
		this.name = name;
		this.flag = flag;
	}
}
