/*
 * A search bar view inflated from one layout, holding a left part with a city label, an edit field
 * with search and clear icons, and a right button. initViews finds each child and attaches one
 * small listener object per interaction. Those package-private listeners read this bar's fields
 * (searchEdit, actionListener, textWatcher, the icons) directly, so the fields are shared state.
 * Outward events go to the single SearchActionListener set by setActionCallback, and raw text
 * changes are also copied to an optional TextWatcher.
 */
package com.baidu.hao123life.app.view.lbs;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.hao123life.R;

public class LocationSearchBar extends RelativeLayout implements
        LocationSearchView {

    private RelativeLayout editPart;
    private LinearLayout leftPart;

    EditText searchEdit;
    private TextView cityText;
    private TextView rightButton;
    private Context context;
    /**
     * Read by SearchTextWatcher; when false, typing does not bring the clear icon back.
     */
    boolean clearIconVisible = true;

    SearchActionListener actionListener;
    TextWatcher textWatcher;
    ImageView clearIcon;
    ImageView searchIcon;

    public LocationSearchBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LocationSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LocationSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor calls this; the listeners only touch the other views when events arrive,
     * so attaching them before those views are found is fine.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_location_search_bar, this);
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchEdit.setOnClickListener(new EditClickListener(this));

        searchEdit.setOnEditorActionListener(new EditorActionListener(this));

        clearIcon = (ImageView) findViewById(R.id.search_clear_icon);
        clearIcon.setOnClickListener(new ClearClickListener(this));

        rightButton = (TextView) findViewById(R.id.search_btn_right);
        //默认不可见
        setRightBtnVisible(false);
        rightButton.setOnClickListener(new RightClickListener(this));

        editPart = (RelativeLayout) findViewById(R.id.search_edit_part);

        leftPart = (LinearLayout) findViewById(R.id.search_left_part);
        leftPart.setOnClickListener(new LeftClickListener(this));
        cityText = (TextView) findViewById(R.id.search_city);

        searchIcon = (ImageView) findViewById(R.id.search_icon);

        // setRightBtnVisible needs both rightButton and editPart non-null, and editPart is only
        // found above, so this call is the one that hides the button and sets the margin.
        setRightBtnVisible(false);
    }


    /**
     * 获得左边文字
     *
     * @return cityText
     */
    public String getLeftText() {
        return cityText != null ? cityText.getText().toString() : "";
    }

    /**
     * 获取搜索框的文字
     *
     * @return searchEdit文字
     */
    @Override
    public String getSearchText() {
        return searchEdit != null ? searchEdit.getText().toString() : "";
    }

    @Override
    public void setActionCallback(SearchActionListener callback) {
        actionListener = callback;
    }

    /**
     * 设置清空按钮是否可见
     *
     * @param b visibility
     */
    public void setClearIconVisible(boolean b) {
        // Before clearIcon exists nothing happens, not even storing the flag; INVISIBLE keeps the
        // icon's space so the field does not shift.
        if (clearIcon != null) {
            clearIconVisible = b;
            clearIcon.setVisibility(b ? VISIBLE : INVISIBLE);
        }
    }


    /**
     * 将光标设置到index指定的位置.
     *
     * @param index 位置
     */
    public void setCursorPosition(int index) {
        if (searchEdit == null) {
            return;
        }

        String text = searchEdit.getText().toString();
        // The index may equal the length, which places the cursor after the last character; for
        // "abc", 0 to 3 are accepted and 4 is ignored.
        if (index < 0 || index > text.length()) {
            return;
        }

        searchEdit.setSelection(index);
    }


    public void setCursorVisible(boolean visible) {
        if (searchEdit != null) {
            searchEdit.setCursorVisible(visible);
        }
    }

    /**
     * 设置左边按钮文字
     *
     * @param cityName cityText
     */
    @Override
    public void setLeftText(String cityName) {
        if (cityText != null) {
            if (TextUtils.isEmpty(cityName)) {
                cityText.setText("");
            } else {
                cityText.setText(cityName);
            }
        }
    }

    /**
     * 设置右边搜索按钮可见
     *
     * @param b true为可见,false为不可见
     */
    public void setRightBtnVisible(boolean b) {
        if (rightButton != null && editPart != null) {
            // GONE frees the button's space; the edit part's right margin is then set to the same
            // dimension whether the button is shown or hidden.
            rightButton.setVisibility(b ? VISIBLE : GONE);

            RelativeLayout.LayoutParams params = (LayoutParams) editPart.getLayoutParams();
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.search_bar_right_margin);

            editPart.setLayoutParams(params);
        }
    }

    /**
     * 设置搜索框的文字
     *
     * @param searchText
     */
    public void setSearchText(String searchText) {
        if (searchEdit != null) {
            // Null becomes empty text; either way setText triggers SearchTextWatcher, so the icons
            // and right button follow the new text.
            if (TextUtils.isEmpty(searchText)) {
                searchEdit.setText("");
            } else {
                searchEdit.setText(searchText);
            }
        }
    }

    /**
     * 添加文字改变监听
     *
     * @param watcher
     */
    public void setTextChangedListener(TextWatcher watcher) {
        if (searchEdit != null) {
            // A null watcher is ignored and the earlier one stays; SearchTextWatcher reads this
            // field on each change, so a new watcher takes effect at once.
            if (watcher != null) {
                textWatcher = watcher;
            }
        }
    }

}
