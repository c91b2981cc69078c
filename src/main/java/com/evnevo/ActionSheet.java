/*
 * Bottom menu built entirely in code as a fragment. The Builder packs the titles and the
 * outside-tap flag into arguments and adds the fragment without a container; onCreateView then
 * builds a dimmed frame holding the buttons and attaches it straight to the activity's decor view.
 * Option buttons take ids after CANCEL_ID so a click maps back to its title index. Dismissing
 * removes the fragment, and onDestroyView detaches the frame and tells the listener whether the
 * sheet was cancelled.
 */
package com.evnevo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 从屏幕底部弹出的选择菜单: 若干选项和一个取消按钮。选项按标题的顺序编号。
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private static final String CANCEL = "cancel_button_title";
	private static final String OTHERS = "other_button_titles";
	private static final String OUTSIDE = "cancelable_ontouchoutside";
	/**
	 * Id of the cancel button; option i gets CANCEL_ID + 1 + i, so the third title (i = 2) gets
	 * 103.
	 */
	private static final int CANCEL_ID = 100;

	private ActionSheetListener listener;
	private View root;
	/**
	 * Guards dismiss so that a second tap, or an outside tap after a button click, does not commit
	 * a second remove.
	 */
	private boolean dismissed;
	/**
	 * Stays true unless an option button is clicked, so both the cancel button and an outside tap
	 * report a cancel.
	 */
	private boolean isCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		FrameLayout frame = new FrameLayout(getActivity());
		frame.setBackgroundColor(0x88000000);
		// Only when the flag is set does a tap on the dimmed area close the sheet; otherwise that
		// area has no listener.
		if (args.getBoolean(OUTSIDE)) {
			frame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xFFEEEEEE);
		String[] titles = args.getStringArray(OTHERS);
		for (int i = 0; titles != null && i < titles.length; i++) {
			panel.addView(button(titles[i], CANCEL_ID + 1 + i, Color.rgb(0x1E, 0x88, 0xE5)));
		}
		panel.addView(button(args.getString(CANCEL), CANCEL_ID, Color.rgb(0xE5, 0x39, 0x35)));
		frame.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		root = frame;
		((ViewGroup) getActivity().getWindow().getDecorView()).addView(root);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private Button button(String title, int id, int textColor) {
		Button b = new Button(getActivity());
		b.setId(id);
		b.setText(title);
		b.setTextColor(textColor);
		b.setBackgroundColor(Color.WHITE);
		b.setOnClickListener(this);
		return b;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != CANCEL_ID) {
			if (listener != null) {
				// Reverses the id scheme: id 103 gives index 2.
				listener.onOtherButtonClick(this, v.getId() - CANCEL_ID - 1);
			}
			isCancel = false;
		}
		dismiss();
	}

	public void dismiss() {
		if (dismissed) {
			return;
		}
		dismissed = true;
		// The real teardown runs in onDestroyView once this transaction executes.
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void onDestroyView() {
		if (root != null) {
			((ViewGroup) root.getParent()).removeView(root);
		}
		if (listener != null) {
			// Called after the frame is detached, with false only when an option was chosen.
			listener.onDismiss(this, isCancel);
		}
		super.onDestroyView();
	}

	public static class Builder {
		private FragmentManager fragmentManager;
		private String cancelButtonTitle;
		private String[] otherButtonTitles;
		private boolean cancelableOnTouchOutside;
		private ActionSheetListener listener;

		public Builder(Context context, FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			cancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			otherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			Bundle args = new Bundle();
			args.putString(CANCEL, cancelButtonTitle);
			args.putStringArray(OTHERS, otherButtonTitles);
			args.putBoolean(OUTSIDE, cancelableOnTouchOutside);
			sheet.setArguments(args);
			sheet.listener = listener;
			// The fragment is added without a container id, so it is seen only through the frame
			// attached in onCreateView.
			fragmentManager.beginTransaction().add(sheet, "actionSheet").commit();
			return sheet;
		}
	}
}
