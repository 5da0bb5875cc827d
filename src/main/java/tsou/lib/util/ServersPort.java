package tsou.lib.util;

import tsou.lib.config.TsouConfig;

/** The server's request paths, each scoped by the app's cid. */
public class ServersPort {
	private static final ServersPort instance = new ServersPort();

	public static ServersPort getInstance() {
		return instance;
	}

	private String cid() {
		return "?cid=" + TsouConfig.APP_CID;
	}

	public String Adv_List() {
		return "Adv_List" + cid();
	}

	/** The sub-channels of a channel; "0" gives the home channels. */
	public String Channel_List(String id) {
		return "Channel_List" + cid() + "&id=" + id;
	}

	public String Pro_List(String id) {
		return "Pro_List" + cid() + "&id=" + id;
	}

	public String News_List(String id) {
		return "News_List" + cid() + "&id=" + id;
	}

	public String Company_List(String id) {
		return "Company_List" + cid() + "&id=" + id;
	}

	public String Show_List(String type) {
		return "Show_List" + cid() + "&type=" + type;
	}

	public String Needs_List(String type, String isend) {
		return "Needs_List" + cid() + "&type=" + type + "&isend=" + isend;
	}

	public String Weather() {
		return "Weather" + cid();
	}

	/** task is "Login" or "Register"; name and pwd come URL-encoded. */
	public String User(String task, String name, String pwd) {
		return task + cid() + "&name=" + name + "&pwd=" + pwd;
	}

	public String Cart_Add(String userId, String isGroup, String gid) {
		return "Cart_Add" + cid() + "&userid=" + userId + "&isgroup=" + isGroup + "&gid=" + gid;
	}
}
