package com.lantatix.scannersecure.history;

import com.google.zxing.Result;

/**
 * One saved scan, as the history list shows it.
 */
public final class HistoryItem {

  private final Result result;
  private final String display;
  private final String details;
  /**
   * Not final: HistoryManager sets it after building the item, by comparing its day with the
   * previous entry's day.
   */
  private boolean header;

  HistoryItem(Result result, String display, String details) {
    this.result = result;
    this.display = display;
    this.details = details;
  }

  public Result getResult() {
    return result;
  }

  /**
   * The display text, or the scanned text where there is none, then the details if any.
   */
  public String getDisplayAndDetails() {
    StringBuilder displayResult = new StringBuilder();
    // An empty display counts as none, and the scanned text is shown instead.
    if (display == null || display.length() == 0) {
      displayResult.append(result.getText());
    } else {
      displayResult.append(display);
    }
    if (details != null && details.length() > 0) {
      // Example: display "shown" and details "note" give "shown : note".
      displayResult.append(" : ").append(details);
    }
    return displayResult.toString();
  }

  /**
   * True for the first entry of its day, which starts a section of the list.
   */
  public boolean isHeader() {
    return header;
  }

  void setHeader(boolean header) {
    this.header = header;
  }
}
