package io.jalbenix;

/**
 * Loads the native library jalbenix_c from java.library.path. Public because Native, in another
 * package, calls it before it builds its symbol lookup.
 */
public final class NativeLoader {
    /**
     * This is read and written only inside the synchronized load, so it needs no volatile.
     */
    private static boolean loaded;

    private NativeLoader() {
    }

    /**
     * Loads the library on the first call; later calls do nothing, so it is loaded once per JVM.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        System.loadLibrary("jalbenix_c");
        // This is set only after loadLibrary returns, so a failed load is attempted again on the
        // next call.
        loaded = true;
    }
}
