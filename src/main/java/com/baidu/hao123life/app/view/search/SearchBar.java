/*
 * Inflates the search bar layout and attaches a small package-level listener to each child view.
 * The listeners read this class's package-visible fields directly and report to the ActionCallback
 * given to setActionCallback. setClearIconVisible switches the bar between its no-text and
 * has-text appearance.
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

/**
 * 用于输入搜索关键词
 * 
 * 搜索框状态分为无文字状态和有文字状态，无文字状态时为语音搜索，有文字状态时为搜索按钮
 */

public class SearchBar extends RelativeLayout implements SearchBarInterface {
    /**
     * Set by every constructor before initViews, which inflates the layout and reads string
     * resources through it.
     */
    Context context;

    EditText searchEditText;
    private ImageView clearIconView;
    private ImageView searchIconView;
    TextView rightButton;
    private ImageView leftButton;
    private RelativeLayout editPartLayout;
    TextWatcher textWatcher;

    /**
     * Mirrors the last state passed to setClearIconVisible. SearchBarVoiceClickListener reads it
     * to choose between clearing the text and starting voice search.
     */
    boolean hasInput = false;

    /**
     * May stay null; the listeners check it and otherwise ignore the event.
     */
    ActionCallback actionCallback;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public SearchBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * All views must be found before the final setClearIconVisible call, which uses the clear
     * icon, right button and search icon without null checks. That call starts the bar in the
     * no-text state.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this);
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        searchEditText.addTextChangedListener(new SearchBarTextWatcher(this));
        searchEditText.setOnClickListener(new SearchBarClickListener(this));

        searchEditText.setOnEditorActionListener(new SearchBarEditorActionListener(this));
        clearIconView = (ImageView) findViewById(R.id.search_clear_icon);
        clearIconView.setOnClickListener(new SearchBarVoiceClickListener(this));

        leftButton = (ImageView) findViewById(R.id.search_btn_left);
        leftButton.setOnClickListener(new SearchBarLeftClickListener(this));

        rightButton = (TextView) findViewById(R.id.search_btn_right);
        rightButton.setOnClickListener(new SearchBarRightClickListener(this));

        editPartLayout = (RelativeLayout) findViewById(R.id.search_edit_part);
        searchIconView = (ImageView) findViewById(R.id.search_icon);
        setClearIconVisible(hasInput);
    }

    @Override
    public void setTextChangedListener(TextWatcher watcher) {
        // A null watcher is ignored rather than clearing an earlier one.
        if (searchEditText != null && watcher != null) {
            this.textWatcher = watcher;
        }

    }

    @Override
    public void setCursorVisible(boolean visible) {
        if (searchEditText != null) {
            searchEditText.setCursorVisible(visible);
        }
    }

    public void setSearchText(String text) {
        if (searchEditText != null) {
            if (TextUtils.isEmpty(text)) {
                searchEditText.setText("");
            } else {
                searchEditText.setText(text);
            }
        }
    }

    public void setCursorPosition(int pos) {
        if (searchEditText != null) {
            // The upper bound is the trimmed length. For "ab  " (length 4), only positions 0 to 2
            // are accepted; others are ignored.
            if (pos >= 0 && pos <= searchEditText.getText().toString().trim().length()) {
                searchEditText.setSelection(pos);
            }
        }
    }

    public void setRightBtnVisible(boolean visible) {
        if (rightButton != null && editPartLayout != null) {
            rightButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public String getSearchText() {
        if (searchEditText != null) {
            return searchEditText.getText().toString();
        }
        // Returns an empty string, never null, when the edit text is missing.
        return "";
    }

    @Override
    public void hideSoftInput() {
        if (searchEditText != null && context != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void setClearIconVisible(boolean visible) {
        // Text and tag change together. SearchBarRightClickListener compares the tag with these
        // same strings to choose between onSearch and onCancel.
        if (visible) {
            clearIconView.setImageResource(R.drawable.search_bar_clear_icon);
            rightButton.setText(context.getString(R.string.searchbar_btn_search));
            rightButton.setTag(context.getString(R.string.searchbar_btn_search));
            setRightBtnVisible(true);
            searchIconView.setImageResource(R.drawable.search_bar_icon_input);
            hasInput = true;
        } else {
            clearIconView.setImageResource(R.drawable.search_bar_voice_icon);
            rightButton.setText(context.getString(R.string.cancel));
            rightButton.setTag(context.getString(R.string.cancel));
            setRightBtnVisible(false);
            searchIconView.setImageResource(R.drawable.search_bar_icon);
            hasInput = false;
        }
    }

}
