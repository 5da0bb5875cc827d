package tsou.lib.config;

/** Channel types (which list a channel opens) and the layout ids (typeid) within each. */
public class TypeConstant {
	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_3 = "3";
	public static final String ID_5 = "5";
	public static final String ID_400 = "400";
	public static final String ID_1000 = "1000";

	public static final String MENU = "menu";
	public static final String NEWS = "news";
	public static final String IMAGE = "image";
	public static final String COMPANY = "company";
	public static final String GROUP = "group";
	public static final String NEEDS = "needs";
}
