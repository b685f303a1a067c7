/*
 * Inflates a search bar made of an edit field, a clear/voice icon, a left button and a right text
 * button, and gives each of them a separate listener object that receives this bar.
 * setClearIconVisible switches between two looks. With true the icon shows the clear image, and
 * the right button shows the search string, is tagged with it and is visible. With false the icon
 * shows the voice image, and the right button shows the cancel string and is hidden. The other
 * interface methods act on the edit field and do nothing when it is null.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.hao123life.R;

public class RadarSearchBar extends RelativeLayout implements
		SearchBarInterface {
	EditText searchEditText;
	boolean clearIconVisible = false;
	private ImageView clearIcon;
	private RelativeLayout editPart;
	TextWatcher textWatcher;
	ActionCallback actionCallback;
	private ImageView leftButton;
	TextView rightButton;
	private ImageView searchIcon;
	Context context;

	public RadarSearchBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RadarSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public RadarSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Runs from every constructor after super, so the views exist before any listener or setter
	 * touches them.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_radar_search_bar,
				this);
		searchEditText = (EditText) findViewById(R.id.search_edittext);
		searchEditText.addTextChangedListener(new RadarSearchBarTextWatcher(
				this));
		searchEditText
				.setOnClickListener(new RadarSearchBarClickListener(this));
		searchEditText
				.setOnEditorActionListener(new RadarSearchBarEditorActionListener(
						this));
		clearIcon = (ImageView) findViewById(R.id.search_clear_icon);
		clearIcon
				.setOnClickListener(new RadarSearchBarVoiceClickListener(this));
		leftButton = (ImageView) findViewById(R.id.search_btn_left);
		leftButton
				.setOnClickListener(new RadarSearchBarLeftClickListener(this));
		rightButton = (TextView) findViewById(R.id.search_btn_right);
		rightButton
				.setOnClickListener(new RadarSearchBarRightClickListener(this));
		editPart = (RelativeLayout) findViewById(R.id.search_edit_part);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		// Applies the initial false state, so a new bar starts in the voice look with the right
		// button hidden.
		setClearIconVisible(clearIconVisible);
	}

	@Override
	public void hideSoftInput() {
		if (searchEditText != null && context!=null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
		}
	}

	@Override
	public String getSearchText() {
		return searchEditText != null ? searchEditText.getText().toString() : "";
	}

	@Override
	public void setActionCallback(ActionCallback actionCallback) {
		this.actionCallback = actionCallback;
	}

	@Override
	public void setClearIconVisible(boolean clearIconVisible) {
		if (clearIconVisible) {
			clearIcon.setImageResource(R.drawable.search_bar_clear_icon);
			rightButton
					.setText(context.getString(R.string.searchbar_btn_search));
			// The tag holds the same string as the text, so the current look can be read from the
			// tag.
			rightButton.setTag(context.getString(R.string.searchbar_btn_search));
			this.setRightBtnVisible(true);
			searchIcon.setImageResource(R.drawable.search_bar_icon_input);
		} else {
			clearIcon.setImageResource(R.drawable.search_bar_voice_icon);
			rightButton.setText(context.getString(R.string.cancel));
			rightButton.setTag(context.getString(R.string.cancel));
			this.setRightBtnVisible(false);
			searchIcon.setImageResource(R.drawable.search_bar_icon);
		}
	}

	@Override
	public void setCursorPosition(int position) {
		// Positions from 0 to the text length inclusive are accepted: for "abc", 0 to 3 move the
		// cursor, while 4 or -1 are ignored silently.
		if (searchEditText != null && position >= 0
				&& position <= searchEditText.getText().toString().length()) {
			searchEditText.setSelection(position);
		}
	}

	@Override
	public void setCursorVisible(boolean visible) {
		if (searchEditText != null) {
			searchEditText.setCursorVisible(visible);
		}
	}

	@Override
	public void setRightBtnVisible(boolean visible) {
		if (rightButton != null && editPart != null) {
			rightButton.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	@Override
	public void setSearchText(String text) {
		if (searchEditText != null) {
			// Null and empty text both leave the field empty.
			if (TextUtils.isEmpty(text)) {
				searchEditText.setText("");
			} else {
				searchEditText.setText(text);
			}
		}
	}

	@Override
	public void setTextChangedListener(TextWatcher watcher) {
		// A null watcher is ignored and the earlier one is kept; the watcher is only stored here,
		// not added to the edit field.
		if (searchEditText != null && watcher != null) {
			textWatcher = watcher;
		}
	}

}
