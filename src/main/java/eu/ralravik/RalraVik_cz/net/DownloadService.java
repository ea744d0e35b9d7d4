/*
 * Runs HTTP downloads requested through service intents and hands the results to callers as local
 * broadcasts. onHandleIntent acts on control flags (retry, stash, graceful restart, app closing,
 * recovery) and otherwise registers the caller under its URL in requestsClients, starting a
 * request only when that registry accepts it. handleRequestIntent does the blocking request, on an
 * AsyncTask pool thread or inline below API 11, and checks the status and feed signature. It then
 * yields either one broadcast per waiting caller or a creator for a delayed retry.
 * handleResponseIntent schedules the retry on the main looper, or parks each result list in the
 * static downloads map and broadcasts an id that getResultFromMemory redeems. All bookkeeping
 * lives in static fields shared by every instance and thread.
 */
package eu.ralravik.RalraVik_cz.net;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.net.client.RequestFactoryImpl;
import eu.ralravik.RalraVik_cz.utils.MergingList;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.view.DebugView;
import eu.ralravik.javalib.net.UrlOverride;
import eu.ralravik.javalib.net.client.Request;
import eu.ralravik.javalib.net.client.RequestFactory;
import eu.ralravik.javalib.net.client.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.RejectedExecutionException;

public class DownloadService extends IntentService {

    /**
     * Extra flag: when true, a 2xx response counts as success without checking the feed signature.
     */
    public static final String SKIP_SIGN_CHECK = "SKIP_SIGN_CHECK";

    /**
     * Set on retry intents so onHandleIntent runs them directly instead of registering them again
     * in requestsClients, where their callers are still waiting.
     */
    private static final String IS_REPEATED_REQUEST = "FLAG_IS_REPEATED_REQUEST";

    private static final String DOWNLOAD_SERVICE_CLEANED_RECEIVER_FILTER = "DOWNLOAD_SERVICE_CLEANED_RECEIVER_FILTER";

    public static final String ADD_TO_STASHED_INTENTS = "ADD_TO_STASHED_INTENTS";

    public static final String TRY_TO_RECOVER_FROM_NETWORK_ERROR = "FLAG_TRY_TO_RECOVER_FROM_NETWORK_ERROR";

    /**
     * Retries allowed per URL before giving up or switching to the alternate URL; see
     * getNewIntentCreator for the full count.
     */
    private static final int MAX_REPEAT_COUNT = 2;
    /**
     * Milliseconds between a failed attempt and its retry.
     */
    private static final int REPEATED_REQUEST_DELAY = 1000;

    private static final String REQUEST_REPEAT_COUNT = "REQUEST_REPEAT_COUNT";

    public static final String APP_CLOSING = "FLAG_APP_CLOSING";

    public static final String GRACEFULL_RESTART = "FLAG_GRACEFULL_RESTART";

    public static final String PRIORITY_LEVEL = "PRIORITY_LEVEL";

    public static final String PRIORITY_LEVEL_NORMAL = "PRIORITY_LEVEL_NORMAL";

    /**
     * Callers with this priority are put in stashedIntents when they fail, so a later
     * TRY_TO_RECOVER_FROM_NETWORK_ERROR intent can run them again.
     */
    public static final String PRIORITY_LEVEL_REPEAT_ON_FAIL = "PRIORITY_LEVEL_REPEAT_ON_FAIL";

    private static final int REQUEST_TIMEOUT_CONNECTION = Config.getInt(Keys.REQUEST_TIMEOUT_CONNECTION);

    private static final int REQUEST_TIMEOUT_SOCKET = Config.getInt(Keys.REQUEST_TIMEOUT_SOCKET);

    public static final String USE_POST = "USE_POST";

    public static final String POST_DATA = "POST_DATA";

    public static final String URL = "URL";

    public static final String HEADERS = "HEADERS";

    private static final String RESULT = "RESULT";

    public static final String SIGN_HEADER = "SIGN_HEADER";

    public static final String RESULT_ID = "RESULT_ID";

    public static final String RESULT_CODE = "RESULT_CODE";

    public static final String REQUEST_IDENT = "REQUEST_IDENT";

    public static final String REQUEST_TAB_LAUNCER = "tablauncher";

    public static final String RECEIVER_FILTER = "RECEIVER_FILTER";

    public static final String ALTER_URL = "ALTER_URL";

    public static final String USE_ALTER_URL = "USE_ALTER_URL";
    
    public static final String INTENT_CUSTOM_DATA_BUNDLE_KEY = "INTENT_CUSTOM_DATA_BUNDLE_KEY";

    /**
     * Source of the ids under which results are parked in downloads.
     */
    private static int downloadCounter = 0;

    /**
     * Set when a graceful restart arrives while downloads are running; handleResponseIntent stops
     * the service once the count drops to zero.
     */
    private static boolean restartGracefully = false;

    /**
     * Attempts started but not yet delivered or rescheduled. runRequest raises it,
     * handleResponseIntent lowers it, and abortActiveRequests resets it to 0.
     */
    private static int downloadsInProgress = 0;

    private static final UrlOverride urlOverride = UrlOverrideFactory.getInstance();

    /**
     * Result lists keyed by "DC_n" ids, so broadcasts carry only the id; each entry is removed
     * when read.
     */
    protected static HashMap<String, ArrayList<String>> downloads = new HashMap<String, ArrayList<String>>();

    /**
     * Retry handlers keyed by URL, kept so abortDelayedRequests can cancel pending retries.
     */
    protected static HashMap<String, Handler> delayedRequests = new HashMap<String, Handler>();

    protected static CopyOnWriteArrayList<Intent> stashedIntents = new CopyOnWriteArrayList<Intent>();

    protected static CopyOnWriteArrayList<Request> activeRequests = new CopyOnWriteArrayList<Request>();

    /**
     * Caller intents grouped by URL; only one request per URL runs, and every caller grouped under
     * it gets the result.
     */
    protected static MergingList<String, Intent> requestsClients = new MergingList<String, Intent>();

    private static Set<AsyncTask> downloadAsyncTasks = new CopyOnWriteArraySet<AsyncTask>();

    public static final IntentFilter serviceCleanedReceiverFilter = new IntentFilter(DOWNLOAD_SERVICE_CLEANED_RECEIVER_FILTER);

    private static RequestFactory requestFactory = new RequestFactoryImpl();

    /**
     * Outcome of one attempt: either broadcasts to send (runDelayedIntent false) or a creator for
     * the retry intent (runDelayedIntent true).
     */
    static class RequestResponseResult {
        final List<Intent> resultIntentList;
        final DelayedIntentCreator delayedIntentCreator;
        final boolean runDelayedIntent;

        RequestResponseResult(List<Intent> resultIntentList, DelayedIntentCreator delayedIntentCreator, boolean runDelayedIntent) {
            this.resultIntentList = resultIntentList;
            this.delayedIntentCreator = delayedIntentCreator;
            this.runDelayedIntent = runDelayedIntent;
        }

        static interface DelayedIntentCreator {
            Intent create();
        }
    }

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Replaces the factory for all later requests, since it is static and read each time a request
     * is built.
     */
    public static void setRequestFactory(RequestFactory requestFactory) {
        DownloadService.requestFactory = requestFactory;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onHandleIntent(Intent intent) {
        // Branch order matters: a retry carries the same URL as its pending callers, so it must be
        // caught before the requestsClients.add fallback.
        if (intent != null) {
            String url = intent.getStringExtra(URL);

            if (intent.hasExtra(IS_REPEATED_REQUEST)) {
                runRequest(intent);
            } else if (intent.hasExtra(ADD_TO_STASHED_INTENTS)) {
                // The flag is removed before stashing, so running the stash later takes the normal
                // path. Passing 0 (Activity.RESULT_CANCELED) stashes the intent only if its
                // priority is PRIORITY_LEVEL_REPEAT_ON_FAIL.
                intent.removeExtra(ADD_TO_STASHED_INTENTS);
                onIntentHandled(intent, 0);
            } else if (intent.hasExtra(GRACEFULL_RESTART)) {
                if (downloadsInProgress == 0) {
                    restartGracefully = false;
                    stopSelf();
                } else {
                    restartGracefully = true;
                }
            } else if (intent.hasExtra(APP_CLOSING)) {
                // Aborting first broadcasts RESULT_CANCELED to every waiting caller, which may
                // stash REPEAT_ON_FAIL intents; clearing the stash afterwards discards those too.
                abortActiveRequests();
                abortDelayedRequests();
                stashedIntents.clear();
                broadcastDownloadServiceCleaned(intent);
            } else if (intent.hasExtra(TRY_TO_RECOVER_FROM_NETWORK_ERROR)) {
                runStashedIntents();
            } else if (requestsClients.add(url, intent)) {
                // to avoid running multiple requests for single url
                runRequest(intent);
            }
        }
    }

    /**
     * The stash is cleared before replaying, so intents that fail again pass onIntentHandled's
     * contains check and are stashed anew.
     */
    protected void runStashedIntents() {
        CopyOnWriteArrayList<Intent> copy = (CopyOnWriteArrayList<Intent>) stashedIntents.clone();
        stashedIntents.clear();
        for (Intent stashedIntent : copy) {
            onHandleIntent(stashedIntent);
        }
    }

    /**
     * Broadcasts the fixed action that serviceCleanedReceiverFilter matches, so receivers
     * registered with it learn that cleanup is done.
     */
    private void broadcastDownloadServiceCleaned(Intent intent) {
        Intent broadcastIntent = new Intent(DOWNLOAD_SERVICE_CLEANED_RECEIVER_FILTER);
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(broadcastIntent);
    }

    private void runRequest(Intent intent) {
        // The count rises before the work starts; every path out (delivery, retry scheduling or
        // abort) lowers or resets it.
        downloadsInProgress++;
        DebugView.getInstance().setActiveRequestCount(downloadsInProgress);

        if (Build.VERSION.SDK_INT < 11) {
            // Below API 11 the request runs synchronously on the IntentService worker thread, so
            // intents queue behind it.
            handleResponseIntent(handleRequestIntent(intent));
        } else {
            Kocka.log(" requests count: " + requestsClients.itemsSize());
            try {
                MakeRequest mr = new MakeRequest(intent);
                // Tracked so abortActiveRequests can cancel the task.
                downloadAsyncTasks.add(mr);
                mr.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (RejectedExecutionException e) {
                // we hit max thread allocation so abort current requests
                Kocka.log("Max amount of active requests reached. Aborting all of them.", Kocka.Type.ERROR);
                // Any failure to start the task aborts every request, and all waiting callers
                // receive RESULT_CANCELED.
                abortActiveRequests();
            } catch (Exception e) {
                Kocka.log("Unknown error. Aborting all active requests.", Kocka.Type.ERROR);
                abortActiveRequests();
            }
        }
    }

    /**
     * A graceful stop goes through onHandleIntent, which waits for running downloads; otherwise
     * the service is stopped at once.
     */
    public static void stop(boolean gracefullRestart) {
        if (gracefullRestart) {
            Intent intent = new Intent(App.getContext(), DownloadService.class);
            intent.putExtra(GRACEFULL_RESTART, true);
            App.getContext().startService(intent);
        } else {
            App.getContext().stopService(new Intent(App.getContext(), DownloadService.class));
        }
    }

    public static void clean() {
        Intent intent = new Intent(App.getContext(), DownloadService.class);
        intent.putExtra(APP_CLOSING, true);
        intent.putExtra(RECEIVER_FILTER, serviceCleanedReceiverFilter);

        App.getInstance().startService(intent);
    }

    public static boolean isNetworkDown() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo == null || !activeNetworkInfo.isConnected();
    }

    /**
     * Success removes the caller from the stash; failure adds it only for REPEAT_ON_FAIL priority
     * and only once. Other result codes change nothing.
     */
    protected static void onIntentHandled(Intent intent, int resultCode) {

        if (resultCode == Activity.RESULT_OK && stashedIntents.contains(intent)) {
            stashedIntents.remove(intent);
        } else if (resultCode == Activity.RESULT_CANCELED && !stashedIntents.contains(intent) && PRIORITY_LEVEL_REPEAT_ON_FAIL.equals(intent.getStringExtra(PRIORITY_LEVEL))) {
            stashedIntents.add(intent);
        }

    }

    protected static String getDownloadCounter() {
        // Wraps instead of overflowing: starting from 0, the first id is "DC_1", and after
        // Integer.MAX_VALUE the next is "DC_0".
        if (downloadCounter == Integer.MAX_VALUE) {
            downloadCounter = 0;
        } else {
            downloadCounter++;
        }

        return "DC_" + downloadCounter;

    }

    protected static void registerRequest(Request request) {
        activeRequests.add(request);
    }

    protected static void unregisterRequest(Request request) {
        activeRequests.remove(request);
    }

    protected static void abortActiveRequests() {
        // A cancelled AsyncTask does not run onPostExecute, so the loop over requestsClients below
        // is what tells its callers.
        for (AsyncTask task : downloadAsyncTasks) {
            task.cancel(true);
        }

        downloadAsyncTasks.clear();

        for (Request request : activeRequests) {
            request.abort();
        }

        activeRequests.clear();
        // return RESULT_CANCELED for all aborted requests
        for (String url : requestsClients.getKeySet()) {
            // Passing a null intent leaves ALTER_URL and USE_ALTER_URL off these broadcasts. Each
            // call also lowers downloadsInProgress, which is then reset to 0.
            handleResponseIntent(getRequestResponseResult(url, Activity.RESULT_CANCELED, Collections.<String>emptyList(), null, null));
        }
        requestsClients.removeAll();

        downloadsInProgress = 0;
        DebugView.getInstance().setActiveRequestCount(downloadsInProgress);
    }

    private void abortDelayedRequests() {
        for (Handler handler : delayedRequests.values()) {
            handler.removeCallbacksAndMessages(null);
        }
        delayedRequests.clear();
    }

    /**
     * Builds the next attempt as a copy of the failed intent. With MAX_REPEAT_COUNT 2, counts 0,
     * 1, 2 run on URL; the next creation sees 3 and, if not already on the alternate, sets
     * USE_ALTER_URL and resets to 0. The copy keeps IS_REPEATED_REQUEST from earlier retries.
     */
    private static RequestResponseResult.DelayedIntentCreator getNewIntentCreator(
            final Intent intent) {
        return new RequestResponseResult.DelayedIntentCreator() {
            @Override
            public Intent create() {
                int repeatCount = intent.getIntExtra(REQUEST_REPEAT_COUNT, 0) + 1;

                Intent delayedIntent = new Intent(intent);
                if (repeatCount > MAX_REPEAT_COUNT &&
                        !delayedIntent.getBooleanExtra(USE_ALTER_URL, false)) {
                    delayedIntent.putExtra(USE_ALTER_URL, true);
                    repeatCount = 0;
                } else {
                    delayedIntent.putExtra(IS_REPEATED_REQUEST, true);
                }
                delayedIntent.putExtra(REQUEST_REPEAT_COUNT, repeatCount);
                return delayedIntent;
            }
        };
    }

    protected static RequestResponseResult handleRequestIntent(Intent intent) {
        String url = intent.getStringExtra(URL);

        // The alternate URL and the override apply only to the address fetched; replies stay keyed
        // by the original url, under which the callers were registered.
        String urlToDownload = intent.getBooleanExtra(USE_ALTER_URL, false)
                ? intent.getStringExtra(ALTER_URL) : url;
        urlToDownload = urlOverride.override(urlToDownload);

        ArrayList<String> headers = intent.getStringArrayListExtra(HEADERS);
        int repeatCount = intent.getIntExtra(REQUEST_REPEAT_COUNT, 0);
        boolean skipSignCheck = intent.getBooleanExtra(SKIP_SIGN_CHECK, false);
        String fsign = App.getContext().getString(R.string.config_feedSign);

        if (repeatCount == 0) {
            Kocka.log("Called with URL: " + urlToDownload + fsign, Kocka.Type.CRASHLYTICS);
        } else {
            Kocka.log("Called with URL: " + urlToDownload + fsign
                    + ", restarted: " + repeatCount + "x", Kocka.Type.CRASHLYTICS);
        }

        String signHeader = null;
        boolean abortedOrError = false;

        List<String> result = Collections.emptyList();

        Request request;
        Response response = null;
        if (intent.getBooleanExtra(USE_POST, false)) {
            request = requestFactory.makePostRequest(urlToDownload, (HashMap<String, String>) intent.getSerializableExtra(POST_DATA));
        } else {
            request = requestFactory.makeGetRequest(urlToDownload);
        }
        request.setConnectionTimeout(REQUEST_TIMEOUT_CONNECTION);
        request.setSocketTimeout(REQUEST_TIMEOUT_SOCKET);
        request.addHeader("Accept-Encoding", "gzip");
        request.setHeader("X-Fsign", fsign);
        // register active request to be able to abort it
        registerRequest(request);

        if (headers != null && !headers.isEmpty()) {
            for (String header : headers) {
                // Only entries of the exact form "name:value" are used; a value that itself
                // contains ':' gives more than two parts and is dropped, and no whitespace is
                // trimmed.
                String[] headerSplit = header.split(":");
                if (headerSplit.length == 2) {
                    request.setHeader(headerSplit[0], headerSplit[1]);
                }
            }
        }

        response = request.execute();
        // Only a null response from an aborted request counts as aborted; such a request is
        // delivered at once rather than retried.
        abortedOrError = (response == null && request.isAborted()) ? true: false;
        unregisterRequest(request);

        int resultCode = Activity.RESULT_CANCELED;

        if (response != null) {
            result = response.getText();
            if (result != null) {
                signHeader = response.headerSign();
                handleDateFromResponse(response);

                // Success needs a 2xx status and, unless SKIP_SIGN_CHECK is set, a signature
                // trailer; otherwise the code stays RESULT_CANCELED.
                if (isValidStatus(response.statusCode())
                        && ( skipSignCheck || isValidSignInResponseContent(signHeader, result))) {
                    Kocka.log("OK Url: " + urlToDownload + " status: " + response.statusCode() + " Feed length: " + response.getSize(), Kocka.Type.CRASHLYTICS);
                    resultCode = Activity.RESULT_OK;
                } else {
                    Kocka.log("ERR invalid fsSign on url: " + urlToDownload, Kocka.Type.ERROR);
                }
            } else {
                Kocka.log("ERR result is null on Url: " + urlToDownload, Kocka.Type.ERROR);
            }
        } else {
            Kocka.log("ERR Url: " + urlToDownload, Kocka.Type.ERROR);
        }

        RequestResponseResult result1;

        // Deliver when aborted or successful, or when the retries are used up: count at least
        // MAX_REPEAT_COUNT and either no ALTER_URL or already on it. Example: failing at count 2
        // without ALTER_URL delivers RESULT_CANCELED; with an unused ALTER_URL it schedules the
        // switch.
        if (abortedOrError ||
                resultCode != Activity.RESULT_CANCELED ||
                (repeatCount >= MAX_REPEAT_COUNT &&
                        (!intent.hasExtra(ALTER_URL) ||
                                intent.getBooleanExtra(USE_ALTER_URL, false)))) {
            result1 = getRequestResponseResult(url, resultCode, result, signHeader, intent);
        } else {
            result1 = new RequestResponseResult(null, getNewIntentCreator(intent), true);
        }

        return result1;
    }

    /**
     * Pops every caller waiting on url and builds one broadcast each, using the caller's
     * RECEIVER_FILTER as action and echoing its priority, REQUEST_IDENT and custom bundle. A null
     * result becomes an empty list.
     */
    private static RequestResponseResult getRequestResponseResult(String url, int resultCode, List<String> result, String signHeader, Intent intent) {
        if (result == null) result = Collections.emptyList();
        List<Intent> intentList = new ArrayList<Intent>();

        List<Intent> clients = new ArrayList<Intent>();
        requestsClients.popAll(url, clients);

        for (Intent client : clients) {
            Intent broadcastIntent = new Intent(client.getStringExtra(RECEIVER_FILTER));
            broadcastIntent.putExtra(URL, url);
            if (intent != null) {
                broadcastIntent.putExtra(ALTER_URL, intent.getStringExtra(ALTER_URL));
                broadcastIntent.putExtra(USE_ALTER_URL, intent.getBooleanExtra(USE_ALTER_URL, false));
            }
            broadcastIntent.putStringArrayListExtra(RESULT, new ArrayList<String>(result));
            broadcastIntent.putExtra(SIGN_HEADER, signHeader);
            broadcastIntent.putExtra(PRIORITY_LEVEL, client.getStringExtra(PRIORITY_LEVEL));
            broadcastIntent.putExtra(INTENT_CUSTOM_DATA_BUNDLE_KEY, client.getBundleExtra(INTENT_CUSTOM_DATA_BUNDLE_KEY));
            broadcastIntent.putExtra(RESULT_CODE, resultCode);
            broadcastIntent.putExtra(REQUEST_IDENT, client.getStringExtra(REQUEST_IDENT));
            intentList.add(broadcastIntent);

            // Updates the stash per caller, so a failed REPEAT_ON_FAIL caller can be replayed
            // later.
            onIntentHandled(client, resultCode);
        }

        return new RequestResponseResult(intentList, null, false);
    }

    protected static void handleResponseIntent(RequestResponseResult result) {
        if (result.runDelayedIntent) {
            // The retry is counted again when it passes through runRequest, so this attempt is
            // finished now.
            downloadsInProgress--;
            Handler handler = new Handler(Looper.getMainLooper());
            final Intent intent = result.delayedIntentCreator.create();
            Kocka.log("Schedule timer for redownload feed: " + intent.getStringExtra(URL), Kocka.Type.INFO);
            // A later retry for the same URL replaces this entry.
            delayedRequests.put(intent.getStringExtra(URL), handler);
            handler.postDelayed(new Runnable() {
                public void run() {
                    App.getInstance().startService(intent);
                }
            }, REPEATED_REQUEST_DELAY);
        } else {
            for (Intent intent : result.resultIntentList) {
                // Runs before sending so the broadcast carries RESULT_ID instead of the full list.
                storeDownloadToMemory(intent);
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
            }
            downloadsInProgress--;
            // Sends another GRACEFULL_RESTART intent, which now finds no downloads in progress and
            // stops the service.
            if (restartGracefully && downloadsInProgress == 0) {
                DownloadService.stop(true);
            }
        }
        DebugView.getInstance().setActiveRequestCount(downloadsInProgress);
    }

    /**
     * Moves the RESULT list into downloads under a new id. An empty list is still stored; only a
     * missing extra skips it.
     */
    protected static void storeDownloadToMemory(Intent intent) {
        ArrayList<String> result = intent.getStringArrayListExtra(RESULT);
        intent.removeExtra(RESULT);
        if (result != null) {
            String resultId = getDownloadCounter();
            downloads.put(resultId, result);
            intent.putExtra(RESULT_ID, resultId);
        }
    }

    private static void handleDateFromResponse(Response response) {
        long time = response.headerTimeInMillis();
        // A zero timestamp is taken as no server time and ignored.
        if (time != 0) {
            ServerTimeCalendar.setTimeInMillis(time);
        }
    }

    /**
     * Single-use: the stored list is removed on the first read, so a second call with the same
     * intent returns null. Without RESULT_ID it falls back to a RESULT extra.
     */
    public static List<String> getResultFromMemory(Intent intent) {

        String resultId = intent.getStringExtra(RESULT_ID);

        ArrayList<String> result;

        if (resultId != null) {
            result = downloads.get(resultId);
            downloads.remove(resultId);
        } else {
            result = intent.getStringArrayListExtra(RESULT);
        }

        return result;
    }

    private static boolean isValidStatus(int statusCode) {
        return statusCode >= 200 && statusCode <= 299;
    }

    protected static boolean isValidSignInResponseContent(String fsign, List<String> text) {

        // A missing or empty body passes; only a non-empty body must end with the trailer.
        if (text == null || text.isEmpty()) {
            return true;
        }

        int ts = text.size();

        // A1÷1340951379¬
        // regex is broken down to escape unicode characters
        String postFix = "¬~$";
        String fsignFeedPostfix = "^(.*)A1" + '\u00F7' + fsign + postFix;
        String fPostfix = "^(.*)A1" + '\u00F7' + postFix;
        // The last two rows are joined without a separator, so a trailer split across the final
        // line break still matches. With rows a, b, c only b+c is checked; with one row, that row
        // alone.
        String checkedLastRow = ts > 1 ? text.get(ts - 2) + text.get(ts - 1) : text.get(ts - 1);

        // Accepts the trailer with or without the given sign after the A1 marker. The sign is
        // placed into the regex as is.
        if (!(checkedLastRow.trim().matches(fsignFeedPostfix) || checkedLastRow.trim().matches(fPostfix))) {
            return false;
        }

        return true;
    }

    /**
     * Runs handleRequestIntent on a pool thread and hands its result to handleResponseIntent in
     * onPostExecute.
     */
    private class MakeRequest extends AsyncTask<Void, Void, RequestResponseResult> {

        private final Intent intent;

        MakeRequest(Intent intent) {
            this.intent = intent;
        }

        @Override
        protected RequestResponseResult doInBackground(Void... params) {
            return handleRequestIntent(intent);
        }

        @Override
        protected void onPostExecute(RequestResponseResult result) {
            // Untracked before delivery so a later abort does not cancel a finished task.
            downloadAsyncTasks.remove(this);
            handleResponseIntent(result);
        }
    }
}
