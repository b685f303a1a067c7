/*
 * List row for a ProductEntity that shows its image, favorite state and count, price block and
 * distance, and drives the favorite toggle. FavorClickListener calls addFavor or removeFavor.
 * addFavor starts the wave animation through WaveAnimationHandler while FavoriteModel sends the
 * request. AddFavorCallback or RemoveFavorCallback later report back through the success and
 * failure methods, which set the icon, count and entry flag and re-enable the icon. One
 * FavoriteModel is created on first use and reused for later requests from this row.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.model.FavoriteModel;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.widget.base.MTextView;
import com.bralaren.framework.widget.imageview.MThumbImageView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

import me.itangqi.waveloadingview.WaveLoadingView;

public class ProductItemView extends
		MRelativeLayout< ProductEntity > {

	// View base props
	@ViewInject( R.id.index_origin_img )
	private MThumbImageView originImage;
	@ViewInject( R.id.index_favor_img )
	MThumbImageView favorImage;
	@ViewInject( R.id.index_favor_tv )
	private MTextView favorCountText;
	// bar props
	@ViewInject( R.id.index_location_tv )
	private TextView locationText;
	@ViewInject( R.id.index_location_img )
	private ImageView locationIcon;
	// price props
	@ViewInject( R.id.index_price_layout )
	private LinearLayout priceLayout;

	String source;
	// favor animation progress
	int progress = 100;
	
	WaveLoadingView waveView;
	
	/**
	 * Created with no looper argument, so animation messages run on the thread that built the row.
	 */
	Handler handler = new WaveAnimationHandler(this);

	private FavoriteModel favorTask;
	
	private View.OnClickListener clickListener = 
		new ProductItemClickListener(this);

	final void onAddFavorFailed(boolean showToast) {
		if (showToast) {
			showToastMessage( R.string.addfav_error );
		}

		// Failure reverts the icon to unfavored and leaves mDataItem.isFavor as it was before the
		// tap.
		setFavStatus(false);
		favorImage.setEnabled(true);
	}

	final void removeFavor() {
		// The icon switches to unfavored before the request is sent; onRemoveFavorFailed restores
		// it.
		setFavStatus(false);
		if (favorTask == null) {
			favorTask = new FavoriteModel((ITaskContext)mContext);
		}
		favorTask.dropFavorite(mDataItem.id, mDataItem.type, new RemoveFavorCallback(this));
	}

	final void onRemoveFavorFailed(boolean showToast) {

		if ( showToast ) {
			showToastMessage( R.string.removefav_error );
		}

		setFavStatus( true );
		favorImage.setEnabled( true );
	}

	final void onAddFavorSuccess() {
		showToastMessage( R.string.addfav_succ );
		
		// Flips rather than sets, so the flag ends true only because addFavor is reached from an
		// unfavored state.
		mDataItem.isFavor = !mDataItem.isFavor;
		updateFavorCount(true);
		favorImage.setEnabled( true );
	}
	
	private void updateFavorCount(boolean isAdd) {
		// The count is read back from the text view, so the text must hold a plain integer or
		// parseInt throws. Example: text 3 with isAdd false gives 2; text 0 gives -1, which is
		// clamped to 0.
		int countNum = Integer.parseInt(favorCountText.getText().toString());
		if (isAdd) {
			countNum ++ ;
		} else {
			countNum -- ;
		}
		
		if (countNum < 0) {
			countNum = 0;
		}
		favorCountText.setText( String.valueOf(countNum) );
		mDataItem.favornum = countNum;
	}

	final void onRemoveFavorSuccess() {
		showToastMessage( R.string.removefav_succ );

		mDataItem.isFavor = !mDataItem.isFavor;
		updateFavorCount(false);
		favorImage.setEnabled( true );
	}

	final void setFavStatus( boolean favor ) {
		favorImage.setImageResource( favor ? R.drawable.index_favor
				: R.drawable.index_favor_normal );
	}

	public ProductItemView( Context context, String source ) {
		super( context );
		this.source = source;
	}
	
	// add favor
	public void addFavor() {
        // Message 0 starts the wave countdown; message 1, 500 ms later, ends it and shows the
        // favored icon whether or not the request has answered.
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(1, 500);
        
		if (favorTask == null) {
			favorTask = new FavoriteModel((ITaskContext)mContext);
		}
		favorTask.addFavorite(mDataItem.id, mDataItem.type, new AddFavorCallback(this));
	}

	@Override
	protected int getLayoutResId( ) {
		return R.layout.listitem_product_layout;
	}

	@Override
	protected void initializeLayout( Context context ) {
		super.initializeLayout( context );

		setBackgroundResource( R.drawable.product_listview_selector );

		// Below Ice Cream Sandwich waveView stays null, and WaveAnimationHandler skips the wave
		// but still updates the icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			waveView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
		} else {
			waveView = null;
		}
		
	}

	@Override
	protected void onApplyData() {

		setDataContext(mDataItem);

		// favor status
		setFavStatus( mDataItem.isFavor );
		// price
		if(TextUtils.isEmpty(mDataItem.price)) {
			priceLayout.setVisibility(View.GONE);
		} else {
			priceLayout.setVisibility(View.VISIBLE);
		}

		// favor count
		if (mDataItem.isRefreshStatus) {
			updateFavorCount(mDataItem.isFavor);
			mDataItem.isRefreshStatus = false;
		}
		
		// Longitude and latitude must parse as floats. An empty distance string hides the pin but
		// keeps its space.
		locationText.setText(LifeLocationManager.getInstance(mContext).getDistance(Float.parseFloat(mDataItem.longitude), Float.parseFloat(mDataItem.latitude)));
		if (!TextUtils.isEmpty(locationText.getText().toString())) {
			locationIcon.setVisibility(View.VISIBLE);
		} else {
			locationIcon.setVisibility( View.INVISIBLE );
		}
	}

	@Override
	protected void onBindListener() {
		super.onBindListener();

		setOnClickListener(clickListener);

		setOnLongClickListener(new ProductItemLongClickListener(this));

		// add favor listener
		favorImage.setOnClickListener( new FavorClickListener(this) );
		originImage.setProcessCallbackListener(new CircleBitmapProcessCallback(this));
	}

}
