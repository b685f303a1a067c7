/*
 * Shows a start-up image, using a cached server image if one is valid and the bundled drawable if
 * not. It also asks the server for fresh splash data in the background and plays an animation.
 * When the animation ends, its listener opens the main screen. The back key is swallowed, so the
 * splash cannot be left before the animation ends.
 */
package com.baidu.hao123life.app.activity.splash;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.model.SplashModel;
import com.bralaren.framework.common.ViewInject;

import java.io.File;

/**
 * 开屏页面 显示一张图片，同时去服务器查询一下是否有新的图片需要更新，动画结束后进入首页
 * 
 */
public class SplashActivity extends BaseActivity {
    @ViewInject(R.id.img)
    private ImageView splashImage;

    private Handler handler = new Handler();
    
    @Override
    protected int getStatusBarColorRes() {
		return R.color.transparent;
	}
    
	/**
	 * The listener holds this activity so it can start the next screen and finish this one when
	 * the animation ends.
	 */
	private void startSplashAnimation(){
		//当前图片的显示
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash);
		animation.setAnimationListener(new SplashAnimationListener(this));
		splashImage.startAnimation(animation);
	}
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        // Returning true consumes every back-key event, both down and up.
        if (key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(key);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        
        SplashModel model = new SplashModel();
        String imgPath = model.getCachedImage();
        // getCachedImage returns null unless a non-empty image exists for a reply whose time
        // window covers now, so the bundled drawable is the fallback.
        if (!TextUtils.isEmpty(imgPath)) {
            splashImage.setImageURI(Uri.fromFile(new File(imgPath)));
        } else {
            splashImage.setImageResource(R.drawable.splash);
        }
        // No callback is passed, so this screen does not wait for or use the reply; the image was
        // already chosen above.
        model.requestSplash(null);
        
        startSplashAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
