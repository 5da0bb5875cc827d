/*
 * Read-only needs item; the content screen gets its title and logo.
 */
package tsou.lib.bean;

public class NeedsBean {
	private String iid;
	private String title;
	private String logo;

	public String getIid() {
		return iid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

}
