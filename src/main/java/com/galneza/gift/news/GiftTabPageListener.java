/*
 * Highlights the tab that matches the page a ViewPager has selected. On each selection it first
 * calls the activity's updateTabStyles, then gives the tab for that position the "sjuser_tab_b"
 * background and the "sjwhite" text colour. Scroll callbacks are left empty.
 */
package com.galneza.gift.news;

import android.support.v4.view.ViewPager;

import com.galneza.config.AppConfig;

/**
 * TAB页面切换事件监听
 */
class GiftTabPageListener implements ViewPager.OnPageChangeListener {

    /**
     * The activity whose newsTab, giftTab and numberBoxTab fields and resources are used on every
     * page change.
     */
    final GiftActivity activity;

    GiftTabPageListener(GiftActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        activity.updateTabStyles();
        // Positions 0, 1 and 2 map to newsTab, giftTab and numberBoxTab. Any other position gets
        // only the updateTabStyles call. The highlight is applied after that call, so it is what
        // remains if that call also styles these tabs.
        if (position == 0)
        {
            activity.newsTab.setBackgroundDrawable(activity.getResources().getDrawable(AppConfig.getResourceId(activity, "sjuser_tab_b", "drawable")));
            activity.newsTab.setTextColor(activity.getResources().getColor(AppConfig.getResourceId(activity.getApplicationContext(), "sjwhite", "color") ));
        } 
        else if (position == 1)
        {
            activity.giftTab.setBackgroundDrawable(activity.getResources().getDrawable(AppConfig.getResourceId(activity, "sjuser_tab_b", "drawable")));
            activity.giftTab.setTextColor(activity.getResources().getColor(AppConfig.getResourceId(activity.getApplicationContext(), "sjwhite", "color") ));
        }
        else if (position == 2)
        {
            activity.numberBoxTab.setBackgroundDrawable(activity.getResources().getDrawable(AppConfig.getResourceId(activity, "sjuser_tab_b", "drawable")));
            activity.numberBoxTab.setTextColor(activity.getResources().getColor(AppConfig.getResourceId(activity.getApplicationContext(), "sjwhite", "color") ));
        }
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

}
