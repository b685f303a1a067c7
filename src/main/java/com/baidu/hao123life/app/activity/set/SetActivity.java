/*
 * Settings screen for push, cache, version and about. Cache size and cache clearing run on new
 * threads with CacheSizeTask and ClearCacheTask, and report back through cacheHandler. The
 * clearing flag is set here and cleared by the handler's message 1, so a second clearCache call
 * before then only shows a toast. onApplyData fills the screen from preferences and update state,
 * and onBindListener attaches one listener per row.
 */
package com.baidu.hao123life.app.activity.set;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.city.CityConfig;
import com.baidu.hao123life.external.update.UpdateUtils;
import com.baidu.hao123life.preference.AppPreferences;
import com.bralaren.framework.common.ViewInject;

public class SetActivity extends BaseActivity
{
    static String[] downloadTypes = { "json", "apk" };
    @ViewInject(R.id.titlebar_imgleft)
    private ImageView backButton;
    boolean clearing;
    /**
     * Built with no looper argument in the constructor, so it binds to the looper of the thread
     * that creates the activity.
     */
    Handler cacheHandler;
    @ViewInject(R.id.tvcachesize)
    TextView cacheSizeText;
    @ViewInject(R.id.chkpush)
    ToggleButton pushToggle;
    @ViewInject(R.id.imgnew)
    ImageView newVersionBadge;
    @ViewInject(R.id.titlebar_title)
    private TextView titleText;
    @ViewInject(R.id.rlabout)
    private View aboutView;
    @ViewInject(R.id.rlclearcache)
    private View clearCacheView;
    @ViewInject(R.id.rlversion)
    private View versionView;
    @ViewInject(R.id.tvversion)
    private TextView versionText;
    
    public SetActivity() {
        this.cacheHandler = new CacheHandler(this);
        this.clearing = false;
    }
    
    private void calculateCacheSize() {
        new Thread(new CacheSizeTask(this)).start();
    }
    
    final void clearCache() {
        // A tap during a clear only shows a toast; clearing stays true until CacheHandler receives
        // message 1.
        if (this.clearing) {
            this.showToastMessage("\u6b63\u5728\u6e05\u9664\u7f13\u5b58...");
            return;
        }
        this.clearing = true;
        new Thread(new ClearCacheTask(this)).start();
    }
    
    @Override
    protected void onApplyData() {
        super.onApplyData();
        // Started before the views are filled; the size text updates later, when message 0
        // arrives.
        this.calculateCacheSize();
        this.titleText.setText(R.string.my_set);
        this.pushToggle.setChecked(AppPreferences.isPushEnabled());
        this.versionText.setText(this.getResources().getString(R.string.set_version, new Object[] { CityConfig.appVersion }));
        // The badge uses INVISIBLE rather than GONE, so the row keeps the badge's space.
        if (UpdateUtils.haveNewVersion) {
            this.newVersionBadge.setVisibility(View.VISIBLE);
        }
        else {
            this.newVersionBadge.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void onBindListener() {
        super.onBindListener();
        this.backButton.setOnClickListener(new SetBackListener(this));
        this.pushToggle.setOnClickListener(new PushToggleListener(this));
        this.clearCacheView.setOnClickListener(new ClearCacheListener(this));
        this.versionView.setOnClickListener(new UpdateClickListener(this));
        this.aboutView.setOnClickListener(new AboutClickListener(this));
    }
    
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_set);
    }
}
