// Stand-in for the NetEase live player SDK's upload database (obfuscated name a): the table
// upload_log(id INTEGER PRIMARY KEY AUTOINCREMENT, info TEXT (JSON form fields), path TEXT (log file))
// in the app database "nelp_log.db" holds the logs still to upload.
package com.netease.neliveplayer.proxy.e.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** Null until a(Context) has opened it. */
    public SQLiteDatabase a;

    public void a(Context context) {
        a = context.openOrCreateDatabase("nelp_log.db", Context.MODE_PRIVATE, null);
        a.execSQL("CREATE TABLE IF NOT EXISTS upload_log (id INTEGER PRIMARY KEY AUTOINCREMENT, info TEXT NOT NULL, path TEXT NOT NULL)");
    }

    /** The pending rows, oldest first. */
    public List<b> b() {
        List<b> rows = new ArrayList<>();
        if (a == null) return rows;
        try (Cursor cursor = a.rawQuery("SELECT id, info, path FROM upload_log ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                b row = new b();
                row.a = cursor.getInt(0);
                row.b = cursor.getString(1);
                row.c = cursor.getString(2);
                rows.add(row);
            }
        }
        return rows;
    }
}
