package in.co.pelnonix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
