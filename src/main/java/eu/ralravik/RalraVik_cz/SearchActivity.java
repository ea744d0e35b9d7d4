/*
 * Searches as the user types: text changes wait 500 ms, the enter key searches at once, and the
 * clear button empties both the field and the query. searchText stores a query only when it
 * differs from the last one, then restarts the search loader, which reads searchQuery when it is
 * created. The loader starts through LoaderManagerProxy in onStart. Results replace the list
 * adapter, hide the loading dialog and bring the keyboard back. A network error clears the stored
 * query, shows dialogs and hides the keyboard.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.loader.SearchLoader;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.list.CustomListView;
import eu.ralravik.javalib.utils.HashCodeBuilder;

public class SearchActivity extends SportActivity {

    private ListView resultsList;
    private EditText searchField;
    private View searchFieldCleaner;

    private String searchQuery;

    /**
     * Both locks are keyed by this class and a dialog type and are shown or hidden through the
     * activity's dialog manager.
     */
    private DialogManager.DialogLock networkErrorDialog = new DialogManager.DialogLock(getClass(), DialogManager.Types.NETWORK_ERROR);
    private DialogManager.DialogLock loadingDialog = new DialogManager.DialogLock(getClass(), DialogManager.Types.LOADING);

    private LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>> searchLoaderProxy = new LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>>() {
        @Override
        public boolean forceLoadDataOnStart() {
            return false;
        }

        @Override
        public Bundle getLoaderArgs() {
            return null;
        }

        @Override
        public int getLoaderId() {
            // Built only from the SEARCH loader type id, so every call returns the same id and
            // restartLoader looks up the same loader the proxy uses.
            final int loaderId = HashCodeBuilder.getBuilder()
                    .addValue(AbstractLoader.LoaderType.SEARCH.getId())
                    .toHashCode();
            return loaderId;
        }

        @Override
        public LoaderManager getLoaderManager() {
            return SearchActivity.this.getSupportLoaderManager();
        }

        @Override
        public boolean hasData() {
            return false;
        }

        @Override
        public Loader<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>> onCreateLoader(int id, Bundle args) {
            // The query is captured when the loader is made, so searchQuery must be set before
            // restartLoader is called.
            return new SearchLoader(SearchActivity.this.getApplicationContext(), searchQuery);
        }

        @Override
        public void onLoadFinished(Loader<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>> loader, AbstractLoader.ResponseHolder<SearchLoader.ResponseData> data) {
            // Each result replaces the whole adapter instead of adding to it.
            resultsList.setAdapter(new CustomListView.Adapter(SearchActivity.this, data.get().getResult().getAdapterItems(), 0));
            getDialogManager().hide(loadingDialog);

            showKeyBoard();
        }

        @Override
        public void onLoaderReset(Loader<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>> loader) {

        }

        @Override
        public void onNetworkError() {
            // Clearing the query makes the next searchText call differ from it, so repeating the
            // same text after an error searches again.
            searchQuery = null;
            getDialogManager().show(loadingDialog);
            getDialogManager().show(networkErrorDialog);
            hideKeyboard();
        }

        @Override
        public void onRefreshContext() {

        }

        @Override
        public void onRestartContext() {

        }
    };

    private LoaderManagerProxy<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>> loaderManagerProxy = new LoaderManagerProxy<>(searchLoaderProxy);

    /**
     * Besides closing the soft keyboard, this makes the field unfocusable; showKeyBoard restores
     * focusability before the field can take focus again.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        searchField.setFocusable(false);
        searchField.clearFocus();
    }

    private void restartLoader() {
        // restart the search loader only when it already exists
        LoaderManager supportLoaderManager = getSupportLoaderManager();
        int loaderId = searchLoaderProxy.getLoaderId();
        Loader<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>> loader = (Loader<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>>) supportLoaderManager.getLoader(loaderId);
        // Before the loader exists, a new query is only stored, and onCreateLoader reads it when
        // the loader is first created.
        if(loader != null){
            supportLoaderManager.restartLoader(loaderId, null, loaderManagerProxy);
        }
    }

    private void searchText(String query){
        // Null counts as empty. Example: the clear button calls searchText("") right after
        // setText(""), so the delayed call 500 ms later sees the same query and does nothing.
        if(query == null){
            query = "";
        }

        if(!query.equals(this.searchQuery)){
            this.searchQuery = query;
            restartLoader();
        }
    }

    private void setSearchFieldCleanerVisibility(String query){
        if(query != null && !query.isEmpty()){
            searchFieldCleaner.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            searchFieldCleaner.setVisibility(View.INVISIBLE);
        }
    }

    private void showKeyBoard(){
        searchField.setFocusableInTouchMode(true);
        searchField.setFocusable(true);
        // The soft input mode changes only when the field actually got focus.
        if(searchField.requestFocus()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.search_actionbar_custom_layout);
        setContentView(R.layout.activity_search_layout);

        resultsList = (ListView) findViewById(R.id.results);
        resultsList.setDividerHeight(0);

        View customNav = actionBar.getCustomView();
        // The back button lives in the custom action bar view and routes to onBackPressed.
        customNav.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchField = (EditText) customNav.findViewById(R.id.search_field);
        searchField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchText(((TextView) v).getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {

            public String query;
            // Created while onCreate runs, so it posts to the main thread's looper, the same
            // thread that calls afterTextChanged.
            private Handler handler = new Handler();
            private final long DELAY = 500;

            public Runnable searchTextRunnable = new Runnable() {
                @Override
                public void run() {
                    searchText(query);
                }
            };

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending run before posting restarts the 500 ms wait on every
                // change, so typing "abc" quickly leads to one search for "abc". query is set
                // after posting, but the runnable reads it only later, on the same thread.
                handler.removeCallbacks(searchTextRunnable);
                handler.postDelayed(searchTextRunnable, DELAY);
                query = s.toString();
                setSearchFieldCleanerVisibility(query);
            }
        });

        searchFieldCleaner = customNav.findViewById(R.id.clear_search_field);
        // searchQuery has not been set yet at this point, so the button starts hidden.
        setSearchFieldCleanerVisibility(searchQuery);
        searchFieldCleaner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchField.setText("");
                searchText("");
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The proxy's initLoader runs on every start, not only the first.
        loaderManagerProxy.initLoader();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping hides the keyboard and leaves the field unfocusable until a result calls
        // showKeyBoard.
        hideKeyboard();
    }

    @Override
    public boolean actionBarAccessPermitted(Object param) {
        return false;
    }

}
