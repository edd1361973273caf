/*
 * Static registry of dialogs per Activity: add records a dialog, and free removes the Activity's
 * entry and dismisses the dialogs still showing.
 */
package com.jalritix.common.util;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录Activity上的对话框，Activity销毁时统一关闭
 */
public class DialogManager {
    private static final Map<Activity, List<Dialog>> DIALOGS = new HashMap<>();

    public static void add(Activity activity, Dialog dialog) {
        List<Dialog> list = DIALOGS.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            DIALOGS.put(activity, list);
        }
        list.add(dialog);
    }

    public static void free(Activity activity) {
        // The entry stays in the map until free is called for that Activity, for example when it
        // is destroyed.
        List<Dialog> list = DIALOGS.remove(activity);
        if (list == null) return;
        for (Dialog dialog : list) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }
}
