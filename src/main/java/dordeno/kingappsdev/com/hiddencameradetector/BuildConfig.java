package dordeno.kingappsdev.com.hiddencameradetector;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
