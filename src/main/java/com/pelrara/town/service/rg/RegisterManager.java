package com.pelrara.town.service.rg;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.Sdk;

import java.util.UUID;

/**
 * Registers this install once: the first call gives it an id and a time, kept in the app's
 * preferences ("register": "uid", "time"); later calls keep them.
 */
public class RegisterManager {

    public static void register() {
        SharedPreferences sp = Sdk.app().getSharedPreferences("register", Context.MODE_PRIVATE);
        if (!sp.contains("uid")) {
            sp.edit().putString("uid", UUID.randomUUID().toString())
                    .putLong("time", System.currentTimeMillis()).apply();
        }
    }
}
