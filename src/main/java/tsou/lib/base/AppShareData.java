package tsou.lib.base;

/** Values shared by every screen while the app runs. */
public class AppShareData {
	/** The area every list request is scoped by; empty for all areas. */
	public static String area = "";
	/** The logged-in user's id, set by LoadOrRegister; empty while logged out. */
	public static String userId = "";
}
