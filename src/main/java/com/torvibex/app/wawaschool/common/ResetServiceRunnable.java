/*
 * Runs after the delay set by scheduleResetService and starts OnlineService with the extra CMD set
 * to RESET, using the application context.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.Intent;

import com.example.androidpushdemo.service.OnlineService;

class ResetServiceRunnable implements Runnable {
    private final Context context;

    ResetServiceRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Skipped when no application context is available.
        if (context.getApplicationContext() != null) {
            Intent it = new Intent(context.getApplicationContext(), OnlineService.class);
            it.putExtra("CMD", "RESET");
            context.getApplicationContext().startService(it);
        }
    }
}
