/*
 * Shows the saved scan history as a list grouped into date sections, with a header pinned at the
 * top of the list. Each time the fragment resumes it rebuilds the items from HistoryManager and
 * hands them to the nested adapter. The adapter records where each section header falls so it can
 * map between sections and list positions. Tapping an entry opens ResultatActivity, a long press
 * can delete one entry, and the options menu can export the history as a CSV attachment, clear it
 * after confirmation, or open the settings.
 */
package com.lantatix.scannersecure.history;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantatix.scannersecure.R;
import com.lantatix.scannersecure.ResultatActivity;
import com.lantatix.scannersecure.pref.PreferencesActivity;
import com.lantatix.scannersecure.view.SectionsArrayAdapter;
import com.lantatix.scannersecure.view.SectionsListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Montre l'historique des manips visualisé.
 */
public final class HistoryListFragment extends ListFragment {

  private static final String TAG = HistoryListFragment.class.getSimpleName();

  private HistoryManager historyManager;
  private HistoryArrayAdapter adapter;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setHasOptionsMenu(true);

    // Needs the activity, so it is created here rather than in the constructor; every later
    // history call relies on this field being set.
    historyManager = new HistoryManager(getActivity());

    adapter = new HistoryArrayAdapter(getActivity());
    setListAdapter(adapter);
    // The context menu is tied to the list view, so a long press reaches onCreateContextMenu.
    registerForContextMenu(getListView());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_history_list, null);
    SectionsListView list = (SectionsListView) root.findViewById(android.R.id.list);
    View pinnedHeader = inflater.inflate(R.layout.history_list_item_header, list, false);
    // The pinned header is a separate view from the in-row headers; the list redraws it through
    // configurePinnedHeader as the user scrolls.
    list.setPinnedHeaderView(pinnedHeader);
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    reloadHistoryItems();
  }

  /**
   * Recharge l'historique depuis le stockage
   */
  private void reloadHistoryItems() {
    // When the history is empty, a placeholder item with a null result takes the place of the
    // entries; the click, context menu and binding code all check for a null result to tell this
    // placeholder apart.
    List<HistoryItem> items = historyManager.buildHistoryItems();
    if (items.size() == 0) {
      // make the pinned section hidden
      ((SectionsListView) getView().findViewById(android.R.id.list))
          .setPinnedHeaderView(null);
      // make an emptyview item
      items.add(new HistoryItem(null, null, null));
    }
    // Clearing first keeps both the rows and the adapter's section map from holding entries from
    // the previous load.
    adapter.clear();
    adapter.addAllItems(items);
    // The options menu shows only while history exists, so it is made again for what is loaded.
    getActivity().supportInvalidateOptionsMenu();
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    // The placeholder row has a null result, so it does not open anything.
    if (adapter.getItem(position).getResult() != null) {
      Intent intent = new Intent(getActivity(), ResultatActivity.class);
      // The receiving activity gets only the list index, so it must look up the same item in the
      // same history order.
      intent.putExtra("ITEM_NUMBER", position);
      startActivity(intent);
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    // The menu item's id is set to the list position, and onContextItemSelected reads it back as
    // the index to delete.
    int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
    /*
     * Offer deletion only for non-empty history items
     */
    if (position >= adapter.getCount() || adapter.getItem(position).getResult() != null) {
      menu.add(0, position, position, R.string.history_clear_one_history_text);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int position = item.getItemId();
    // Deletes by list position, so that position has to match the manager's own order, as it does
    // after the most recent reload.
    historyManager.deleteHistoryItem(position);
    reloadHistoryItems();
    return true;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu is inflated only when it is still empty, so repeated invalidations from
    // reloadHistoryItems do not add duplicate items. It is also skipped while the history is
    // empty.
    if (historyManager.hasHistoryItems() && menu.size() == 0) {
      getActivity().getMenuInflater().inflate(R.menu.history, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case R.id.menu_history_send:
        CharSequence history = historyManager.buildHistory();

        // A null Uri means the file could not be written; the toast message asks the user to
        // unmount USB storage.
        Uri historyFile = HistoryManager.saveHistory(history.toString());
        if (historyFile == null) {
          Toast.makeText(getActivity(), R.string.msg_unmount_usb, Toast.LENGTH_LONG).show();
          break;
        }

        // The setType call below replaces the mailto: data on this intent, so any app that accepts
        // text/csv can take the attachment.
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        String subject = getResources().getString(R.string.history_email_title);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, historyFile);
        intent.setType("text/csv");
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
          Log.w(TAG, anfe.toString());
        }
        break;
      case R.id.menu_history_clear_text:
        ConfirmationDeleteDialog.show(getFragmentManager(), new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The list is reloaded after the clear so the placeholder row appears at once.
            historyManager.clearHistory();
            dialog.dismiss();
            reloadHistoryItems();
          }
        });
        break;
      case R.id.menu_settings:
        startActivity(new Intent(getActivity(), PreferencesActivity.class));
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * Keeps the section map in step with the rows: clear empties both, and addAllItems fills both.
   */
  static class HistoryArrayAdapter extends SectionsArrayAdapter<HistoryItem> {

    /**
     * Maps each section number to the list position of its header item.
     */
    private SparseIntArray mSectionPositions = new SparseIntArray();

    public HistoryArrayAdapter(Context context) {
      super(context, 0, new ArrayList<HistoryItem>());
    }

    @Override
    public void clear() {
      super.clear();
      mSectionPositions.clear();
    }

    public void addAllItems(Collection<? extends HistoryItem> collection) {
      int sectionCounter = 0;
      // The argument is cast to List, so callers must pass a List. For example, the items [header,
      // a, b, header, c] produce the map {0→0, 1→3}.
      for (int i = 0; i < ((List<? extends HistoryItem>) collection).size(); i++) {
        HistoryItem item = ((List<? extends HistoryItem>) collection).get(i);
        add(item);
        if (item.isHeader()) {
          mSectionPositions.put(sectionCounter, i);
          sectionCounter++;
        }
      }
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
      // Shows the date of the item at this position; for the placeholder row the header text is
      // left as it was.
      HistoryItem item = getItem(position);
      Result r = item.getResult();

      if (r != null) {
        TextView lSectionHeader = (TextView) header;
        String dateString =
            DateFormat.getDateInstance().format(new Date(r.getTimestamp()));
        lSectionHeader.setText(dateString);
      }
    }

    @Override
    public int getPositionForSection(int section) {
      int position = 0;
      // With the map {0→0, 1→3}, section 1 gives position 3, and section 5 is clamped to the last
      // header at position 3.
      if (section < 0) {
        position = 0;
      } else if (section >= mSectionPositions.size()) {
        // Out-of-range sections go to the last section's header, or to the top with no sections.
        position = mSectionPositions.size() == 0 ? 0
            : mSectionPositions.valueAt(mSectionPositions.size() - 1);
      } else {
        position = mSectionPositions.get(section);
      }
      return position;
    }

    @Override
    public int getSectionForPosition(int position) {
      if (position < 0) {
        return -1;
      }

      // Only header positions belong to a section: with {0→0, 1→3}, position 3 gives 1, while
      // position 1 gives -1.
      int indexOfValue = mSectionPositions.indexOfValue(position);
      if (indexOfValue == -1) {
        return -1;
      }

      return mSectionPositions.keyAt(indexOfValue);
    }

    @Override
    public String[] getSections() {
      return null;
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
      TextView itemView = ((TextView) view.findViewById(R.id.header));
      Result r = getItem(position).getResult();

      // The header is hidden for rows that do not start a section and for the placeholder row.
      if (!displaySectionHeader || r == null) {
        itemView.setVisibility(View.GONE);
      } else {
        String dateString =
            DateFormat.getDateInstance().format(new Date(r.getTimestamp()));
        itemView.setText(dateString);
        itemView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public View newSectionView(int position, ViewGroup viewGroup) {
      return LayoutInflater
          .from(getContext())
          .inflate(R.layout.history_list_section_item, null,
              false);
    }

    @Override
    public void bindSectionView(View view, int position) {
      TextView itemView = (TextView) view.findViewById(R.id.item);
      HistoryItem item = getItem(position);

      Result result = item.getResult();
      // The bar icon is the default; QR codes get the QR icon, except contact, email and phone
      // results, which get the card icon.
      int drawableId = R.drawable.ic_result_bar;
      if (result != null) {
        ParsedResult parseResult = ResultParser.parseResult(result);
        BarcodeFormat barcodeFormat = result.getBarcodeFormat();
        if (barcodeFormat == BarcodeFormat.QR_CODE) {
          drawableId = R.drawable.ic_result_qr;
          switch (parseResult.getType()) {
            case ADDRESSBOOK:
            case EMAIL_ADDRESS:
            case TEL:
              drawableId = R.drawable.ic_result_card;
              break;
            default:
              break;
          }
        }
      }
      itemView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
      // The placeholder row shows the empty-history text instead of item details.
      itemView.setText(result != null ?
          item.getDisplayAndDetails() :
          getContext().getString(R.string.history_empty_detail));
    }
  }
}
