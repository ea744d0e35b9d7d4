/*
 * Downloads the web config feed and parses it into a list of ConfigEntity. It can start with
 * either the primary or an alternative URL, chosen by a flag kept in SharedPreferences. startImpl
 * builds the request. The response comes back through onFeedReady, which may flip the stored flag
 * and then parses on an AsyncTask. onPostExecute marks the data ready and runs the finished
 * callbacks, so getData returns null until the first parse ends.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.RalraVik_cz.parser.WebConfigParser;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.parser.SimpleParser;

import java.util.ArrayList;
import java.util.List;

class WebConfigUpdater extends AbstractUpdater<List<ConfigEntity>> {
    private static final String ATTR_USE_ALTER_URL = "ATTR_USE_ALTER_URL";
    private static final String USE_ALTER_URL = "CONFIG_FEED_USE_ALTER_URL";
    /**
     * Static, so every instance reads and writes the same preference file and flag.
     */
    private static SharedPreferences prefs = App.getContext().getSharedPreferences(USE_ALTER_URL, Context.MODE_PRIVATE);

    /**
     * This single list is passed to every ParseTask and returned by getData, so callers always see
     * the same object.
     */
    private final List<ConfigEntity> dataModel = new ArrayList<ConfigEntity>();

    private boolean useAlterUrl;
    private boolean isReady;

    @Override
    List<ConfigEntity> getData() {
        return isReady ? dataModel : null;
    }

    @Override
    protected void onFeedReady(Response response) {
        // If the downloader fell back to the other URL, the flag is set to the opposite of this
        // start's choice. So if useAlterUrl was false and only the alternative answered, true is
        // stored and the next start tries the alternative first.
        if (response.alterUrlUsed) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ATTR_USE_ALTER_URL, !useAlterUrl);
            editor.apply();
        }

        new ParseTask(response.getFeed(), dataModel).execute();
    }

    @Override
    void pauseImpl() {

    }

    @Override
    void resumeImpl() {

    }

    @Override
    void startImpl() {
        String dataUrl = Config.get(Keys.DATA_URL_CONFIG_FEED);
        String alterUrl = Config.get(Keys.DATA_ALTER_URL_CONFIG_FEED);

        // The alternative goes first only when it is configured, non-empty and the stored flag is
        // true; the flag defaults to false.
        if (alterUrl == null || alterUrl.equals("") || !prefs.getBoolean(ATTR_USE_ALTER_URL, false)) {
            useAlterUrl = false;
        } else {
            useAlterUrl = true;
            // the alternative url becomes the primary one, the data url serves as fallback
            String temp = dataUrl;
            dataUrl = alterUrl;
            alterUrl = temp;
        }

        // Both URLs get the suffix "pc_android_" plus the project id. The fallback is set only
        // when the other URL is non-empty.
        Request.Builder rb = new Request.Builder(dataUrl + "pc_android_" + Config.get(Keys.PROJECT_ID));
        if (alterUrl != null && !alterUrl.equals("")) {
            rb.setAlterUrl(alterUrl + "pc_android_" + Config.get(Keys.PROJECT_ID));
        }
        getFeedDownloader().makeRequest(rb.build());
    }

    @Override
    void stopImpl() {

    }

    // parses the downloaded feed in the background
    private class ParseTask extends AsyncTask<Void, Void, Void> {

        private final String feed;
        private final List<ConfigEntity> dataModel;

        private ParseTask(String feed, List<ConfigEntity> dataModel) {
            this.feed = feed;
            this.dataModel = dataModel;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SimpleParser.parse(new WebConfigParser(dataModel), feed, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after parsing, so getData turns non-null before the
            // callbacks receive the list.
            isReady = true;
            runOnFinishedCallbacks(dataModel);
        }
    }

}
