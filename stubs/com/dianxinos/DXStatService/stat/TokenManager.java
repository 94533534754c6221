// Stand-in for the DU stats SDK: a random token made on first use and kept in the app's preferences.
package com.dianxinos.DXStatService.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TokenManager {
    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TokenManager", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        Log.i("TokenManager", "getToken " + token);
        return token;
    }
}
