/*
 * Read-only ad holder; MainHomeActivity shows its title and loads its logo as the picture.
 */
package tsou.lib.bean;

public class ADBean {
	private String id;
	private String title;
	private String logo;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

}
