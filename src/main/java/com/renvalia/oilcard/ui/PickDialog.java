package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.oilcard.adapter.DialogListViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * The oil card picker dialog: a title, the oil card list (the current card ticked, the default
 * card marked) and two buttons, cancel and OK.
 * The list is filled by initListViewData after show(), once onCreate has set the layout. A tap
 * moves the tick and reports the row; OK and cancel report to the listener and close the dialog.
 */
public class PickDialog extends Dialog {

	private Context context;
	private String cardId;
	private String title;
	private List<Map<String, String>> list;
	private PickDialogListener listener;
	private ListView listView;
	private DialogListViewAdapter adapter;

	public PickDialog(Context context, String cardId, List<Map<String, String>> list, String title,
			PickDialogListener listener) {
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
		// A null card number becomes "", so the adapter always compares against text.
		this.cardId = cardId == null ? "" : cardId;
		this.list = list;
		this.title = title;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_dialog_layout);
		((TextView) findViewById(R.id.pick_dialog_title)).setText(title);
		listView = (ListView) findViewById(R.id.pick_dialog_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter exists whenever rows do, since only initListViewData fills the list.
				adapter.checkedIndex = position;
				adapter.notifyDataSetChanged();
				// The listener gets the whole list along with the row, not just the card.
				listener.onListItemClick(position, list);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press reports the row's scardid and stops the click from also firing.
				listener.onListItemLongClick(position, list.get(position).get("scardid"));
				return true;
			}
		});
		findViewById(R.id.pick_dialog_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it can still read the dialog's state.
				listener.onLeftBtnClick();
				dismiss();
			}
		});
		findViewById(R.id.pick_dialog_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onRightBtnClick();
				dismiss();
			}
		});
		// Fires only on back or an outside touch; the buttons call dismiss, which does not cancel.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancel();
			}
		});
		// A list given to the constructor is shown here, once the views exist.
		if (list != null) {
			initListViewData(list);
		}
	}

	/**
	 * Shows these cards; the card whose number was given (or else the default card) is ticked.
	 */
	public void initListViewData(List<Map<String, String>> list) {
		this.list = list;
		// Called before show(), it only keeps the list; onCreate shows it later.
		if (listView == null) {
			return;
		}
		adapter = new DialogListViewAdapter(context, cardId, list);
		listView.setAdapter(adapter);
	}
}
