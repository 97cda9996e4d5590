/*
 * Seeds the history table directly through DBHelper, starts HistoryActivity, and checks what the
 * user sees and can do. The tests cover the empty placeholder, newest-first rows with day headers,
 * icons and the pinned header, opening, deleting and clearing entries, the CSV export and its
 * failure, and the settings screen. Rows are read as list children, so a child index matches a
 * position only while the list is at its top. Drawn text comes from Robolectric's canvas record.
 */
package com.lantatix.scannersecure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.lantatix.scannersecure.R;
import com.lantatix.scannersecure.ResultatActivity;
import com.lantatix.scannersecure.pref.PreferencesActivity;
import com.lantatix.scannersecure.pref.PreferencesProvider;
import com.lantatix.scannersecure.view.SectionsArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

  /**
   * Noon keeps each test time, up to a minute later or two days earlier, on its own local day,
   * even across a daylight-saving hour.
   */
  private static final long NOON = new GregorianCalendar(2026, 0, 15, 12, 0).getTimeInMillis();
  private static final long DAY = 24L * 60 * 60 * 1000;

  private final Context context = RuntimeEnvironment.getApplication();
  private HistoryActivity activity;

  private void addScan(String text, BarcodeFormat format, long timestamp) {
    addScan(text, format, timestamp, null, null);
  }

  private void addScan(String text, BarcodeFormat format, long timestamp, String display, String details) {
    ContentValues values = new ContentValues();
    values.put(DBHelper.TEXT_COL, text);
    // Stores the enum name, since HistoryManager reads it back with BarcodeFormat.valueOf.
    values.put(DBHelper.FORMAT_COL, format.name());
    values.put(DBHelper.TIMESTAMP_COL, timestamp);
    values.put(DBHelper.DISPLAY_COL, display);
    values.put(DBHelper.DETAILS_COL, details);
    SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
    // No id is given, so SQLite assigns the next rowid; null display and details are stored as SQL
    // NULL.
    db.insert(DBHelper.TABLE_NAME, null, values);
    db.close();
  }

  /** Three scans: one on a day, two on a day two days before. */
  private void addThreeScans() {
    // The scans are inserted out of time order, so the expected order of link, tel and ISBN can
    // only come from ORDER_BY, not from insertion.
    addScan("9780306406157", BarcodeFormat.EAN_13, NOON - 2 * DAY);
    addScan("http://example.com/a", BarcodeFormat.QR_CODE, NOON);
    addScan("tel:+15551234", BarcodeFormat.QR_CODE, NOON - 2 * DAY + 60000);
  }

  private void start() {
    // setup() runs create through visible; idle() then runs whatever was posted to the main looper
    // in the meantime.
    activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private ListView list() {
    return (ListView) activity.findViewById(android.R.id.list);
  }

  private TextView row(int position) {
    return (TextView) list().getChildAt(position).findViewById(R.id.item);
  }

  /** The texts that the list draws, its pinned header's last. */
  private List<String> drawnTexts() {
    // 480 by 800 gives the rows room to draw; the shadow canvas records each text draw so the
    // texts can be read back.
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    // SectionsListView draws its pinned header after the rows, so the header's text is recorded
    // last.
    list().draw(canvas);
    ShadowLegacyCanvas drawn = Shadow.extract(canvas);
    List<String> texts = new ArrayList<String>();
    for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
      texts.add(drawn.getDrawnTextEvent(i).text);
    }
    return texts;
  }

  private int menuSize() {
    return shadowOf(activity).getOptionsMenu().size();
  }

  @Test
  public void startShowsPlaceholderWithoutHeaderOrMenu() {
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertEquals(HistoryActivity.class.getName(), launcher.getComponent().getClassName());
    start();
    // The empty list still holds one row: the placeholder text, with its day header gone and no
    // pinned header drawn.
    assertEquals(1, list().getChildCount());
    assertEquals(context.getString(R.string.history_empty_detail), row(0).getText().toString());
    assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.header).getVisibility());
    assertEquals(List.of(context.getString(R.string.history_empty_detail)), drawnTexts());
    // An empty history shows no options at all, not even settings.
    assertEquals(0, menuSize());
  }

  @Test
  public void listShowsNewestFirstWithDayHeadersAndIcons() {
    addThreeScans();
    start();
    assertEquals(3, list().getChildCount());
    assertEquals("http://example.com/a", row(0).getText().toString());
    assertEquals("tel:+15551234", row(1).getText().toString());
    assertEquals("9780306406157", row(2).getText().toString());
    // Following buildHistoryItems, row 0 starts today, row 1 starts the earlier day, and row 2
    // shares that day.
    int[] headers = { View.VISIBLE, View.VISIBLE, View.GONE };
    // The two QR rows are expected to get different icons, so the icon depends on the content as
    // well as on the format.
    int[] icons = { R.drawable.ic_result_qr, R.drawable.ic_result_card, R.drawable.ic_result_bar };
    for (int i = 0; i < 3; i++) {
      assertEquals(headers[i], list().getChildAt(i).findViewById(R.id.header).getVisibility());
      assertEquals(icons[i], shadowOf(row(i).getCompoundDrawables()[0]).getCreatedFromResId());
    }
    String today = DateFormat.getDateInstance().format(new Date(NOON));
    String earlier = DateFormat.getDateInstance().format(new Date(NOON - 2 * DAY));
    List<String> texts = drawnTexts();
    // Three row texts, two visible row headers and the pinned header make 6.
    assertEquals(6, texts.size());
    assertEquals(today, texts.get(5));
    // Tells the adapter, as the list's scroll listener, that position 2 is the first one shown, so
    // the pinned header switches to the earlier day.
    shadowOf(list()).getOnScrollListener().onScroll(list(), 2, 1, 3);
    assertEquals(earlier, drawnTexts().get(5));

    SectionsArrayAdapter<?> adapter = (SectionsArrayAdapter<?>) list().getAdapter();
    // States by first visible position: -1 has none; 0 is pushed up because row 1 starts a new
    // day; 2 is plainly visible.
    assertEquals(SectionsArrayAdapter.PINNED_HEADER_GONE, adapter.getPinnedHeaderState(-1));
    assertEquals(SectionsArrayAdapter.PINNED_HEADER_PUSHED_UP, adapter.getPinnedHeaderState(0));
    assertEquals(SectionsArrayAdapter.PINNED_HEADER_VISIBLE, adapter.getPinnedHeaderState(2));
    // Three items, among them the clear, send and settings items the tests below use.
    assertEquals(3, menuSize());
  }

  @Test
  public void openingARowShowsItsEntry() {
    addThreeScans();
    start();
    // Clicks position 1, the tel entry.
    list().performItemClick(list().getChildAt(1), 1, 1);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(ResultatActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(1, intent.getIntExtra("ITEM_NUMBER", -1));
    ResultatActivity result = Robolectric.buildActivity(ResultatActivity.class, intent).setup().get();
    TextView shown = (TextView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
    // The handler shows the parsed number without the tel: prefix.
    assertEquals("+15551234", shown.getText().toString());
    assertTrue(shown.isTextSelectable());
  }

  @Test
  public void contextMenuDeletesThatEntry() {
    addThreeScans();
    start();
    // The context menu is read back as the latest AlertDialog; clicking its item 0 must delete the
    // pressed row.
    assertTrue(list().getChildAt(1).performLongClick());
    idle();
    AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    menu.getListView().performItemClick(null, 0, 0);
    idle();
    assertEquals(2, list().getChildCount());
    assertEquals("http://example.com/a", row(0).getText().toString());
    // The tel entry is gone and the other two keep their order.
    assertEquals("9780306406157", row(1).getText().toString());
  }

  private AlertDialog clearDialog() {
    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_history_clear_text));
    idle();
    // Found by the tag that ConfirmationDeleteDialog.show uses.
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("ConfirmationDeleteDialog");
    return (AlertDialog) dialog.getDialog();
  }

  @Test
  public void clearAsksAndOnlyOkClears() {
    addThreeScans();
    start();
    // Cancel has no listener, so all three rows stay.
    clearDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals(3, list().getChildCount());
    clearDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // After clearing, the list is back to the one-row placeholder and the menu is empty.
    assertEquals(1, list().getChildCount());
    assertEquals(context.getString(R.string.history_empty_detail), row(0).getText().toString());
    assertEquals(0, menuSize());
  }

  @Test
  public void sendAttachesTheHistoryAsCsv() throws Exception {
    // Text with quotes, plus a display and details, exercises both the row text and the CSV
    // quoting.
    addScan("a \"b\"", BarcodeFormat.QR_CODE, NOON, "shown", "note");
    start();
    // HistoryItem prefers the display over the text and adds the details after " : ".
    assertEquals("shown : note", row(0).getText().toString());
    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_history_send));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, intent.getAction());
    assertEquals("text/csv", intent.getType());
    assertEquals(context.getString(R.string.history_email_title), intent.getStringExtra(Intent.EXTRA_SUBJECT));
    // This is a file Uri from saveHistory, so its path is the CSV file on disk.
    Uri file = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    String csv = new String(Files.readAllBytes(new File(file.getPath()).toPath()), "UTF-8");
    // The locale-dependent date field sits between these two checks, so only the text around it is
    // compared; quotes inside the scanned text are doubled.
    assertTrue(csv, csv.startsWith("\"a \"\"b\"\"\",\"shown\",\"QR_CODE\",\"" + NOON + "\",\""));
    assertTrue(csv, csv.endsWith("\",\"note\"\r\n"));
  }

  @Test
  public void sendWithoutStorageShowsToast() throws Exception {
    // A plain file where the ScannerSecure folder should go makes mkdirs fail, so saveHistory
    // returns null; createNewFile returning true shows the path was free beforehand.
    assertTrue(new File(Environment.getExternalStorageDirectory(), "ScannerSecure").createNewFile());
    addScan("text", BarcodeFormat.QR_CODE, NOON);
    start();
    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_history_send));
    // Without a file no send intent starts; only the msg_unmount_usb toast appears.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals(context.getString(R.string.msg_unmount_usb), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void settingsCheckboxSetsFlashlight() {
    addScan("text", BarcodeFormat.QR_CODE, NOON);
    start();
    assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
    PreferenceActivity settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
    idle();
    // The flashlight starts off in a fresh settings file.
    assertFalse(PreferencesProvider.Application.isFlashlightEnabled(context));
    ListView rows = settings.getListView();
    // Row 0 is expected to be the flashlight checkbox; one click turns it on in the file
    // PreferencesProvider reads.
    rows.performItemClick(rows.getChildAt(0), 0, 0);
    assertTrue(PreferencesProvider.Application.isFlashlightEnabled(context));
  }
}
