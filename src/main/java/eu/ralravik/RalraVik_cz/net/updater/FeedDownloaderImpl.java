/*
 * Sends download requests to DownloadService as intents and turns the local broadcasts that come
 * back into Response objects for an AbstractUpdater. Each instance listens only on its own action
 * string, which prepareIntentFromRequest puts into every outgoing intent as RECEIVER_FILTER. start
 * must run before any reply can be received, and stop unregisters the receiver. The extra keys
 * written by prepareIntentFromRequest are the ones getResponseFromIntent reads back, so the two
 * must be changed together.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.FeedDownloader;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

class FeedDownloaderImpl implements FeedDownloader {
    /**
     * Action string made of this object's identity hash and a random non-negative number below
     * 2^256. It keeps two downloaders in one process from receiving each other's results.
     */
    private final String receiverIdents;
    private final AbstractUpdater updater;

    FeedDownloaderImpl(AbstractUpdater updater) {
        this.updater = updater;
        receiverIdents = hashCode() + "_" + new BigInteger(256, new Random());
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Response response = getResponseFromIntent(intent);
            // getResponseFromIntent defaults a missing RESULT_CODE to -1, so a broadcast without
            // that extra is handled as a success.
            if (response.resultCode == -1) { // -1 means success
                updater.notifyNetworkOk(response.request);
                updater.onFeedReady(response);
            } else {
                String priorityLevel = intent.getStringExtra("PRIORITY_LEVEL");
                // Only requests with this priority level report a network error, but every failure
                // still reaches onFeedFail.
                if ("PRIORITY_LEVEL_REPEAT_ON_FAIL".equals(priorityLevel)) {
                    updater.notifyNetworkError(response.request);
                }
                updater.onFeedFail(response);
                Kocka.log("FAIL", Kocka.Context.PREVIOUS);
            }
        }
    };

    private Bundle getCustomDataBundle(Map<String, Serializable> customDataMap) {
        Bundle extras = new Bundle();
        // A null map gives an empty bundle, so outgoing intents always carry the custom-data
        // extra.
        if (customDataMap != null) {
            Iterator<Map.Entry<String, Serializable>> it = customDataMap.entrySet().iterator();
            Map.Entry<String, Serializable> entry;
            while (it.hasNext()) {
                entry = it.next();
                extras.putSerializable(entry.getKey(), entry.getValue());
            }
        }
        return extras;
    }

    private Map<String, Serializable> getCustomDataMap(Intent intent) {
        Map<String, Serializable> customDataMap = new HashMap<String, Serializable>();

        // The bundle must be present; if the extra is missing, the keySet call throws
        // NullPointerException.
        Bundle bundle = intent.getBundleExtra("INTENT_CUSTOM_DATA_BUNDLE_KEY");
        Iterator<String> it = bundle.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            customDataMap.put(key, bundle.getSerializable(key));
        }

        return customDataMap;
    }

    private Response getResponseFromIntent(Intent intent) {
        Request.Builder rqb = new Request.Builder(intent.getStringExtra("URL"));
        rqb.setIdent(intent.getStringExtra("REQUEST_IDENT"));
        rqb.setHeaders(intent.getStringArrayListExtra("HEADERS"));
        rqb.setPriorityLevel(intent.getStringExtra("PRIORITY_LEVEL"));
        rqb.setCustomData(getCustomDataMap(intent));
        rqb.setAlterUrl(intent.getStringExtra("ALTER_URL"));
        rqb.setSkipSignCheck(intent.getBooleanExtra("SKIP_SIGN_CHECK", false));

        Response response = new Response();
        response.signHeader = intent.getStringExtra("SIGN_HEADER");
        response.request = rqb.build();
        response.alterUrlUsed = intent.getBooleanExtra("USE_ALTER_URL", false);

        response.resultCode = intent.getIntExtra("RESULT_CODE", -1);
        if (response.resultCode == -1) {
            // Feed lines are fetched only for successful results, so failed responses carry no
            // feed.
            List<String> result = DownloadService.getResultFromMemory(intent);
            response.setFeed(result);
        }

        return response;
    }

    @Override
    public void makeRequest(Request request) {
        Intent feedIntent = prepareIntentFromRequest(request);
        App.getContext().startService(feedIntent);
    }

    @Override
    public void prepareFailedRequest(Request request) {
        Intent feedIntent = prepareIntentFromRequest(request);
        // Identical to makeRequest except for this extra flag.
        feedIntent.putExtra("ADD_TO_STASHED_INTENTS", true);
        App.getContext().startService(feedIntent);
    }

    /**
     * Builds the download service intent for the given request.
     */
    protected Intent prepareIntentFromRequest(Request request) {
        Intent feedIntent = new Intent(App.getContext(), DownloadService.class);
        feedIntent.putExtra("RECEIVER_FILTER", receiverIdents);
        // Ident, headers and a non-empty alternative URL are added only when set. On the way back,
        // getStringExtra returns null for each one left out.
        if (request.ident() != null) {
            feedIntent.putExtra("REQUEST_IDENT", request.ident());
        }
        if (request.headers() != null) {
            feedIntent.putExtra("HEADERS", request.headers());
        }
        feedIntent.putExtra("URL", request.url());
        if(request.alterUrl() != null && !request.alterUrl().equals("")){
            feedIntent.putExtra("ALTER_URL", request.alterUrl());
        }
        feedIntent.putExtra("PRIORITY_LEVEL", request.priorityLevel());
        feedIntent.putExtra("INTENT_CUSTOM_DATA_BUNDLE_KEY", getCustomDataBundle(request.customData()));
        feedIntent.putExtra("SKIP_SIGN_CHECK", request.skipSignCheck());
        return feedIntent;
    }

    @Override
    public void start() {
        // Registers the receiver for this instance's action string only, so broadcasts sent to
        // other actions never reach it.
        IntentFilter fltr = new IntentFilter(receiverIdents);
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(receiver, fltr);
    }

    @Override
    public void stop() {
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(receiver);
    }
}
