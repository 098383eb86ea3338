/*
 * Base activity for the SDK's screens. On creation it goes full-screen with no title bar, reads
 * the LoginInfo parcel passed under "sj_login_info", and copies its app id, key, server id and
 * agent into public fields for subclasses. An empty agent is filled from the "agent" key of the
 * dordavex.properties asset. Helper methods post messages to a Handler, show toasts and tip
 * dialogs, hand the same LoginInfo to the next screen, and store the login outcome as this
 * activity's result.
 */
package com.galneza.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galneza.user.LoginInfo;
import com.galneza.user.TipDialog;
import com.galneza.user.UserStorage;
import com.galneza.utils.SavedAccounts;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before a content view is set, which is why it
		// comes right after super.onCreate and before subclasses inflate their layouts.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The extra is a precondition: if the starting intent carries no "sj_login_info",
		// loginInfo is null and the next line throws.
		loginInfo = getIntent().getParcelableExtra("sj_login_info");
		loginInfo.getOritation().equals("landscape");
		initLoginFields();
	}

	/**
	 * Must run after loginInfo is assigned; userStorage and savedAccounts stay null until onCreate
	 * reaches this point.
	 */
	private void initLoginFields() {

		appId = loginInfo.getAppid();
		appKey = loginInfo.getAppkey();
		serverId = loginInfo.getServer_id();
		verId = loginInfo.getAgent();

		// An IOException from the asset is swallowed, so onCreate still completes with verId left
		// empty.
		try {
			if ("".equals(verId)) {
				Properties props = new Properties();
				try (InputStream in = getAssets().open("dordavex.properties")) {
					props.load(in);
				}
				// getProperty returns null when the key is absent, so verId can end up null rather
				// than empty.
				verId =props.getProperty("agent");
			} 
		} catch (IOException e) {
		}
		userStorage = new UserStorage();
		savedAccounts = new SavedAccounts(BaseActivity.this);
	}

	public String verId = "";
	public LoginInfo loginInfo;
	public String appKey = "";
	public String serverId = "";
	public int appId;
	public UserStorage userStorage;
	public SavedAccounts savedAccounts;

	/**
	 * obtainMessage binds the message to handler, and sendToTarget delivers it to that handler's
	 * handleMessage on its own thread with what = i and obj = msg.
	 */
	public void sendData(int i, Object msg, Handler handler) {
		Message message = handler.obtainMessage();
		message.what = i;
		message.obj = msg;
		message.sendToTarget();
	}
	public void showMsg(String msg)
	{
	  	Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Forwards the same LoginInfo under the same key, so the next BaseActivity subclass's onCreate
	 * finds it.
	 */
	public void changePage(Activity context,Class list)
	{
		Intent intent=new Intent(context,list);
		
		Bundle bde=new Bundle();
		bde.putParcelable("sj_login_info", loginInfo); 
		intent.putExtras(bde);
  		context.startActivity(intent);
		
	}
	public void showLoginFinish(String msg,int x,int y,int icon)
	{
		 TipDialog	tip=new TipDialog(BaseActivity.this);
		 tip.setTip(msg,icon);
		 tip.setGravity(Gravity.TOP|Gravity.CENTER,x,y);
		 tip.show();
	}
    
	/**
	 * Only records the result; the calling activity's onActivityResult receives it, with result
	 * code LOGIN_RESULT_CODE, once this activity finishes.
	 */
	public void callBack(String result, String msg, String timeStamp, String uid, String userName, String sign, String token){
		Intent intent = new Intent();
		intent.putExtra("result", result);
		intent.putExtra("msg", msg);
		intent.putExtra("timeStamp", timeStamp);
		intent.putExtra("uid", uid);
		intent.putExtra("userName", userName);
		intent.putExtra("sign", sign);
		intent.putExtra("token", token);
		this.setResult(Sjyx.LOGIN_RESULT_CODE, intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	  	return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true when input is rejected, after a toast has been shown, and false when it is
	 * acceptable. Either field may be null to check only the other. When both are present the
	 * account is checked first, so an empty account and an empty password show only the account
	 * prompt.
	 */
	public boolean verfy(EditText user,EditText pwd)
	{
	    if(user!=null&&pwd!=null)
	    {
	    	if(user.getText()==null||"".equals(user.getText().toString())) 
	    	{
	    	    showMsg("请输入账号!");	
	    	    return true;
	    	}else if(pwd.getText()==null||"".equals(pwd.getText().toString()))
	    	{
	    		  showMsg("请输入密码!");
	    		  return true;
	    	}	
	    }
	    if( user==null)
	    {
	    	  if(pwd.getText()==null||"".equals(pwd.getText().toString()))
	    	  {
    		    showMsg("请输入密码!");
    		  return true;
	    	  }
	    }
	    if(pwd==null)
	    {
	    	 if(user.getText()==null||"".equals(user.getText().toString())) 
		    	{
		    	      showMsg("请输入账号!");	
		    	    return true;
		    	} 
      }
	    
	  return false;	
	}
}
