/*
 * Registers lifecycle callbacks so that each Activity created afterwards gets display metrics
 * scaled to a design width in dp. The density is screen pixels divided by that width, so a layout
 * measured in dp on the design spans the full screen. Only onActivityCreated acts.
 */
package com.jalritix.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度(dp)调整density，每个Activity创建时生效
 */
public class Density {

    public static void setDensity(final Application application, final float designWidthDp) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                DisplayMetrics app = application.getResources().getDisplayMetrics();
                // Example: 1080 px wide with a 360 dp design gives a density of 3.0, and
                // densityDpi becomes 480.
                float density = app.widthPixels / designWidthDp;
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                // Computed before density is overwritten because it divides by the old value; this
                // keeps the user's font scale: 3.3 at density 3.0 becomes 2.75 at 2.5, still 1.1
                // times.
                metrics.scaledDensity = metrics.scaledDensity * density / metrics.density;
                metrics.density = density;
                metrics.densityDpi = (int) (160 * density);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
