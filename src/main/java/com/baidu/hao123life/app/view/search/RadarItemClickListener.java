/*
 * Click listener bound to one list position that passes the RadarView keyword at that position to
 * the view's keyword listener.
 */
package com.baidu.hao123life.app.view.search;

import android.view.View;

class RadarItemClickListener implements View.OnClickListener {

    final RadarView radarView;
    int position;
    
    public RadarItemClickListener(RadarView radarView, int position) {
        this.radarView = radarView;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set or the position is at or past the end of the
        // keyword list, so a shorter list cannot cause an index error.
        if(radarView.keyWordClickListener != null && position < radarView.keyWords.size()) {
            radarView.keyWordClickListener.onItemSelected(radarView.keyWords.get(position));
        }
    }

}
