/*
 * Part of the ShareSDK stand-in (see Platform): hands one platform action's result to the
 * listener on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

class PlatformResultRunnable implements Runnable {

    final Platform platform;
    final PlatformActionListener listener;
    final int action;
    final HashMap<String, Object> result;
    final String error;

    PlatformResultRunnable(Platform platform, PlatformActionListener listener, int action,
            HashMap<String, Object> result, String error) {
        this.platform = platform;
        this.listener = listener;
        this.action = action;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null) {
            listener.onError(platform, action, new Throwable(error));
        } else {
            listener.onComplete(platform, action, result);
        }
    }
}
