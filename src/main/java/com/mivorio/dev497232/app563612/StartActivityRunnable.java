/*
 * Runnable that starts a stored Intent from a stored Context when run, so an activity launch can
 * be handed off as a task.
 */
package com.mivorio.dev497232.app563612;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.context.startActivity(this.intent);
    }
}
