// Stands in for LitePal (guolindev, not on Maven Central): LitePal.initialize and the database behind DataSupport.
// Reads assets/litepal.xml (dbname, version); each entity class gets a table named after it, created on first use.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sTables = new HashSet<>();

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = null;
        sTables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            String name = "litepal";
            int version = 1;
            try (InputStream in = sContext.getAssets().open("litepal.xml"); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String xml = s.hasNext() ? s.next() : "";
                Matcher m = Pattern.compile("<dbname\\s+value=\"([^\"]+)\"").matcher(xml);
                if (m.find()) name = m.group(1);
                m = Pattern.compile("<version\\s+value=\"(\\d+)\"").matcher(xml);
                if (m.find()) version = Integer.parseInt(m.group(1));
            } catch (Exception ignored) {
                // no litepal.xml: defaults
            }
            sHelper = new SQLiteOpenHelper(sContext, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // Does nothing in this stub, so a higher version in litepal.xml changes no table,
                // while real LitePal updates the tables to the mapped classes on upgrade.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** Creates the table of an entity once per run (CREATE TABLE IF NOT EXISTS). */
    public static synchronized void ensureTable(String table, String columnsSql) {
        if (sTables.add(table)) {
            getDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT" + columnsSql + ")");
        }
    }
}
