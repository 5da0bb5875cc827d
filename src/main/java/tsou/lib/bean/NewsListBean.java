/*
 * Read-only news item; Skip shows its content, or the description when content is empty.
 */
package tsou.lib.bean;

public class NewsListBean {
	private String iid;
	private String title;
	private String logo;
	private String des;
	private String content;
	private String regtime;

	public String getIid() {
		return iid;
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

	public String getContent() {
		return content;
	}

	public String getRegtime() {
		return regtime;
	}

}
