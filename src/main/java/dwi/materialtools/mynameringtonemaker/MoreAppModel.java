package dwi.materialtools.mynameringtonemaker;

/**
 * One of the maker's apps in the More list: its title, its store url and the path of its icon.
 */
public class MoreAppModel {

	private String title;
	private String url;
	private String imgpath;

	public MoreAppModel(String title, String url, String imgpath) {
		this.title = title;
		this.url = url;
		this.imgpath = imgpath;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImgpath() {
		return imgpath;
	}
}
