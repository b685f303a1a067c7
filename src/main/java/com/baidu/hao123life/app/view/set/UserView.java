/*
 * Compound layout that shows the user's icon, nickname and current location. onApplyData fills the
 * icon and nickname from UserEntity according to login state, requests a location through
 * UserLocationListener, and registers LoginStateReceiver so that a login-refresh broadcast
 * reapplies the data. onDetachedFromWindow releases both registrations. onBindListener attaches
 * click handlers to the icon, the nickname and the location row, and these handlers report back
 * through navClickListener.
 */
package com.baidu.hao123life.app.view.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.app.view.nav.NavClickListener;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.imageview.MThumbImageView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class UserView extends MRelativeLayout<Void> {
	
    @ViewInject(R.id.imgicon)
	private MThumbImageView icon;
    
    @ViewInject(R.id.tvnick)
	private TextView nickText;
    
    @ViewInject(R.id.ll_location)
    private View locationContainer;
    
    /**
     * Package-visible so that UserLocationListener can write the location name or its failure
     * message into it.
     */
    @ViewInject(R.id.tv_location)
    TextView locationText;
    
    /**
     * Set through setNavClick and may stay null; every click handler checks for null before
     * calling it.
     */
    NavClickListener navClickListener;

    
    public UserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LifeLocationManager.OnRequestLocationFinishlitener locationCallback = new UserLocationListener(this);
    
    private void registerLoginReceiver() {
        // Listens only for "action_refresh_login", and LoginStateReceiver checks the action again
        // before reapplying data.
        Application.getInstance().registerLocalReceiver(loginReceiver, new IntentFilter("action_refresh_login"));
    }
    
    private void unregisterLoginReceiver() {
        Application.getInstance().unregisterLocalReceiver(loginReceiver);
    }

    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);
    
    @Override
    protected int getLayoutResId() {
        return R.layout.view_my_user;
    }

    @Override
    protected void onApplyData() {
        // Both branches show the location row. Only the icon and nickname differ, and a drawable
        // and a string resource are used when logged out.
        if(UserEntity.get().isLogin()){
        	locationContainer.setVisibility(View.VISIBLE);
        	icon.setImageUrl(UserEntity.get().icon);
            nickText.setText(UserEntity.get().nick);
        }else{
        	locationContainer.setVisibility(View.VISIBLE);
        	icon.setImageResource(R.drawable.user_nologin);
            nickText.setText(R.string.nav_menu_login);
        }
        // A location is requested on every data apply, and the result arrives asynchronously
        // through locationCallback.
        LifeLocationManager.getInstance(mContext).getLocation(locationCallback);
        registerLoginReceiver();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onBindListener() {
        super.onBindListener();
        icon.setOnClickListener(userClickListener);
        nickText.setOnClickListener(userClickListener);
        // Every loaded avatar is cropped to a circle before display.
        icon.setProcessCallbackListener(new CircleBitmapProcessor(this));
        
        locationContainer.setOnClickListener(new AddressClickListener(this));
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipped in layout editor preview mode. Otherwise it releases the receiver and location
        // listener set up in onApplyData, so the detached view gets no further callbacks.
        if (!isInEditMode()) {
            unregisterLoginReceiver();
            if (locationCallback != null) {
            	LifeLocationManager.getInstance(mContext).unRegisterLocationListener(locationCallback);
            }
        }
    }
    
    private View.OnClickListener userClickListener = new AccountClickListener(this);
    
    public void setNavClick(NavClickListener listener){
    	navClickListener = listener;
    }
}
