/*
 * Two global switches, both false until some code sets them.
 */
package f21.config;

public class AppConstant {
	public static boolean NeedDetailComment;
	public static boolean NeedAdapterSelfPicture;
}
