/*
 * Shows support contacts: web, forum and service URLs, a QQ number, a phone number and two linked
 * images. onCreateView inflates the layout, shows a non-cancelable tips dialog and wires the
 * views. It then binds the cached info, or it requests service info through DataReporter with a
 * ContactRequestCallback that holds this fragment. bindData fills the text views, hides rows whose
 * value is empty and loads the images. onClick dispatches on resource id to a direct call, browser
 * or QQ intents, the VIP screen or a phone dialog.
 */
package com.galneza.floatPoat;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;
import com.galneza.sdk.ImageLoader;
import com.galneza.user.Vipactivity;

import java.util.List;

public class CustomerContactFragment extends Fragment implements
		OnClickListener {

	private View rootView;
	/**
	 * When this is set before the view is created, it is bound directly and no request is made.
	 * bindData reads most values from this field rather than from its parameter.
	 */
	ServiceInfo info;
	private TextView bbsText ,kefuText, mobileText ,qqText;
	private TextView webText;
	private Button webButton, bbsButton, kefuButton, qqButton, mobileButton;
	private ImageView leftImage, rightImage;
	private HttpTask requestHandle;
	private RelativeLayout webLayout, bbsLayout,  kefuLayout, qqLayout, mobileLayout;
	
	/**
	 * Package-visible so PhoneCallListener can dismiss it and read mobile.
	 */
	Phonedialog phoneDialog;
	/**
	 * Starts empty. bindData sets it to the text after the last full-width colon.
	 */
	String mobile = "";
	private String qq = "";
	private String webUrl = "";
	private String bbsUrl = "";
	private String kefuUrl= "";
	private String leftImageUrl;
	private String rightImageUrl;
	private ImageLoader imageLoader;
	/**
	 * Null until bindData runs. A value of "1" makes the right image open the VIP screen.
	 */
	private String vipFlag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				AppConfig.getResourceId(getActivity(), "sjcustomer_contact",
						"layout"), container, false);
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(
				this.getActivity().getResources(),
				AppConfig.getResourceId(getActivity(), "icon", "drawable")));
		showTipsDialog();
		initViews();
		if (info == null) {
			requestData();
		} else {
			bindData(info);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed here so the phone and tips dialogs do not outlive the view.
		if (phoneDialog != null) {
			phoneDialog.dismiss();
		}
		if (tipsDialog != null) {
			tipsDialog.dismiss();
		}
	}

	TipsDialog tipsDialog = null;
	/**
	 * Handler constructed with this fragment. It also runs the delayed icon restore posted from
	 * the tips dialog.
	 */
	Handler mHandler = new ContactHandler(this);

	/**
	 * Creates a new dialog on each call. setCancelable(false) stops the back key and outside
	 * touches from closing it.
	 */
	public void showTipsDialog() {
		tipsDialog = new TipsDialog(getActivity(), AppConfig.getResourceId(
				getActivity(), "Sj_MyDialog", "style"),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Waits 500 ms before showing the floating icon again and setting
						// Sjyx.isShow.
						mHandler.postDelayed(new Runnable() {
							public void run() {
								if(Sjyx.icon!=null){
									Sjyx.icon.setVisibility(View.VISIBLE);
								}
								Sjyx.isShow=true;
							}

						}, 500); // 延迟0.5秒

					}
				});
		tipsDialog.setCancelable(false);
		tipsDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == AppConfig.getResourceId(getActivity(),
					"user_kefumoblie_button", "id")) {

				try {
					// If no number has been bound yet, a fixed hotline number is used instead.
					if ("".equals(mobile)) {
						mobile = "400-5550100";
					}
					// ACTION_CALL dials immediately instead of opening the dialer. Any exception
					// from starting the call is caught here and shown as an unsupported-device
					// toast.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + mobile));
					getActivity().startActivity(intent);
				} catch (Exception e) {
					showToast("该设备不支持拨打!");
				}
			 } else if (v.getId() == AppConfig.getResourceId(getActivity(),
					"img_concatleft", "id")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(leftImageUrl)));
			} else if (v.getId() == AppConfig.getResourceId(getActivity(),
					"img_concatright", "id")) {
				// A vipFlag of "1" opens Vipactivity; any other value opens rightImageUrl in a
				// viewer.
				if(vipFlag.equals("1")||(vipFlag == "1")){
					startActivity(new Intent(getActivity(), Vipactivity.class));
					
				}else{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(rightImageUrl)));
				}
			} else if (v.getId() == AppConfig.getResourceId(getActivity(),
					"user_kefuqq_button", "id")) {
				// An empty QQ number makes this button do nothing. Otherwise the number is
				// appended to an mqqwpa chat URI.
				if(!qq.equals("")){
				String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
				}
			} else if (v.getId() == AppConfig.getResourceId(getActivity(),
					"user_web_button", "id")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
			} else if (v.getId() == AppConfig.getResourceId(getActivity(),
					"user_bbs_button", "id")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bbsUrl)));
			} else if (v.getId() == AppConfig.getResourceId(getActivity(),
					"user_kefu_button", "id")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(kefuUrl)));
			} else if (v.getId() == AppConfig.getResourceId(getActivity(),
					"moblie_rl", "id")) {
				// The listener gets a reference back to this fragment, and the dialog is stored in
				// phoneDialog so onDestroyView can dismiss it.
				PhoneCallListener listener = new PhoneCallListener();
				listener.outerFragment = this;
				phoneDialog = new Phonedialog(getActivity(), AppConfig.getResourceId(
						getActivity(), "Sj_MyDialog", "style"), qq, mobile, listener);
				phoneDialog.show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			showToast("请安装手机QQ");
		}
	
	}

	/**
	 * Must run after rootView is inflated and before bindData, which writes into these views. Of
	 * the five row layouts, only mobileLayout gets a click listener.
	 */
	private void initViews() {
		webText = (TextView) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "web2", "id"));
		bbsText = (TextView) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "bbs2", "id"));
		kefuText = (TextView)rootView .findViewById(AppConfig.getResourceId(
				getActivity(), "kefu2", "id"));
		qqText = (TextView) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "kefuqq2", "id"));
		mobileText = (TextView) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "kefumoblie2", "id"));

		webButton = (Button) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "user_web_button", "id"));
		bbsButton = (Button) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "user_bbs_button", "id"));
		kefuButton = (Button) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "user_kefu_button", "id"));
		qqButton = (Button) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "user_kefuqq_button", "id"));
		mobileButton = (Button) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "user_kefumoblie_button", "id"));

		leftImage= (ImageView) rootView.findViewById(AppConfig
				.getResourceId(getActivity(), "img_concatleft", "id"));
		rightImage = (ImageView) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "img_concatright", "id"));
		
		webLayout = (RelativeLayout) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "web_rl", "id"));
		bbsLayout = (RelativeLayout) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "bbs_rl", "id"));
		kefuLayout = (RelativeLayout) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "kefu_rl", "id"));
		qqLayout= (RelativeLayout) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "keqq_rl", "id"));
		mobileLayout = (RelativeLayout) rootView.findViewById(AppConfig.getResourceId(
				getActivity(), "moblie_rl", "id"));
		webButton.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		bbsButton.setOnClickListener(this);
		kefuButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
	}

	/**
	 * Requires this.info to be set and the image list to hold at least two entries: entry 0 is the
	 * left image and entry 1 the right.
	 */
	public void bindData(ServiceInfo info) {
		String qq = this.info.getQq();
		String moblie  = this.info.getMobile();
		this.info.getEmail();
		webUrl = this.info.getWebUrl();
		bbsUrl = this.info.getBbsUrl();
		kefuUrl = this.info.getKefuUrl();
		List<ServiceImage> images = info.getImages();

		leftImageUrl = images.get(0).getLinkUrl();
		rightImageUrl = images.get(1).getLinkUrl();
		// Keeps the text after the last full-width colon. For example, "A：123" gives "123". With
		// no colon, lastIndexOf returns -1, the start becomes 0, and the whole string is kept.
		mobile = moblie.substring(moblie.lastIndexOf("：")+1,moblie.length());
		this.qq = qq.substring(qq.lastIndexOf("：")+1,qq.length());
		qqText.setText(this.qq);
		mobileText.setText(mobile);
		vipFlag = this.info.getVipFlag();
		
		webText.setText(webUrl);
		bbsText.setText(bbsUrl);
		kefuText.setText(kefuUrl);
		
		// Rows whose value is empty are hidden, so only the available contact methods are shown.
		if(webUrl.equals("")){
			webLayout.setVisibility(View.GONE);
		}
		if(bbsUrl.equals("")){
			bbsLayout.setVisibility(View.GONE);
		}
		if(kefuUrl.equals("")){
			kefuLayout.setVisibility(View.GONE);
		}
		if(this.qq.equals("")){
			qqLayout.setVisibility(View.GONE);
		}
		if(mobile.equals("")){
			mobileLayout.setVisibility(View.GONE);
		}
		
		
		imageLoader.display(images.get(0).getImageUrl(), leftImage);
		imageLoader.display(images.get(1).getImageUrl(), rightImage);

	}

	/**
	 * Keeps the returned HttpTask. The result is delivered to a ContactRequestCallback that holds
	 * this fragment.
	 */
	public void requestData() {
		requestHandle = DataReporter.getInstance().requestServiceInfo(getActivity(),
				AppConfig.appId, AppConfig.appKey, new ContactRequestCallback(this));
	}

	/**
	 * obtainMessage binds the message to the given handler, and sendToTarget queues it on that
	 * handler.
	 */
	public void sendMessage(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * Any exception from building or showing the toast is printed and swallowed, so the caller is
	 * not interrupted.
	 */
	public void showToast(String msg) {
		try {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
