/*
 * Fetches a push subscription URL once through an Updater, built from a normal-priority request
 * that skips the signature check. It logs the decoded URL first, marked "failed" or "ok" by
 * whether the network is down at that moment, but starts the load either way. The updater stops
 * itself after the first finished load or network error, and only the error is reported back to
 * the listener.
 */
package eu.ralravik.RalraVik_cz.push;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;
import eu.ralravik.javalib.push.Subscriber;

import java.net.URLDecoder;

class UpdaterUrlLoader implements Subscriber.UrlLoader {
	@Override
	public void load(String url, final Subscriber.Listener listener) {
        if (DownloadService.isNetworkDown()){
            Kocka.log("Push subscribe url failed: "+ URLDecoder.decode(url));
        } else {
            Kocka.log("Push subscribe url ok: "+ URLDecoder.decode(url));
        }
		Request.Builder builder = new Request.Builder(url);
		builder.setSkipSignCheck(true);
		builder.setPriorityLevel("PRIORITY_LEVEL_NORMAL");
		final Updater updater = UpdaterFactory.makeRequestLoader(builder.build());
        // Refresh and restart events are ignored, and a finished load does not notify the
        // listener.
        updater.addCallbacks(new Callbacks<Response>() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadFinished(Response data) {
                updater.stop();
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onNetworkError() {
                listener.onFailed();
                updater.stop();
            }
        });
        updater.start();
	}
}
