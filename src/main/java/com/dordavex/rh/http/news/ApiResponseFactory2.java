/*
 * Turns the HTTP response of an API call into a result object: the body is read as text, a leading
 * byte order mark is stripped, and the JSON envelope is checked. When _code is 0, the _datas field
 * is decoded with SjDes3 and handed to a JSONParse parser chosen by the request URL. Otherwise the
 * server's _msg string is returned. Any parse or decode failure is printed and yields null.
 */
package com.dordavex.rh.http.news;

import com.dordavex.rh.config.WatchDog;
import com.galneza.http.HttpEntityUtil;
import com.dordavex.rh.http.JSONParse;
import com.galneza.config.AppConfig;
import com.galneza.utils.rsa.SjDes3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class ApiResponseFactory2 {

	public static Object handleResponse(String webApi, HttpResponse response) {

		InputStream inputStream = HttpEntityUtil.getContent(response);
		// An empty string from a failed read makes the JSONObject constructor throw, so the method
		// then returns null.
		String data = inputStreamToString(inputStream);
		data = clearBom(data);

		Object obj = null;
		try {
			JSONObject joJsonObject = new JSONObject(data);

			int _code = joJsonObject.getInt("_code");
			String  _datas = joJsonObject.getString("_datas");
			if (_code == 0) {
				String aeskey="";
				// The pay endpoint is decoded with WatchDog.paytoken as the key, while the other
				// endpoints use the envelope's _timeStamp, so _timeStamp is only read for them.
				if(webApi.equals("http://api.gameservice.example/Api/Fusion/Pay_V2")){
					aeskey = WatchDog.paytoken;
					data=SjDes3.decode(_datas,aeskey,AppConfig.appKey);
					obj=JSONParse.parsePay(data);
				}else{
					String  _timeStamp = joJsonObject.getString("_timeStamp");
					data=SjDes3.decode(_datas,_timeStamp,AppConfig.appKey);
					
					// A URL matching neither branch leaves obj null even when _code is 0.
					if (webApi.equals("http://api.gameservice.example/Api/Fusion/Init_V2")) {
						obj = JSONParse.parseInitMsg(data);
					} else if (webApi.equals("http://api.gameservice.example/Api/Fusion/Login_V2")) {
						obj = JSONParse.parseLogon(data);
					}
				}
				
			} else {
				obj = joJsonObject.getString("_msg");
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return obj;
	}

	/**
	 * 将服务器返回的输入流按行读取并拼接为字符串，读取失败时返回空字符串
	 */
	private static String inputStreamToString(InputStream inputStream) {
		String resultString = "";
		try {
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(inputStream));
			// Lines are joined without their separators, so a body split over several lines
			// arrives as one line.
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
			reader.close();
			resultString = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	private static String clearBom(String string) {
		// Only a single leading U+FEFF is removed, and an empty string passes through unchanged.
		return string.startsWith("\uFEFF") ? string.substring(1) : string;
	}

}
