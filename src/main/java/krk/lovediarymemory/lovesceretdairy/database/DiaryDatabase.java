/*
 * Stores diary entries and their photos in two SQLite tables and reads them back as DiaryEntry
 * objects. Entries are keyed by the millisecond time they were inserted, and photo rows point back
 * to that key through id_photo. Every read maps tbl_Diary columns by position (id, date_second,
 * title, content, feeling, time_second) and then runs a second query for the entry's photos.
 * Updating an entry deletes all of its photos and inserts the given list again. getInstance hands
 * every caller one shared helper.
 */
package krk.lovediarymemory.lovesceretdairy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;
import krk.lovediarymemory.lovesceretdairy.model.DiaryImage;

public class DiaryDatabase extends SQLiteOpenHelper {

    /**
     * Shared helper created on the first getInstance call; later calls reuse it and ignore the
     * context they pass.
     */
    private static DiaryDatabase instance;
    /**
     * The column order here fixes the cursor indexes 0 to 5 used by every read below, so new
     * columns must go at the end.
     */
    final private String diaryTableSql = "CREATE TABLE if not exists \"tbl_Diary\" (\"id\" INTEGER PRIMARY KEY  NOT NULL , \"date_second\" INTEGER NOT NULL , \"title\" TEXT, \"content\" TEXT, \"feeling\" INTEGER, \"time_second\" INTEGER)";
    /**
     * Photo rows get their own id from SQLite and link to a diary row through id_photo.
     */
    final private String photoTableSql = "CREATE TABLE if not exists\"tbl_Photo\" (\"id\" INTEGER PRIMARY KEY  NOT NULL , \"id_photo\" INTEGER NOT NULL , \"url\" TEXT\n" +
            ",FOREIGN KEY (id_photo) REFERENCES tbl_Diary(id)\n" +
            ")";
    private Context context;


    public DiaryDatabase(Context context) {
        // Raising the version runs onUpgrade, which creates a missing table and keeps stored rows.
        super(context, "DiaryLover.db", null, 17);
        this.context = context;
    }

    /**
     * Not synchronized, and the helper keeps the first context it receives.
     */
    public static DiaryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DiaryDatabase(context);
        }
        return instance;
    }


    /**
     * Returns the value from SQLiteDatabase.insert, which is -1 on failure. Because id is an
     * INTEGER PRIMARY KEY, a successful call returns the same millisecond key set below.
     */
    public long insertEntry(long dateSecond, DiaryEntry entry) {
        long idDiary;
        // The current time in milliseconds becomes the primary key, so two inserts in the same
        // millisecond would collide on id.
        idDiary = Calendar.getInstance().getTimeInMillis();
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", idDiary);
        values.put("date_second", dateSecond);
        values.put("title", entry.title);
        values.put("content", entry.content);
        values.put("feeling", entry.feeling);
        values.put("time_second", entry.timeSecond);

        // Insert the new row, returning the primary key value of the new row
        long rowIdDiary = database.insert("tbl_Diary", null, values);
        if (entry.photos != null && entry.photos.size() > 0) {
            for (DiaryImage image :
                    entry.photos) {
                ContentValues photosValues = new ContentValues();
                // Links each photo to the new entry through the generated key, not through the
                // returned rowIdDiary.
                photosValues.put("id_photo", idDiary);
                photosValues.put("url", image.url);
                database.insert("tbl_Photo", null, photosValues);
            }
        }

        return rowIdDiary;
    }


    /**
     * Returns one CalendarDay per diary row, so a day with several entries appears several times.
     */
    public ArrayList<CalendarDay> getDiaryDates() {
        ArrayList<CalendarDay> dates = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();

        String query = String.format("select date_second from %s", "tbl_Diary");
        Cursor cr = database.rawQuery(query, null);
        if (cr != null && cr.getCount() > 0) {
            while (cr.moveToNext()) {
                // Date(long) reads the stored date_second as milliseconds since the epoch.
                Date date = new Date(cr.getLong(0));
                CalendarDay calendarDay = CalendarDay.from(date);
                dates.add(calendarDay);
            }
        }
        cr.close();
        return dates;
    }


    /**
     * Matches date_second exactly, so callers must pass the same normalized value that was stored.
     * Results are sorted with the largest time_second first, and each entry carries its photos.
     */
    public ArrayList<DiaryEntry> getEntriesByDate(long dateSecond) {
        ArrayList<DiaryEntry> entries = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();

        // The numeric argument is formatted straight into the SQL text rather than bound as a
        // parameter.
        String query = String.format("select * from %s where date_second=%s order by time_second desc", "tbl_Diary", dateSecond);
        Cursor cr = database.rawQuery(query, null);
        if (cr != null && cr.getCount() > 0) {
            while (cr.moveToNext()) {
                DiaryEntry entry = new DiaryEntry();
                entry.id = cr.getLong(0);
                entry.dateSecond = cr.getLong(1);
                entry.title = cr.getString(2);
                entry.content = cr.getString(3);
                entry.feeling = cr.getInt(4);
                entry.timeSecond = cr.getLong(5);

                // Get photos
                String queryPhoto = String.format("select id, id_photo, url from %s where id_photo=%s", "tbl_Photo", entry.id);
                Cursor cursor = database.rawQuery(queryPhoto, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (cursor.getCount() > 0) {
                            DiaryImage image = new DiaryImage(cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
                            entry.photos.add(image);
                        }
                    }
                    cursor.close();
                }
                entries.add(entry);
            }
        }
        cr.close();
        return entries;
    }


    /**
     * Changes only title, content, feeling and time_second; id and date_second stay as they are.
     * Returns the number of diary rows changed, which is 0 for an unknown id, yet the photo rows
     * are still replaced.
     */
    public int updateEntry(long id, DiaryEntry entry) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", entry.title);
        values.put("content", entry.content);
        values.put("feeling", entry.feeling);
        values.put("time_second", entry.timeSecond);

        int rowsUpdated = database.update("tbl_Diary", values, "id =?", new String[]{"" + id});

        // Start remove all photo
        deletePhotosByDiaryId(id);

        if (entry.photos != null && entry.photos.size() > 0) {
            for (DiaryImage image :
                    entry.photos) {
                ContentValues photosValues = new ContentValues();
                photosValues.put("id_photo", id);
                photosValues.put("url", image.url);
                database.insert("tbl_Photo", null, photosValues);
            }
        }
        return rowsUpdated;
    }


    /**
     * Returns the row with the highest time_second with its photos, or null when tbl_Diary is
     * empty.
     */
    public DiaryEntry getLatestEntry() {
        DiaryEntry entry = null;
        SQLiteDatabase database = getReadableDatabase();

        String query = String.format("select * from %s order by time_second desc", "tbl_Diary");
        Cursor cr = database.rawQuery(query, null);
        if (cr != null && cr.getCount() > 0) {
            cr.moveToFirst();
            entry = new DiaryEntry();
            entry.id = cr.getLong(0);
            entry.dateSecond = cr.getLong(1);
            entry.title = cr.getString(2);
            entry.content = cr.getString(3);
            entry.feeling = cr.getInt(4);
            entry.timeSecond = cr.getLong(5);

            // Get photos
            String queryPhoto = String.format("select id, id_photo, url from %s where id_photo=%s", "tbl_Photo", entry.id);
            Cursor cursor = database.rawQuery(queryPhoto, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getCount() > 0) {
                        DiaryImage image = new DiaryImage(cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
                        entry.photos.add(image);
                    }
                }
                cursor.close();
            }
        }
        cr.close();
        return entry;
    }


    /**
     * Never returns null. For an unknown id it returns a blank DiaryEntry with id 0, feeling -1
     * and no photos.
     */
    public DiaryEntry getEntry(long id) {
        DiaryEntry entry = new DiaryEntry();
        SQLiteDatabase database = getReadableDatabase();

        String query = String.format("select * from %s where id=%s", "tbl_Diary", id);
        Cursor cr = database.rawQuery(query, null);
        if (cr != null && cr.getCount() > 0) {
            cr.moveToFirst();
            entry.id = cr.getLong(0);
            entry.dateSecond = cr.getLong(1);
            entry.title = cr.getString(2);
            entry.content = cr.getString(3);
            entry.feeling = cr.getInt(4);
            entry.timeSecond = cr.getLong(5);

            // Get photos
            String queryPhoto = String.format("select id, id_photo, url from %s where id_photo=%s", "tbl_Photo", entry.id);
            Cursor cursor = database.rawQuery(queryPhoto, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DiaryImage image = new DiaryImage(cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
                    entry.photos.add(image);
                }
            }
            cursor.close();
        }
        cr.close();
        return entry;
    }

    /**
     * Deletes the diary row and then its photos, and returns only the count of photo rows removed.
     * An entry with no photos yields 0 even when it was deleted.
     */
    public int deleteEntry(long id) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("tbl_Diary", "id = ? ", new String[]{Long.toString(id)});
        return database.delete("tbl_Photo", "id_photo = ? ", new String[]{Long.toString(id)});
    }

    /**
     * Removes a single photo by its own id, not by its diary id.
     */
    public int deletePhotoById(long id) {
        SQLiteDatabase database = getWritableDatabase();
        return database.delete("tbl_Photo", "id = ? ", new String[]{Long.toString(id)});
    }

    public int deletePhotosByDiaryId(long id) {
        SQLiteDatabase database = getWritableDatabase();
        return database.delete("tbl_Photo", "id_photo = ? ", new String[]{Long.toString(id)});
    }

    /**
     * Both statements use "if not exists", so running them on an existing database leaves current
     * tables and rows in place.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(diaryTableSql);
        sqLiteDatabase.execSQL(photoTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        onCreate(sqLiteDatabase);
    }
}
