/*
 * Part of the JPush stand-in (see JPushInterface): reports an alias/tag request as done.
 */
package cn.jpush.android.api;

import java.util.Set;

class TagAliasResultRunnable implements Runnable {

    final TagAliasCallback callback;
    final String alias;
    final Set<String> tags;

    TagAliasResultRunnable(TagAliasCallback callback, String alias, Set<String> tags) {
        this.callback = callback;
        this.alias = alias;
        this.tags = tags;
    }

    @Override
    public void run() {
        callback.gotResult(0, alias, tags);
    }
}
