/*
 * Sends requests to the LSID server as GET URLs and routes each answer back to its caller. make
 * builds the URL, requestUrl files a Result under a random id in the static requests map and
 * starts DownloadService, and responseHandler takes that Result back out when the service
 * broadcasts, parses the body and fires the callback. Requests whose Type is flagged important are
 * also kept in importantRequests and persisted in dataStorage until a successful answer arrives,
 * so resendImportantRequests can send them again later.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.entryPoint.EntryPointManagerFactory;
import eu.ralravik.RalraVik_cz.entryPoint.Feature;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.RalraVik_cz.utils.JsonHelper;
import eu.ralravik.javalib.entryPoint.Listener;
import eu.ralravik.javalib.entryPoint.LoadController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class Net {

    private static final String REQUEST_ID = "REQUEST_ID";
    private static final String IMPORTANT_REQUESTS_KEY = "IMPORTANT_REQUESTS_KEY";
    /**
     * Gates every callback: Result.runCallback waits on it for the games, teams and time-sync
     * features.
     */
    private static final LoadController loadController = EntryPointManagerFactory.getEntryPointManager().getLoadController();
    private static final DataStorage dataStorage = new DataStorage("LSID_NET_STORAGE");
    /**
     * Shared by all Net instances and rewritten to dataStorage as JSON on every change. Its
     * copy-on-write iterator walks a snapshot, which lets resendImportantRequests remove entries
     * while looping.
     */
    private static final CopyOnWriteArrayList<ImportantRequest> importantRequests = new CopyOnWriteArrayList<>();
    static final String SERVER_URL = Config.get(Keys.LSID_SERVER_URL);
    static final String APP_NAMESPACE = Config.get(Keys.LSID_NAMESPACE);

    /**
     * Pending results keyed by request id. Each Net instance registers its own receiver under the
     * same filter, so several receivers can see one broadcast; only the first remove returns the
     * Result and the others get null.
     */
    private static Map<String, Result> requests = new ConcurrentHashMap<>();

    private User user;
    private Random random = new Random();

    static {
        String importantRequestsString = dataStorage.getString(IMPORTANT_REQUESTS_KEY, "");
        // Parsing into a raw ArrayList makes Gson return each entry as a LinkedTreeMap and every
        // JSON number as a Double, hence the Double.intValue below. The keys url and time must
        // match the ImportantRequest field names that saveImportantRequests writes.
        List<LinkedTreeMap<String, Object>> list = new Gson().fromJson(importantRequestsString, ArrayList.class);
        if(list!=null){
            for(LinkedTreeMap<String, Object> request : list){
                importantRequests.add(new ImportantRequest(
                    (String) request.get("url"),
                    ((Double) request.get("time") ).intValue())
                );
            }
        }
    }

    public Net() {
        // The same filter string goes to DownloadService as RECEIVER_FILTER, which is how its
        // result broadcast reaches responseHandler.
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(responseHandler, new IntentFilter(getRequestIdent()));
    }

    /**
     * The Result is stored before the service starts, so the response can find it. request is null
     * when resending; that Result carries no callback, and runCallback then does nothing.
     */
    private void requestUrl(Request request, String url, boolean important){
        String requestId = ""+random.nextInt();

        Result result = new Result(request);
        requests.put(requestId, result);

        Bundle customData = new Bundle();
        customData.putString(REQUEST_ID, requestId);

        // The entry is stamped with Common.getTs() and saved before the download starts, so it
        // survives if the process dies before the answer arrives.
        if(important){
            result.importantRequest = new ImportantRequest(url);
            importantRequests.add(result.importantRequest);
            saveImportantRequests();
        }

        Intent intent = new Intent(App.getContext(), DownloadService.class);
        intent.putExtra("RECEIVER_FILTER", getRequestIdent());
        intent.putExtra("URL", url);
        intent.putExtra("SKIP_SIGN_CHECK", true);
        intent.putExtra("INTENT_CUSTOM_DATA_BUNDLE_KEY", customData);

        App.getContext().startService(intent);
    }

    private void saveImportantRequests(){
        dataStorage.putString(IMPORTANT_REQUESTS_KEY, new Gson().toJson(importantRequests));
    }

    protected String getRequestIdent() {
        return "REQUEST_LSID_NET";
    }

    public void make(Request request) {
        String url = SERVER_URL + request.type.getUrlPart() + "?namespace=" + APP_NAMESPACE;
        url += "&platform=Android";
        if (request.requestData != null) {
            for (Map.Entry<String, String> entry : request.requestData.entrySet()) {
                try {
                    // If encoding a value throws, only that parameter is dropped and the rest of
                    // the URL is still sent.
                    url += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                } catch(Exception e){}
            }
        }

        requestUrl(request, url, request.type.importatnRequest);
    }

    /**
     * Resends each stored entry whose time is more than 60 behind Common.getTs(): an entry stamped
     * 1000 goes out at 1061 but not at 1060. The old entry is removed and requestUrl stores a new
     * one with the current time, so its age starts again.
     */
    public void resendImportantRequests(){
        for(ImportantRequest importantRequest : importantRequests){
            if(Common.getTs() - importantRequest.time > 60){
                importantRequests.remove(importantRequest);
                requestUrl(null, importantRequest.url, true);
            }
        }
    }

    public interface Callback {
        void onResult(Result result);
    }

    ;

    public static final class Result {

        private Request request;
        private JSONObject responseObj;
        private ResponseStatus responseStatus;
        private boolean requestFailed;

        ImportantRequest importantRequest;

        public Request getRequest() {
            return request;
        }

        public JSONObject getResponseObj() {
            return responseObj;
        }

        public ResponseStatus getResponseStatus() {
            return responseStatus;
        }

        public boolean isRequestFailed() {
            return requestFailed;
        }

        private Result(Request request) {
            this.request = request;
        }

        /**
         * The callback runs only once the load controller reports all three features ready; on
         * error nothing is delivered. Clearing request.callback afterwards limits delivery to once
         * per Request.
         */
        private void runCallback() {
            loadController
                .waitFor(
                    new Listener() {

                        @Override
                        public void onReady() {
                            if (request != null && request.callback != null) {
                                request.callback.onResult(Result.this);
                                request.callback = null;
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, Feature.MY_GAMES.make(), Feature.MY_TEAMS.make(), Feature.TIME_SYNC.make()
                );


        }

        /**
         * Null JSON becomes NETWORK_ERROR. An "err" key marks failure, with the status taken from
         * its code. Otherwise the status comes from "r", e.g. {"r":"XY1"} gives SUCCES. getByIdent
         * returns null for an unknown code, so responseStatus can be null.
         */
        private void setRequestResult(JSONObject jsonObject) {
            responseObj = jsonObject;
            if (responseObj == null) {
                requestFailed = true;
                responseStatus = ResponseStatus.NETWORK_ERROR;
            } else if (responseObj.has("err")) {
                requestFailed = true;
                responseStatus = ResponseStatus.getByIdent(responseObj.optString("err"));
            }

            if (!requestFailed) {
                responseStatus = ResponseStatus.getByIdent(jsonObject.optString("r"));
            }
        }
    }

    public static final class Request {

        private Callback callback;
        private Map<String, String> requestData;
        private Type type;
        private Map<String, Object> customData;

        public Request(Type type, Callback callback) {
            this.type = type;
            this.callback = callback;
            requestData = new HashMap<>();
            customData = new HashMap<>();
        }

        public String get(String key) {
            return requestData.get(key);
        }

        public void put(String key, String value) {
            requestData.put(key, value);
        }

    }

    /**
     * urlPart is appended to SERVER_URL in make. The last flag marks requests that are persisted
     * and retried, and only DATA_UPDATE sets it.
     */
    static public enum Type {
        LOGIN("LSID_REQUEST_LOGIN", "login/", false),
        LOGIN_USING_SOCIAL_NETWORK("LOGIN_USING_SOCIAL_NETWORK", "loginusingprovider/", false),
        LOGOUT("LSID_REQUEST_LOGOUT", "logout/", false),
        REGISTRATION("LSID_REQUEST_REGISTRATION", "registration-mobile/", false),
        DATA_RELOAD("LSID_REQUEST_DATA_RELOAD", "getdata/", false),
        DATA_UPDATE("LSID_REQUEST_DATA_UPDATE", "storemergeddata/", true);
        ;

        protected String ident;
        protected String urlPart;
        private boolean importatnRequest;

        Type(String ident, String urlPart, boolean important) {
            this.ident = ident;
            this.urlPart = urlPart;
            this.importatnRequest = important;
        }

        public String getIdent() {
            return ident;
        }

        public String getUrlPart() {
            return urlPart;
        }

        public static Type getByIdent(String ident) {
            for (Type type : values()) {
                if (type.ident.equals(ident)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Serialized by Gson under the field names url and time, which the static loader reads back.
     */
    private static class ImportantRequest{
        String url;
        int time;

        public ImportantRequest(String url){
            this(url, Common.getTs());
        }

        public ImportantRequest(String url, int time){
            this.url = url;
            this.time = time;
        }
    }

    private final BroadcastReceiver responseHandler = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Response lines held by DownloadService are joined with no separator.
                List<String> content = DownloadService.getResultFromMemory(intent);

                String responseString = null;
                if (content != null) {
                    responseString = TextUtils.join("", content);
                }
                int resultCode = bundle.getInt("RESULT_CODE");
                String requestId = bundle.getBundle("INTENT_CUSTOM_DATA_BUNDLE_KEY").getString(REQUEST_ID);
                Result result = requests.remove(requestId);
                JSONObject jsonObject = null;

                // A -1 result code with a body counts as success. The stored important entry is
                // dropped before parsing, so even an unparsable reply is not resent; a parse
                // failure leaves jsonObject null, which setRequestResult turns into NETWORK_ERROR.
                if (resultCode == -1 && responseString != null) {

                    if(result!=null && result.importantRequest!=null){
                        importantRequests.remove(result.importantRequest);
                        saveImportantRequests();
                    }

                    responseString = responseString.trim();
                    try {
                        jsonObject = JsonHelper.fromJSON(responseString);
                    } catch (JSONException e) {
                        Kocka.log("Can't parse LSID json response", e);
                    }
                } else if(resultCode != -1){
                    TaskAlarm.registerService(App.getContext());
                }

                // result is null for an unknown id or for one already taken by another instance's
                // receiver; no callback runs then.
                if (result != null) {
                    result.setRequestResult(jsonObject);
                    result.runCallback();
                }
            }
        }
    };

}
