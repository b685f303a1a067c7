/*
 * Lists the lifecycle and state callbacks a view can take; ViewProxy.dispatchViewCycle delivers
 * each call to every registered view that implements it.
 */
package com.bralaren.framework.widget;

import android.content.Intent;
import android.os.Bundle;

/**
 * A view that follows its host's lifecycle; the host activity or fragment forwards each call.
 */
public interface IViewCycle {
	public void onStart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onRestart();

	public void onDestroy();

	public void onNewIntent(Intent intent);

	public void onSaveInstanceState(Bundle outState);

	public void onRestoreInstanceState(Bundle savedInstanceState);
}
