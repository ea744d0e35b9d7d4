/*
 * Reads an Apache HttpResponse. getText opens the entity stream, wraps it in GZIP when
 * Content-Encoding is gzip, and returns the body as a list of character chunks. Other methods read
 * the X-Signature header, parse the Date header and give the status code. A null response yields
 * empty text, a null signature, time 0 and status -1.
 */
package eu.ralravik.RalraVik_cz.net.client;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.javalib.net.client.Response;
import eu.ralravik.javalib.utils.NumberUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ResponseImpl implements Response{
	private final HttpResponse response;
	
	public ResponseImpl(final HttpResponse response) {
		this.response = response;
	}
	
	/**
	 * Only a capacity hint for the chunk list. With no content-length header it is 1024; otherwise
	 * parseIntSafe gets 1024 as its second argument.
	 */
	private int getResultBufferSize() {
		Header header = response.getFirstHeader("content-length");
		if (header != null) {
			return NumberUtils.parseIntSafe(header.getValue(), 1024);
		}else{
			return 1024;
		}
	}
	
	/**
	 * Returns chunks of at most 1024 chars, not lines; joining them rebuilds the body in the
	 * platform default charset. Any error is logged and null is returned, and the finally block
	 * closes the streams either way.
	 */
	protected static List<String> getText(final InputStream in, int bufferSize) {
		InputStreamReader inStreamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(inStreamReader);

        try {

        	int read = 0;
        	char[] buff = new char[1024];
        	int buffSize = buff.length;
    		// The list grows as needed, so this size only avoids early resizing.
    		List<String> result = new ArrayList<String>((int)Math.ceil(bufferSize/buffSize));

    		while((read = reader.read(buff, 0, buffSize)) >=0) {
				// A short read copies only the filled part, so chars left over from the previous
				// read don't end up in the last chunk. For example, a 2500-char body read in full
				// blocks gives chunks of 1024, 1024 and 452.
				if (read != buffSize) {
					result.add(String.valueOf(Arrays.copyOf(buff, read)));
				} else {
					result.add(String.valueOf(buff));
				}
        	}

    		return result;
	    
	    } catch (IOException e) {
            Kocka.log("Reading input stream error", e);
        }
        catch (Exception e) {
        	Kocka.log("Unknown error", e);
        }
        catch (Throwable t) {
        	Kocka.log("Unknown error", t);
		}
        finally {
            try {
				in.close();
				inStreamReader.close();
            	reader.close();
            	System.gc();
			} catch (IOException e) {
				Kocka.log("Couldn't close input stream", e);
			}
        }

        return null;
	}

	@Override
	public int getSize() {
		return 0;
	}
	
	@Override
	public List<String> getText(){
		if (response == null) {
			return Collections.emptyList();
		}
		HttpEntity entity = response.getEntity();
		if (entity == null){
			return Collections.emptyList();
		}
		
		InputStream content;
		try {
			content = entity.getContent();
		} catch (IOException e1) {
			Kocka.logInfo("Can't get content from HttpResponse", e1);
			return null;
		}
		
		Header contentEncoding = response.getFirstHeader("Content-Encoding");
		// The GZIPInputStream constructor reads the gzip header at once, so a malformed header
		// fails here, not during reading.
		if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
			try {
				content = new GZIPInputStream(content);
			} catch (IOException e) {
				Kocka.logInfo("Can't get content from HttpResponse", e);
				return null;
			}

		}
		
		return getText(content, getResultBufferSize());
	}

	public String headerSign() {
		String headerSign = null;
		if (response != null) {
			Header header = response.getFirstHeader("X-Signature");
			if (header != null) {
				headerSign = header.getValue();
			}
		}
		
		return headerSign;
	}

	/**
	 * Returns epoch millis from the Date header, or 0 if it is absent or unparsable.
	 */
	public long headerTimeInMillis() {
		long headerTimeInMillis = 0;
		
		if (response != null) {
			Header header = response.getFirstHeader("Date");
			if (header != null) {
				String date = header.getValue();
				if (date != null) {
					// Locale.US makes the English day and month names parse whatever the device
					// locale is.
					SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
					try {
						headerTimeInMillis = sdf.parse(date).getTime();
						Kocka.log("Parse time from date header: " + headerTimeInMillis + " (" + date + ")");
					} catch (ParseException e) {
						Kocka.log("Can't parse time from date header!", Kocka.Type.ERROR);
					}
				}
 			}
		}
		
		return headerTimeInMillis;
	}

	public int statusCode() {
		// -1 stands for no response at all.
		return response == null ? -1 : response.getStatusLine().getStatusCode();
	}

}
