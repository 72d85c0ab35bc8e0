/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package in.co.pelnonix;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MAPS_RECEIVE = "com.android.yellowpage.permission.MAPS_RECEIVE";
    }
}
