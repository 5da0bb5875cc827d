/*
 * Serializable so a whole channel can travel as an intent extra. type picks the list's adapter and
 * loader, typeid the layout, and id the server query.
 */
package tsou.lib.bean;

import java.io.Serializable;

public class ChannelBean implements Serializable {
	private String id;
	private String title;
	private String logo;
	private String des;
	private String type;
	private String typeid;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getDes() {
		return des;
	}

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}

}
