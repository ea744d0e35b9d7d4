/*
 * Builds Apache HttpClient requests and wraps each in RequestImpl.
 */
package eu.ralravik.RalraVik_cz.net.client;

import eu.ralravik.javalib.net.client.Request;
import eu.ralravik.javalib.net.client.RequestFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Apache HttpClient requests: a plain GET, or a POST with the parameters form-encoded in UTF-8.
 */
public class RequestFactoryImpl implements RequestFactory {
	@Override
	public Request makeGetRequest(String url) {
		return new RequestImpl(new HttpGet(url));
	}

	/**
	 * Each map entry becomes one form pair; HashMap iteration order sets the order of the pairs in
	 * the body, so it is unspecified. An empty map gives an empty body, and a null map throws
	 * NullPointerException in the loop.
	 */
	@Override
	public Request makePostRequest(String url, HashMap<String, String> params) {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		// Keys and values are form-urlencoded with UTF-8 as the byte encoding.
		post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
		return new RequestImpl(post);
	}
}
