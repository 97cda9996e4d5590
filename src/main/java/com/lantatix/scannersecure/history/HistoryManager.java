/*
 * Reads that list rows run one query over the history table sorted by ORDER_BY, and turn the rows
 * into HistoryItem objects or into CSV text. Deleting by position re-runs the same sorted query to
 * map the position to a row id. Each database method opens its own database through the helper and
 * closes it in a finally block, so no connection is kept between calls. saveHistory takes the CSV
 * text and writes it to a file.
 */
package com.lantatix.scannersecure.history;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads, deletes and exports the saved scans. Every list is newest first, so a list position is
 * the same entry everywhere.
 */
public final class HistoryManager {

  private static final String TAG = HistoryManager.class.getSimpleName();

  /**
   * This order fixes the cursor indexes both readers below use by number: 0 text, 1 display, 2
   * format, 3 timestamp, 4 details.
   */
  private static final String[] COLUMNS = {
      DBHelper.TEXT_COL, DBHelper.DISPLAY_COL, DBHelper.FORMAT_COL, DBHelper.TIMESTAMP_COL,
      DBHelper.DETAILS_COL };
  private static final String[] ID_COL_PROJECTION = { DBHelper.ID_COL };
  /**
   * The id tie-break gives equal timestamps one fixed order, so a position means the same row here
   * and in deleteHistoryItem.
   */
  private static final String ORDER_BY = DBHelper.TIMESTAMP_COL + " DESC, " + DBHelper.ID_COL + " DESC";

  private final SQLiteOpenHelper helper;

  public HistoryManager(Activity activity) {
    helper = new DBHelper(activity);
  }

  public boolean hasHistoryItems() {
    SQLiteDatabase db = helper.getReadableDatabase();
    try {
      return DatabaseUtils.queryNumEntries(db, DBHelper.TABLE_NAME) > 0;
    } finally {
      db.close();
    }
  }

  /**
   * Every entry, newest first; the first entry of each local day is a header.
   */
  public List<HistoryItem> buildHistoryItems() {
    List<HistoryItem> items = new ArrayList<HistoryItem>();
    // Formats in the default time zone, so scans at 23:50 and 00:10 local time fall on different
    // days.
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    // Null makes the first row a header. E.g. timestamps at noon, two days earlier plus one
    // minute, and two days earlier give headers true, true, false.
    String lastDay = null;
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query(DBHelper.TABLE_NAME, COLUMNS, null, null, null, null, ORDER_BY);
    try {
      while (cursor.moveToNext()) {
        long timestamp = cursor.getLong(3);
        // No raw bytes or points are stored; valueOf throws IllegalArgumentException on a format
        // name that no BarcodeFormat has.
        Result result = new Result(cursor.getString(0), null, null,
            BarcodeFormat.valueOf(cursor.getString(2)), timestamp);
        HistoryItem item = new HistoryItem(result, cursor.getString(1), cursor.getString(4));
        String day = dayFormat.format(new Date(timestamp));
        item.setHeader(!day.equals(lastDay));
        lastDay = day;
        items.add(item);
      }
    } finally {
      cursor.close();
      db.close();
    }
    return items;
  }

  /**
   * Deletes the entry at this position of buildHistoryItems' list.
   */
  public void deleteHistoryItem(int number) {
    SQLiteDatabase db = helper.getWritableDatabase();
    Cursor cursor = db.query(DBHelper.TABLE_NAME, ID_COL_PROJECTION, null, null, null, null, ORDER_BY);
    try {
      // moveToPosition returns false for a negative position or one at or past the row count, and
      // then nothing is deleted.
      if (cursor.moveToPosition(number)) {
        // The id goes in as a bound argument rather than as part of the SQL text.
        db.delete(DBHelper.TABLE_NAME, DBHelper.ID_COL + "=?", new String[] { cursor.getString(0) });
      }
    } finally {
      cursor.close();
      db.close();
    }
  }

  public void clearHistory() {
    SQLiteDatabase db = helper.getWritableDatabase();
    try {
      // A null where-clause deletes every row.
      db.delete(DBHelper.TABLE_NAME, null, null);
    } finally {
      db.close();
    }
  }

  /**
   * The history as CSV, a line an entry: text, display, format, timestamp, date, details.
   */
  public CharSequence buildHistory() {
    StringBuilder historyText = new StringBuilder(1000);
    // The date column follows the device locale, so its text varies between devices; the raw
    // timestamp column beside it does not.
    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query(DBHelper.TABLE_NAME, COLUMNS, null, null, null, null, ORDER_BY);
    try {
      while (cursor.moveToNext()) {
        long timestamp = cursor.getLong(3);
        String[] fields = { cursor.getString(0), cursor.getString(1), cursor.getString(2),
            String.valueOf(timestamp), dateFormat.format(new Date(timestamp)), cursor.getString(4) };
        for (int i = 0; i < fields.length; i++) {
          if (i > 0) {
            historyText.append(',');
          }
          // Every field is quoted and inner quotes are doubled: the text a "b" is written as "a
          // ""b""".
          historyText.append('"').append(massageHistoryField(fields[i])).append('"');
        }
        // CRLF ends each record, the last one included.
        historyText.append("\r\n");
      }
    } finally {
      cursor.close();
      db.close();
    }
    return historyText;
  }

  private static String massageHistoryField(String value) {
    // A null field, such as a missing display, becomes an empty string instead of the text null.
    return value == null ? "" : value.replace("\"", "\"\"");
  }

  /**
   * Writes the history to a new CSV file on external storage; null where that fails.
   */
  static Uri saveHistory(String history) {
    File historyRoot = new File(new File(Environment.getExternalStorageDirectory(), "ScannerSecure"), "History");
    // mkdirs returns false when the folder already exists, so isDirectory tells that case apart
    // from a real failure, such as a plain file at the path.
    if (!historyRoot.mkdirs() && !historyRoot.isDirectory()) {
      Log.w(TAG, "Couldn't make dir " + historyRoot);
      return null;
    }
    File historyFile = new File(historyRoot, "history-" + System.currentTimeMillis() + ".csv");
    // try-with-resources closes the writer, and so flushes the text, before the Uri is returned.
    try (Writer out = new OutputStreamWriter(new FileOutputStream(historyFile), "UTF-8")) {
      out.write(history);
    } catch (IOException ioe) {
      Log.w(TAG, "Couldn't access file " + historyFile + " due to " + ioe);
      return null;
    }
    return Uri.fromFile(historyFile);
  }
}
