/*
 * Wraps an Apache HttpClient request so callers can set headers and timeouts, run it and abort it.
 * execute copies the stored timeouts into the request's parameters just before sending, then
 * returns a ResponseImpl, or null after logging the failure. Timeouts must therefore be set before
 * execute to take effect.
 */
package eu.ralravik.RalraVik_cz.net.client;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.javalib.net.client.Request;
import eu.ralravik.javalib.net.client.Response;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class RequestImpl implements Request {
	private final HttpRequestBase request;
	/**
	 * Both timeouts stay 0 until their setters run, and HttpClient treats 0 as no timeout.
	 */
	private int connectionTimeout;
	private int soTimeout;
	
	
	public RequestImpl(final HttpRequestBase request){
		this.request = request;
	}

	public void abort() {
		request.abort();
	}
	public void addHeader(String name, String value) {
		request.addHeader(name, value);
		
	}

	/**
	 * Each call builds a new DefaultHttpClient. A protocol or I/O error is logged with the URI and
	 * the method returns null rather than throwing.
	 */
	public Response execute() {
		HttpConnectionParams.setConnectionTimeout(request.getParams(), connectionTimeout);
		HttpConnectionParams.setSoTimeout(request.getParams(), soTimeout);
		
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(request);
			return new ResponseImpl(httpResponse);
		}catch (ClientProtocolException e) {
			Kocka.log("HTTP protocol error on URL: " + request.getURI().toString(), e);
		} catch (IOException e) {
			// An abort from another thread shows up here as an IOException, so isAborted picks
			// which message to log.
			if (isAborted()) {
				Kocka.log("Request aborted URL: " + request.getURI().toString(), e);
			} else {
				Kocka.log("Communication error on URL: " + request.getURI().toString(), e);
			}
		}
		return null;
	}

	public boolean isAborted() {
		return request.isAborted();
	}

	public void setConnectionTimeout(int timeout) {
		connectionTimeout = timeout;
		
	}

	public void setHeader(String name, String value) {
		request.setHeader(name, value);
		
	}

	public void setSocketTimeout(int timeout) {
		soTimeout = timeout;
	
	}

}
