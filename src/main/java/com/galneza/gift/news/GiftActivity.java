/*
 * Full-screen activity that hosts three pages in a ViewPager (news, gift list and saved gifts),
 * with a text tab for each and a back button. A tab click sets the pager's current item, and page
 * changes go to a GiftTabPageListener that holds this activity. The back button and the back key
 * both finish the activity. onDestroy clears the static instance and, when Sjyx.icon exists, sets
 * Sjyx.isShow and makes the icon visible again.
 */
package com.galneza.gift.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galneza.config.AppConfig;
import com.galneza.common.Sjyx;
import com.galneza.user.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set to the most recently created instance in onCreate, and cleared when that one is destroyed.
     */
    public static GiftActivity instance = null;
    private int currentIndex = 0;
    private MyPagerAdapter pagerAdapter;
    private List fragments;
    private ViewPager pager;
    private Button backButton;
    TextView newsTab;
    TextView giftTab;
    TextView numberBoxTab;
    private boolean tabLocked = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing FLAG_FULLSCREEN as both value and mask changes only that flag.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before initViews, since every view there is found by id in it.
        this.setContentView(AppConfig.getResourceId(this, "sjgift_center_main", "layout"));
        // Published before initViews runs, so during onCreate the instance's views are not yet
        // set.
        instance = this;
        this.initViews();
        // Starts on the news page at index 0.
        this.pager.setCurrentItem(0);
    }

    private void initViews() {
        this.backButton = (Button) this.findViewById(AppConfig.getResourceId(this, "recharge_bill_back_btn", "id"));
        this.pager = (ViewPager) this.findViewById(AppConfig.getResourceId(this, "user_center_container", "id"));
        this.newsTab = (TextView) this.findViewById(AppConfig.getResourceId(this, "tv_news_interface", "id"));
        this.giftTab = (TextView) this.findViewById(AppConfig.getResourceId(this, "tv_gift_interface", "id"));
        this.numberBoxTab = (TextView) this.findViewById(AppConfig.getResourceId(this, "tv_numberbox_interface", "id"));
        this.newsTab.setOnClickListener(this);
        this.giftTab.setOnClickListener(this);
        this.numberBoxTab.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // The order of the additions fixes the page indices: 0 news, 1 gift list, 2 saved,
        // matching the indices onClick uses.
        this.fragments = new ArrayList();
        GiftNewsFragment newsFragment = new GiftNewsFragment();
        GiftListFragment giftFragment = new GiftListFragment();
        GiftSaveFragment saveFragment = new GiftSaveFragment();
        this.fragments.add(newsFragment);
        this.fragments.add(giftFragment);
        this.fragments.add(saveFragment);
        this.pagerAdapter = new MyPagerAdapter(this.getSupportFragmentManager(), this.fragments);
        // An offscreen limit equal to the page count, here three, keeps every page's fragment
        // alive while switching, so each page keeps what it loaded.
        this.pager.setOffscreenPageLimit(this.fragments.size());
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new GiftTabPageListener(this));
    }

    /**
     * Gives all three tabs the "sjuser_tab_a" background and "sjblack" text color, so after it
     * runs no tab looks selected.
     */
    final void updateTabStyles() {
        this.newsTab.setBackgroundDrawable(this.getResources().getDrawable(AppConfig.getResourceId(this, "sjuser_tab_a", "drawable")));
        this.giftTab.setBackgroundDrawable(this.getResources().getDrawable(AppConfig.getResourceId(this, "sjuser_tab_a", "drawable")));
        this.numberBoxTab.setBackgroundDrawable(this.getResources().getDrawable(AppConfig.getResourceId(this, "sjuser_tab_a", "drawable")));
        this.newsTab.setTextColor(this.getResources().getColor(AppConfig.getResourceId(this.getApplicationContext(), "sjblack", "color")));
        this.giftTab.setTextColor(this.getResources().getColor(AppConfig.getResourceId(this.getApplicationContext(), "sjblack", "color")));
        this.numberBoxTab.setTextColor(this.getResources().getColor(AppConfig.getResourceId(this.getApplicationContext(), "sjblack", "color")));
    }

    @Override
    public void onClick(View v) {
        // Each id is resolved by name on every click and compared with the clicked view's id; a
        // view that matches none does nothing.
        if (v.getId() == AppConfig.getResourceId(this, "recharge_bill_back_btn", "id")) {
            this.finish();
        } else if (v.getId() == AppConfig.getResourceId(this, "tv_news_interface", "id")) {
            this.pager.setCurrentItem(0);
        } else if (v.getId() == AppConfig.getResourceId(this, "tv_gift_interface", "id")) {
            this.pager.setCurrentItem(1);
        } else if (v.getId() == AppConfig.getResourceId(this, "tv_numberbox_interface", "id")) {
            this.pager.setCurrentItem(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring repeat count 0 acts on the first press only, not
        // on auto-repeat while the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance created before this
        // one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
        if (Sjyx.icon != null) {
            Sjyx.isShow = true;
            Sjyx.icon.setVisibility(View.VISIBLE);
        }

    }
}
