/*
 * Robolectric tests for the framework's widgets. They cover fonts set from code, lifecycle
 * dispatch after views are detached and reattached, and a text view's measure listener keeping its
 * height limit. They also cover data binding through IDataContext: checked state with its change
 * listener, a seek bar's maximum and value, and a calendar's date. Each binding test sets binding
 * names equal to Item's public field names, then hands an Item to setDataContext and reads the
 * widget's state back.
 */
package com.bralaren.framework.widget.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.widget.IViewCycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoundViewTest {

	/**
	 * Data object for the binding tests; the strings passed to setBindingValue name these fields.
	 */
	public static class Item {
		public boolean checked;
		public CompoundButton.OnCheckedChangeListener changed;
		/**
		 * 150 is above ProgressBar's default maximum of 100, which lets the seek bar test tell
		 * whether max was applied before value.
		 */
		public int value = 150;
		public int max = 200;
		public long date;
	}

	/**
	 * Empty default bodies let the three view subclasses below take on the lifecycle callbacks
	 * with no code of their own, since the tests only check which views dispatch reaches.
	 */
	interface Cycle extends IViewCycle {
		default void onStart() {}
		default void onResume() {}
		default void onPause() {}
		default void onStop() {}
		default void onRestart() {}
		default void onDestroy() {}
		default void onNewIntent(Intent intent) {}
		default void onSaveInstanceState(Bundle outState) {}
		default void onRestoreInstanceState(Bundle savedInstanceState) {}
	}

	static class CycleEditText extends MEditText implements Cycle {
		CycleEditText(Context context) { super(context); }
	}

	static class CycleButton extends MCompoundButton implements Cycle {
		CycleButton(Context context) { super(context); }
	}

	static class CycleGroup extends MViewGroup implements Cycle {
		CycleGroup(Context context) { super(context); }
		/**
		 * The group is only attached and never checked for child positions, so an empty onLayout
		 * is enough.
		 */
		@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void fontSetsOnViewsBuiltInCode() throws Exception {
		TextView[] views = { new MCheckBox(context), new MToggleButton(context), new MCheckedTextView(context),
				new MAutoCompleteTextView(context), new MChronometer(context), new MRadioButton(context),
				new MEditText(context), new MSwitch(context), new MTextView(context) };
		for (TextView view : views) {
			// Reflection lets one loop call setFont on nine classes whose only shared shown type
			// is TextView; a typeface other than Typeface.DEFAULT afterwards counts as the font
			// having been applied.
			view.getClass().getMethod("setFont", String.class).invoke(view, "ltxh.TTF");
			assertNotSame(Typeface.DEFAULT, view.getTypeface());
		}
	}

	@Test
	public void reattachedViewsStillFollowTheLifecycle() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		View[] views = { new CycleEditText(activity), new CycleButton(activity), new CycleGroup(activity) };
		ArrayList<IViewCycle> cycles = new ArrayList<IViewCycle>();
		for (View view : views) {
			root.addView(view);
		}
		// Collects every view the dispatch hands over into one list, so both the count and the
		// order can be compared at the end.
		ViewProxy.dispatchViewCycle(activity, cycles::add);
		for (View view : views) {
			root.removeView(view);
			root.addView(view);
		}
		ViewProxy.dispatchViewCycle(activity, cycles::add);
		// Each view must appear in both rounds in child order; a view that stopped receiving
		// dispatch after being removed and re-added would be missing from the second half.
		assertEquals(Arrays.asList(views[0], views[1], views[2], views[0], views[1], views[2]), cycles);
	}

	@Test
	public void rebindingDoesNotCallThePreviousItemsListener() {
		CompoundButton[] buttons = { new MCompoundButton(context), new MRadioButton(context), new MCheckBox(context),
				new MToggleButton(context) };
		for (CompoundButton button : buttons) {
			IDataContext bound = (IDataContext) button;
			// Both bindings are set before any data context, so the first setDataContext already
			// wires the item's listener.
			bound.setBindingValue(R.styleable.DataContext_binding_ischecked, "checked");
			bound.setBindingValue(R.styleable.DataContext_binding_onchanged, "changed");
			// A one-element array lets the lambda record the call, since a lambda may capture only
			// effectively final locals.
			final boolean[] heard = { false };
			Item first = new Item();
			first.changed = (view, checked) -> heard[0] = true;
			bound.setDataContext(first);
			Item second = new Item();
			second.checked = true;
			// The second item's checked is true while the first's was false, so applying it
			// changes the state; the first item's listener must already be gone by then.
			bound.setDataContext(second);
			// The class name is the failure message, naming the widget that still called the old
			// listener.
			assertFalse(button.getClass().getSimpleName(), heard[0]);
		}
	}

	@Test
	public void measureListenerKeepsAHeightLimit() {
		MTextView text = new MTextView(context);
		text.setText("1\n2\n3\n4\n5\n6");
		text.setMaxHeight(20);
		text.setMeasureListener((realLines, showLines) -> {});
		// UNSPECIFIED is 0, so using it as a whole spec gives unspecified mode with size 0; six
		// lines may then grow as tall as they like, and only the 20-pixel limit caps them.
		text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The limit must read 20 after a measure that ran with a listener set.
		assertEquals(20, text.getMaxHeight());
	}

	@Test
	public void seekBarTakesTheBoundMaximumBeforeTheValue() {
		MVerticalSeekBar bar = new MVerticalSeekBar(context);
		bar.setBindingValue(R.styleable.DataContext_binding_value, "value");
		bar.setBindingValue(R.styleable.DataContext_binding_maxval, "max");
		bar.setDataContext(new Item());
		// With max 200 applied first, 150 fits; applied after the value, the default maximum of
		// 100 would have clamped progress to 100.
		assertEquals(150, bar.getProgress());
	}

	@Test
	public void calendarShowsTheBoundDate() {
		Calendar day = Calendar.getInstance();
		// Time fields and milliseconds are zeroed, so the expected value is the exact start of
		// that day in the default time zone, and getDate must return it unchanged.
		day.set(2020, Calendar.JUNE, 15, 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		Item item = new Item();
		item.date = day.getTimeInMillis();
		MCalendarView calendar = new MCalendarView(context);
		calendar.setBindingValue(R.styleable.DataContext_binding_date, "date");
		calendar.setDataContext(item);
		assertEquals(item.date, calendar.getDate());
	}
}
