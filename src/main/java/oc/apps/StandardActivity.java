/*
 * Forwards the activity lifecycle to an optional deferrable component: it pauses before the
 * platform pauses and resumes after the platform resumes.
 */
package oc.apps;

import android.app.Activity;

public class StandardActivity extends Activity {
    protected DeferrableComponent component;

    @Override
    protected void onDestroy() {
        if(component != null) {
            component.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(component != null) {
            component.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume sends the queued messages, and it runs only after super.onResume().
        if(component != null) {
            component.resume();
        }
    }
}
