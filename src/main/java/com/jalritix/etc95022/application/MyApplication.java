/*
 * Application subclass that, at start-up, fetches the OBUManager singleton and initializes it with
 * the application context, keeping it for other code through getObuMan.
 */
package com.jalritix.etc95022.application;

import android.content.Context;

import com.jalritix.common.base.BaseApplication;
import com.lannovio.obusdk.user.interfaces.OBUManager;

public class MyApplication extends BaseApplication {



    Context context;
    OBUManager obuMan;
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        obuMan = OBUManager.getInstance();
        // Initialization errors are only printed, so getObuMan can return a manager whose
        // initialize call failed.
        try {
            if (obuMan != null) {
                obuMan.initialize(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public OBUManager getObuMan() {
        return obuMan;
    }

}
