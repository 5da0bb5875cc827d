/*
 * Holds the custom Baidu location permission name as a string constant.
 */
package tsou.jingshanshenghuoquan;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
