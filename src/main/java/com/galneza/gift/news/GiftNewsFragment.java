/*
 * Shows a paged list of news items. onCreateView inflates the layout, binds the refreshable list
 * and progress bar, starts the first request through DataReporter with a NewsListCallback, and
 * wires item clicks. The callback side later calls showNews, which installs a fresh adapter and
 * the refresh listener. refreshAdapter redraws the current list after newsItems has been changed.
 */
package com.galneza.gift.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galneza.config.AppConfig;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;
import com.galneza.user.ListViewRefreshMore;

import java.util.List;

public class GiftNewsFragment extends BaseFragment{

	boolean isLoading = false;
	boolean hasMore = false;

	private View rootView;
	/**
	 * Paging starts at page 1 with 5 items per request.
	 */
	int pageIndex = 1, pageSize = 5;
	
	Handler handler = new NewsListHandler(this);
	
	List newsItems;
	private NewsListAdapter newsAdapter;
	ListViewRefreshMore listView;
	LinearLayout progressBar;
	
	private HttpTask newsRequest;
    
	public GiftNewsFragment(){
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		
		rootView = inflater.inflate (AppConfig.getResourceId(getActivity(), "sjgift_news_progress_refreshmore", "layout"), null);
		
		listView = (ListViewRefreshMore)rootView.findViewById(AppConfig.getResourceId(getActivity(), "gift_refresh_list", "id"));
		progressBar=(LinearLayout)rootView.findViewById(AppConfig.getResourceId(getActivity(), "myprogressbar", "id"));
		
        loadNews(pageIndex, pageSize);
        
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        
		return rootView;
	}
	
	  /**
	   * The request is built from the fields pageIndex and pageSize, not from the two parameters,
	   * so a different page is fetched by changing those fields first.
	   */
	  public void loadNews(int currentPage, int currentPageSize) {
		newsRequest = DataReporter.getInstance().requestNewsList(getActivity(),
				AppConfig.appId, AppConfig.appKey, pageIndex, pageSize,
				new NewsListCallback(this));
	  }
 
	  public void showNews(List newslist){
		    try{
		      this.newsItems = newslist;
		      
		      // Every call replaces any previous adapter. The adapter gets the same list object
		      // that was passed in, so later edits to that list appear after refreshAdapter.
		      newsAdapter = new NewsListAdapter(getActivity(), AppConfig.getResourceId(getActivity(), "sjgiftnews_item", "layout"), newsItems);
		      listView.setAdapter(newsAdapter);
		      listView.setOnRefreshListener(new NewsRefreshListener(this));
		    }catch (Exception e){
		      e.printStackTrace();
		    }
	  }
	
	final void refreshAdapter(){
		// The adapter is null until the first showNews, so a refresh before data arrives does
		// nothing.
		if (newsAdapter!=null){
			newsAdapter.notifyDataSetChanged();
		}
	}
}
