/*
 * Checks how LoadingActivity and MLoadingLayout pick their status on the first resume, using small
 * subclasses that show a plain View while loading. FormActivity can switch to success from
 * onApplyData when the form extra is set. ListActivity hosts a ListLayout, and the tests step its
 * lifecycle to see when loading starts. The last test checks that ActivityManager drops an
 * activity only on destroy, not on finish.
 */
package com.bralaren.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.hao123life.R;
import com.bralaren.framework.manager.ActivityManager;
import com.bralaren.framework.widget.MLoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/**
	 * The onApplyData hook runs during setup. Calling gotoSuccessful there replaces the default
	 * loading state.
	 */
	public static class FormActivity extends LoadingActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_splash);
		}

		@Override
		protected View getLoadingView() {
			// A plain View is enough as the loading view, since the tests only read its
			// visibility.
			return new View(this);
		}

		@Override
		protected void onApplyData() {
			// like FeedbackActivity: a form with nothing to load shows at once
			if (getIntent().getBooleanExtra("form", false)) {
				gotoSuccessful();
			}
		}
	}

	/**
	 * A BaseActivity with a loading layout as its whole content. The layout is kept in list so
	 * tests can read its status.
	 */
	public static class ListActivity extends BaseActivity {
		ListLayout list;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			list = new ListLayout(this);
			setContentView(list);
		}
	}

	public static class ListLayout extends MLoadingLayout {
		public ListLayout(android.content.Context context) {
			super(context);
		}

		@Override
		protected View getLoadingView() {
			return new View(getContext());
		}
	}

	@Test
	public void firstResumeLoadsUnlessAHookShowedTheContent() {
		FormActivity loading = Robolectric.buildActivity(FormActivity.class).setup().get();
		// With no extra, setup leaves the loading view visible and the content gone.
		assertEquals(LoadingActivity.LOADING, loading.mStatus);
		assertEquals(View.VISIBLE, loading.LoadingView.getVisibility());
		assertEquals(View.GONE, loading.ContentView.getVisibility());

		Intent intent = new Intent().putExtra("form", true);
		FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
		assertEquals(LoadingActivity.SUCCESSFUL, form.mStatus);
		assertEquals(View.GONE, form.LoadingView.getVisibility());
		assertEquals(View.VISIBLE, form.ContentView.getVisibility());
	}

	@Test
	public void loadingLayoutInAnActivityLoadsWhenTheActivityResumes() {
		// Created and started but not resumed, so the layout is still INITIALIZED. Resuming moves
		// it to LOADING.
		ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class).create().start();
		ListLayout list = controller.get().list;
		assertEquals(MLoadingLayout.INITIALIZED, list.getStatus());
		controller.resume();
		assertEquals(MLoadingLayout.LOADING, list.getStatus());
	}

	@Test
	public void finishingActivityStaysOnTheStackUntilDestroyed() {
		ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class).setup();
		ListActivity activity = controller.get();
		// finish alone leaves the activity as the current one. Only destroy removes it from the
		// stack.
		activity.finish();
		assertSame(activity, ActivityManager.get().currentActivity());
		controller.pause().stop().destroy();
		assertNotSame(activity, ActivityManager.get().currentActivity());
	}
}
