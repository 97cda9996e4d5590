/*
 * List adapter that shows each scan history entry as one TextView with a leading icon chosen from
 * the barcode's format and parsed content type. It starts with an empty list that callers fill
 * through the ArrayAdapter methods, and getView reuses recycled TextViews instead of inflating new
 * ones.
 */
package com.lantatix.scannersecure.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantatix.scannersecure.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import java.util.ArrayList;

final class HistoryItemAdapter extends ArrayAdapter<HistoryItem> {

	private final Activity activity;

	HistoryItemAdapter(Activity activity) {
		super(activity, R.layout.history_list_item, new ArrayList<HistoryItem>());
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		TextView textView;
		// A recycled view is reused only if it is a TextView; otherwise the row layout is
		// inflated, whose root must be a TextView or the cast fails.
		if (view instanceof TextView) {
			textView = (TextView) view;
		} else {
			textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.history_list_item, viewGroup, false);
		}

		HistoryItem item = getItem(position);

		Result result = item.getResult();
		// The bar icon is the default; QR codes get the QR icon, and QR codes parsed as a contact,
		// email or phone number get the card icon, so a contact in any other format keeps the bar
		// icon.
		int drawableId = R.drawable.ic_result_bar;
		if (result != null) {
			ParsedResult parsedResult = ResultParser.parseResult(result);
			BarcodeFormat format = result.getBarcodeFormat();
			if (format == BarcodeFormat.QR_CODE) {
				drawableId = R.drawable.ic_result_qr;
				if (parsedResult.getType() == ParsedResultType.ADDRESSBOOK) {
					drawableId = R.drawable.ic_result_card;
				} else if (parsedResult.getType() == ParsedResultType.EMAIL_ADDRESS) {
					drawableId = R.drawable.ic_result_card;
				} else if (parsedResult.getType() == ParsedResultType.TEL) {
					drawableId = R.drawable.ic_result_card;
				}
			}
		}
		textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);

		// Entries without a Result show a placeholder string instead of their details and keep the
		// default bar icon.
		textView.setText(result != null ? item.getDisplayAndDetails() : getContext().getString(R.string.history_empty_detail));
		return textView;
	}

}
