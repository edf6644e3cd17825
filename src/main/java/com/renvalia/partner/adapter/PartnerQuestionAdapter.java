/*
 * Shows a quiz in which each item map holds a number, a name, "correctAnswer" and an "optionList"
 * of option maps. getView rebuilds the option rows on every bind and records their views per
 * question in viewList. Tapping an option calls upQuestionOptionsSel, which remembers the choice
 * in selMap, marks the chosen option right or wrong and greys the rest. It also writes "yes" or
 * "no" under "isOk" in the question map. The items list is static, so getOk can check every answer
 * without an adapter instance; each new adapter replaces it.
 */
package com.renvalia.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerQuestionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public static List<Map<String, Object>> items;

	/**
	 * Indexed by question position; each getView stores its option views at its own position.
	 */
	private List<List<Map<String, View>>> viewList = new ArrayList<List<Map<String, View>>>();
	/**
	 * Maps question position to the chosen option index. It outlives row recycling, so getView can
	 * reapply a choice to freshly built views.
	 */
	private Map<Integer, Integer> selMap = new HashMap<Integer, Integer>();
	private List okList = new ArrayList();
	private Context context;

	public PartnerQuestionAdapter(Context context,
			List<Map<String, Object>> items) {
		this.context = context;
		PartnerQuestionAdapter.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private class ViewHold {
		public TextView titleTxt;
		public LinearLayout questionLin;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new list per bind; it replaces the question's entry in viewList below.
		List<Map<String, View>> opList = new ArrayList<Map<String, View>>();

		ViewHold viewHold = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.broker_question_item_layout,
					null);
			viewHold = new ViewHold();
			viewHold.titleTxt = (TextView) convertView
					.findViewById(R.id.broker_question_item_title);
			viewHold.questionLin = (LinearLayout) convertView
					.findViewById(R.id.broker_question_item_lin);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		Map<String, Object> map = items.get(position);
		viewHold.titleTxt.setText(map.get("questionNumber") + "."
				+ map.get("questionName"));
		// A recycled row still holds the previous question's option views, so they are removed
		// before this question's options are added.
		viewHold.questionLin.removeAllViews();

		// The correct answer is compared against each option's "questionOption" value when that
		// option is clicked.
		final String questionOkOp = map.get("correctAnswer").toString();
		List<Map<String, String>> list = (List<Map<String, String>>) map
				.get("optionList");
		for (int i = 0; i < list.size(); i++) {

			Map<String, View> viewMap = new HashMap<String, View>();
			final Map<String, String> m = list.get(i);
			View view = inflater.inflate(
					R.layout.broker_question_itemitem_layout, null);
			final ImageView selIv = (ImageView) view
					.findViewById(R.id.broker_question_item2_selImageView);
			TextView infoTxt = (TextView) view
					.findViewById(R.id.broker_question_item2_txt);
			infoTxt.setText(m.get("questionOption") + "."
					+ m.get("questionOptionName"));
			final String questionOption = m.get("questionOption");
			// Copies the loop index into a final so each click listener passes its own option
			// index.
			final int opIndex = i;
			infoTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (questionOkOp.equals(questionOption)) {
						upQuestionOptionsSel(position, opIndex, true);
					} else {
						upQuestionOptionsSel(position, opIndex, false);
					}
				}
			});
			viewMap.put("info", infoTxt);
			viewMap.put("img", selIv);
			opList.add(viewMap);
			viewHold.questionLin.addView(view);
		}

		// Pads viewList with nulls so that set(position) is valid when positions are bound out of
		// order; e.g. if position 3 is bound first, four nulls are added and index 3 is then set.
		while (viewList.size() <= position) {
			viewList.add(null);
		}
		viewList.set(position, opList);
		// Reapplies an earlier choice to the newly built views, recomputing whether it matches the
		// correct answer.
		Integer sel = selMap.get(position);
		if (sel != null) {
			upQuestionOptionsSel(position, sel,
					questionOkOp.equals(list.get(sel).get("questionOption")));
		}
		return convertView;
	}

	/**
	 * 刷新选项的选择状态
	 * 
	 * @param opstion
	 *            question position
	 * @param key
	 *            index of the chosen option
	 * @param yesOrNo
	 *            whether the chosen option is the correct answer
	 */
	private void upQuestionOptionsSel(int opstion, int key, boolean yesOrNo) {
		// Reads the option views most recently bound for this question.
		List<Map<String, View>> opList = viewList.get(opstion);
		// Recording the choice first means the next getView for this question restores it.
		selMap.put(opstion, key);

		Map<String, Object> map = items.get(opstion);

		// Only the option at key is shown with an icon and the highlight colour; every other
		// option's icon is hidden and its text greyed, so one choice is visible at a time.
		for (int i = 0; i < opList.size(); i++) {
			Map<String, View> viewMap = opList.get(i);
			ImageView iv = (ImageView) viewMap.get("img");
			TextView tv = (TextView) viewMap.get("info");
			if (i == key) {
				if (yesOrNo) {
					iv.setImageResource(R.drawable.broker_question_yes);
					// The map is changed in place, so getOk sees this result even before the set
					// call below.
					map.put("isOk", "yes");
				} else {
					iv.setImageResource(R.drawable.broker_question_no);
					map.put("isOk", "no");
				}
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(0xff0193b8);
			} else {
				iv.setVisibility(View.GONE);
				tv.setTextColor(0xff888888);
			}
		}
		// Writes back the same map object at its index in the static list.
		items.set(opstion, map);

	}

	public static boolean getOk() {
		boolean isOk = true;
		for (int i = 0; i < items.size(); i++) {
			// Only an explicit "no" fails, so an unanswered question, which has no "isOk", counts
			// as passing; e.g. answers yes, unanswered and no give false.
			if ("no".equals(items.get(i).get("isOk"))) {
				isOk = false;
			}
		}
		return isOk;
	}
}
