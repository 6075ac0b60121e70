// Stand-in for Tencent GDT user-action reporting (com.qq.gdt.action.GDTAction): actions are only logged.
package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.d("GDTAction", actionType + (actionParam != null ? " " + actionParam : ""));
    }
}
