/*
 * Read-only item holder with getters only. Skip passes just its title, logo and description to the
 * content screen, for company, group and image items alike.
 */
package tsou.lib.bean;

public class ImageListBean {
	private String iid;
	private String gid;
	private String title;
	private String logo;
	private String des;
	private String price1;
	private String price2;
	private String tel;
	private String address;
	private String regtime;
	private String endtime;

	public String getIid() {
		return iid;
	}

	public String getGid() {
		return gid;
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

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getEndtime() {
		return endtime;
	}

}
