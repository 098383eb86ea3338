/*
 * Sends a form POST through a new Apache HttpClient on each call, and gives raw access to the
 * reply body. The execute call blocks until the reply headers arrive, which is why HttpTask calls
 * post from a background thread.
 */
package com.galneza.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpEntityUtil {

	/**
	 * Posts the parameters as a form. The JVM's http.proxyHost / http.proxyPort setting, when
	 * present, is the route the request takes.
	 */
	public static HttpResponse post(String url, Map<String, ?> params) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && !"".equals(proxyHost)) {
			// A proxy host with no port set falls back to port 80. A port that is not a number
			// throws NumberFormatException out of post.
			int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(proxyHost, proxyPort));
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			Object value = entry.getValue();
			// A null value is sent as an empty string, so its key is still posted; any other value
			// is sent through toString.
			pairs.add(new BasicNameValuePair(entry.getKey(), value == null ? "" : value.toString()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return client.execute(post);
	}

	public static InputStream getContent(HttpResponse response) {
		try {
			return response.getEntity().getContent();
		} catch (IOException e) {
			e.printStackTrace();
			// On a read failure the caller gets an empty stream instead of an exception, so it
			// simply sees no body.
			return new ByteArrayInputStream(new byte[0]);
		}
	}
}
