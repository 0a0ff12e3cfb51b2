package com.solvobex.onesdk;

/**
 * The game's two threads, as OneSDK.AsyncRun and OneSDK.AsyncRunOnGLThread reach them.
 */
public interface OneGameListener {
    void runOnJavaThread(Runnable runnable);

    void runOnGLThread(Runnable runnable);
}
