/*
 * Looks up one saved scan by its list position and lets ResultHandlerFactory pick a handler for
 * it. The handler's display text then fills the whole screen as one selectable TextView.
 */
package com.lantatix.scannersecure;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lantatix.scannersecure.history.HistoryManager;
import com.lantatix.scannersecure.result.ResultHandler;
import com.lantatix.scannersecure.result.ResultHandlerFactory;
import com.lantatix.scannersecure.tools.NewApiProxy;

/**
 * Shows the contents of one history entry, given by its list position in ITEM_NUMBER.
 */
public class ResultatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the extra this is position 0, the newest entry.
		int itemNumber = getIntent().getIntExtra("ITEM_NUMBER", 0);
		// The position counts in buildHistoryItems' newest-first order; a position outside that
		// list makes ArrayList.get throw IndexOutOfBoundsException.
		ResultHandler handler = ResultHandlerFactory.makeResultHandler(this,
				new HistoryManager(this).buildHistoryItems().get(itemNumber).getResult());

		TextView view = new TextView(this);
		view.setText(handler.getDisplayContents());
		NewApiProxy.ProxyView.setTextIsSelectable(view, true);
		setContentView(view);
	}
}
