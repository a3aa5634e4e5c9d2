package synetia.iledocs.model;

/**
 * Class Link.
 * <p>
 * This is used for storing a link with an optional title
 */
public class Link {

	private final String url;
	private final String title;

	public Link(String url) {
		this(url, null);
	}

	public Link(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
