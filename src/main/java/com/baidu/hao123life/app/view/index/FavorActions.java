package com.baidu.hao123life.app.view.index;

/**
 * Favourite lifecycle: requests, their success and failure outcomes, and a one-step count change.
 */
public interface FavorActions {

	void onRemoveFavorSuccess();

	void onRemoveFavorFailed(boolean showFail);

	void onAddFavorSuccess();

	void onAddFavorFailed(boolean showFail);

	void removeFavor();

	void addFavor();

	void updateFavorCount(boolean addOrReduce);
}
