/*
 * Highlights the tab that matches the page the ViewPager lands on. It first calls resetTabs, then
 * gives only the selected tab the "sjuser_tab_b" background and its label the "sjwhite" colour,
 * both looked up by name through AppConfig.
 */
package com.galneza.user;

import android.support.v4.view.ViewPager;

import com.galneza.config.AppConfig;

class UserCenterPageChangeListener implements ViewPager.OnPageChangeListener {

	final UserCenterActivity activity;
	
	UserCenterPageChangeListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * The scroll callbacks do nothing; the interface requires them.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		
		// Because tabs are reset first, only one tab stays highlighted: moving from page 0 to page
		// 2 resets tabOne and lights tabThree.
		activity.resetTabs();

		// Only indices 0 to 3 are matched; any other index leaves every tab in its reset state.
		if (arg0 == 0) {
			activity.tabOne.setBackgroundDrawable(activity.getResources()
					.getDrawable(
							AppConfig.getResourceId(activity.getApplicationContext(),
									"sjuser_tab_b", "drawable")));
			activity.tabOneText.setTextColor(activity.getResources().getColor(
					AppConfig.getResourceId(activity.getApplicationContext(),
							"sjwhite", "color")));
		} else if (arg0 == 1) {
			activity.tabTwo.setBackgroundDrawable(activity.getResources()
					.getDrawable(
							AppConfig.getResourceId(activity.getApplicationContext(),
									"sjuser_tab_b", "drawable")));
			activity.tabTwoText.setTextColor(activity.getResources().getColor(
					AppConfig.getResourceId(activity.getApplicationContext(),
							"sjwhite", "color")));
		} else if (arg0 == 2) {
			activity.tabThree.setBackgroundDrawable(activity.getResources()
					.getDrawable(
							AppConfig.getResourceId(activity.getApplicationContext(),
									"sjuser_tab_b", "drawable")));
			activity.tabThreeText.setTextColor(activity.getResources().getColor(
					AppConfig.getResourceId(activity.getApplicationContext(),
							"sjwhite", "color")));
		} else if (arg0 == 3) {
			activity.tabFour.setBackgroundDrawable(activity.getResources()
					.getDrawable(
							AppConfig.getResourceId(activity.getApplicationContext(),
									"sjuser_tab_b", "drawable")));
			activity.tabFourText.setTextColor(activity.getResources().getColor(
					AppConfig.getResourceId(activity.getApplicationContext(),
							"sjwhite", "color")));
		}
	}
}
