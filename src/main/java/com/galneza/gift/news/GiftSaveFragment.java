/*
 * Lists the gifts the user has received and lets a row's code be copied to the clipboard. Loading
 * waits for two conditions: the view exists (isLoaded, set in onCreateView) and the fragment is
 * shown to the user (isVisibleToUser, set in setUserVisibleHint). Whichever of the two happens
 * last sends the request. The callback side then calls showSavedGifts with the list and a state
 * string, which builds the adapter and the refresh listener.
 */
package com.galneza.gift.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galneza.config.AppConfig;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;
import com.galneza.user.ListViewRefreshMore;

import java.util.List;

public class GiftSaveFragment extends BaseFragment{

	private View rootView;
	int pageIndex = 1, pageSize = 5;
	
	Handler handler = new SavedGiftHandler(this);
	
	List savedItems;
	private GiftListAdapter giftAdapter;
	ListViewRefreshMore listView;
	LinearLayout progressBar;
	
	private HttpTask saveRequest;
    
	boolean isLoading = false;
	boolean hasMore = false;
	
	private boolean isVisibleToUser;
	/**
	 * Set only after listView and progressBar have been bound, so a request never starts before
	 * the views it fills exist.
	 */
	private boolean isLoaded;
	
	public GiftSaveFragment(){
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
		
		isLoaded = true;
        loadSavedGifts(pageIndex, pageSize);
        
		return rootView;
	}
	
      public void loadSavedGifts(int currentPage, int currentPageSize) {
          // Example: if the hint turns true before the view is created, this call returns early.
          // onCreateView then sets isLoaded and calls again, and this time the request goes out.
          if (!isLoaded || !isVisibleToUser) {
              return;
          }
		// Like the news list, this uses the fields pageIndex and pageSize rather than the
		// parameters, and it also sends AppConfig.gameExtra.
		saveRequest = DataReporter.getInstance().requestReceivedGifts(getActivity(),
				AppConfig.appId, AppConfig.appKey, AppConfig.gameExtra, pageIndex, pageSize,
				new SavedGiftCallback(this));
	  }
 
	  public void showSavedGifts(List giftlist, String giftState){
		    try{
		      this.savedItems = giftlist;
		      
		      giftAdapter = new GiftListAdapter(getActivity(), AppConfig.getResourceId(getActivity(), "sjgift_list", "layout"), savedItems, giftState, new GiftRowListener() {
		          public void getCopy(View v, String code, String mode) {
		              ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(code);
		              showToast("复制成功");
		          }

		          public void onClick(View v, String code) {
		          }
		      });
		      listView.setAdapter(giftAdapter);
		      listView.setOnRefreshListener(new SavedGiftRefreshListener(this));
		    }catch (Exception e){
		      e.printStackTrace();
		    }
	  }
	
	final void refreshAdapter(){
		if (giftAdapter!=null){
			giftAdapter.notifyDataSetChanged();
		}
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // Each time the tab becomes visible, the page resets to 1 and the list reloads, so
            // returning to the tab fetches the first page again.
            pageIndex = 1;
            loadSavedGifts(pageIndex, pageSize);
        } else {
            this.isVisibleToUser = false;
        }
    }
}
