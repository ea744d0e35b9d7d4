/*
 * Supplies the side menu list: it loads the sport list through a LoaderManager loader and turns it
 * into a settings row, section headers and one row per sport. update starts or reloads the loader,
 * and onLoadFinished stores the SportListEntity, builds the adapter from getListItems on the first
 * data and hands it to the DataListener. restore rebuilds the adapter from the stored data once
 * one exists. recycle lets each row release what it holds; of the rows here only SettingsItem
 * holds something, a User callback.
 */
package eu.ralravik.RalraVik_cz.view.sidemenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.SettingsActivity;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.SportListLoader;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.list.CustomListView;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.ArrayList;
import java.util.List;

public class SportMenuDataProvider implements ListDataProvider {

    final private EventListActivity activity;
    /**
     * Built by HashCodeBuilder from this instance and the sport-list loader type id, so each
     * provider asks the activity's LoaderManager for its own loader id.
     */
    final private int loaderId = HashCodeBuilder.getBuilder().addValue(this).addValue(AbstractLoader.LoaderType.SPORT_LIST.getId()).hashCode();

    SportMenuDataProvider(EventListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void restore() {
        // Nothing is rebuilt before the first data arrives, because getListItems needs
        // sportListEntity, which onLoadFinished sets along with the first adapter.
        if(sportListAdapter != null){
            sportListAdapter = new CustomListView.Adapter<>(activity, getListItems(), 0);
        }
        if(listener != null && sportListAdapter != null)
            listener.onLoaded(sportListAdapter);
    }

    @Override
    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public void update() {

        Loader<AbstractLoader.ResponseHolder<SportListEntity>> loader = activity.getSupportLoaderManager()
                .getLoader(loaderId);
        // The first call creates the loader with the callbacks below; later calls force the
        // existing loader to load again.
        if (loader == null) {
            activity.getSupportLoaderManager().initLoader(
                    loaderId, null,
                    loaderSportListEntity);
        } else {
            loader.forceLoad();
        }


    }

    private DataListener listener;


    /**
     * Needs sportListEntity to be set. Fixed ids 1000, 1001 and 1002 keep the settings row and
     * headers apart from sport rows, which use the entity ids.
     */
    private List<ListDataItem> getListItems(){

        List<ListDataItem> items = new ArrayList<>();

        // add settings
        items.add(new SettingsItem(activity, 1000L));
        // add popular sports header
        items.add(new HeaderItem(1001L, Translate.get("TRANS_PORTABLE_POPULAR_SPORTS")));
        boolean popularSpotsHeaderAdded = false;
        // add first popular sports, then a header before the remaining ones

        for(SportEntity entity : sportListEntity.getSortedSports()){
            // The "other" header is added once, just before the first sport that is not popular.
            // Example: sports A and B popular, C and D not, gives settings, popular header, A, B,
            // other header, C, D. If every sport is popular there is no "other" header.
            if(!popularSpotsHeaderAdded && !entity.isPopular()){
                popularSpotsHeaderAdded = true;
                items.add(new HeaderItem(1002L, Translate.get("TRANS_PORTABLE_OTHER_SPORTS_AZ")));
            }
            items.add( new SportItem(activity ,entity, entity.getId()));
        }


        return items;
    }

    private CustomListView.Adapter<ListDataItem> sportListAdapter;

	@Override
    public void recycle(){
        if(sportListAdapter != null){
            // Each row releases its own resources; for SettingsItem this unregisters its User
            // callback.
            int count = sportListAdapter.getCount();
            for (int i = 0; i < count; i++) {
                sportListAdapter.getItem(i).recycle();
            }
        }
    }


    private SportListEntity sportListEntity;

    private LoaderManager.LoaderCallbacks<AbstractLoader.ResponseHolder<SportListEntity>> loaderSportListEntity = new LoaderManager.LoaderCallbacks<AbstractLoader.ResponseHolder<SportListEntity>>() {
        @Override
        public Loader<AbstractLoader.ResponseHolder<SportListEntity>> onCreateLoader(int i, Bundle bundle) {
            return new SportListLoader(activity);
        }

        @Override
        public void onLoadFinished(Loader<AbstractLoader.ResponseHolder<SportListEntity>> loader, AbstractLoader.ResponseHolder<SportListEntity> o) {
            // Only DATA responses are handled; any other response type leaves the stored data and
            // adapter as they are.
            if(o.type() == AbstractLoader.ResponseType.DATA){
                // has data

                sportListEntity = o.get();

                // Later loads replace sportListEntity but keep the first adapter and pass that
                // same adapter to the listener again.
                if(sportListAdapter == null)
                    sportListAdapter = new CustomListView.Adapter<>(activity, getListItems(), 0);

                if (listener != null)
                    listener.onLoaded(sportListAdapter);

            }
        }

        @Override
        public void onLoaderReset(Loader<AbstractLoader.ResponseHolder<SportListEntity>> loader) {

        }
    };

    /**
     * Settings row: opens SettingsActivity on click and shows the current login state, kept up to
     * date by a User callback.
     */
    static class SettingsItem implements ListDataItem{
        private final long id;
        private final Activity context;
        private User.UserCallback callbacks ;

        private SettingsItem(Activity context, long id) {
            this.context = context;
            this.id = id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // convertView is not reused; a fresh view is inflated on every call.
            View view = inflater.inflate(R.layout.fragment_sport_list_settings_layout, parent, false);
            ((TextView)view.findViewById(R.id.text)).setText(Translate.get("TRANS_PORTABLE_SETTINGS"));
            final TextView loginStatus = ((TextView)view.findViewById(R.id.login_status));
            // The callback from the previous getView is removed first, so at most one callback for
            // this item stays registered with User.
            if(callbacks != null)
                User.getInstance().removeUserCallback(callbacks);
            callbacks = new User.UserCallback() {
                @Override
                public void onChange() {
                    String userName;
                    if(User.getInstance().loggedIn()){
                        userName = User.getInstance().getDisplayName();
                    }else{
                        userName = Translate.get("TRANS_PORTABLE_NOT_LOGGED_IN");
                    }
                    loginStatus.setText(userName);
                }
            };
            User.getInstance().addUserCallback(callbacks);
            // Called once at once so the login status is filled in before any change happens.
            callbacks.onChange();



            return view;
        }

        @Override
        public int getViewType() {
            // View type ids in this list: 0 for sports, 1 for headers, 3 for settings.
            return 3;
        }

        @Override
        public boolean isSticky() {
            return false;
        }

        @Override
        public void onClick() {
            // start settings activity
            context.startActivity(new Intent(context, SettingsActivity.class));
        }

        @Override
        public void recycle() {
            if(callbacks != null)
                User.getInstance().removeUserCallback(callbacks);
        }
    }

    static class HeaderItem implements ListDataItem{
        private final String label;
        private final long id;

        private HeaderItem(long id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            HeaderViewHolder holder = null;
            // A recycled view is reused only when its tag is a HeaderViewHolder; any other view,
            // or none, leads to a new inflate.
            if(convertView != null && convertView.getTag() instanceof HeaderViewHolder)
                holder = (HeaderViewHolder) convertView.getTag();

            if(holder == null){
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(R.layout.fragment_sport_list_header_layout, parent, false);
                holder.sectionName = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag( holder );
            }


            holder.sectionName.setText(label);
            return convertView;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public boolean isSticky() {
            // Headers are the only sticky rows in this list.
            return true;
        }

        @Override
        public void onClick() {
        }

        @Override
        public void recycle() {
            // nothing to do here
        }


        class HeaderViewHolder{
            TextView sectionName;
        }
    }

    public static class SportItem implements ListDataItem{
        private final EventListActivity activity;
        private final SportEntity sportEntity;
        private final ViewFiller.BaseSettings settings;
        private final long id;

        /**
         * The settings object is made once per item and reused for every getView.
         */
        private SportItem(EventListActivity activity, SportEntity e, long id) {
            this.activity = activity;
            sportEntity = e;
            this.id = id;
            settings = new ViewFiller.BaseSettings(null, null,null);
        }

        @Override
        public long getId() {
            return id;
        }

        public Sport getSport(){
            return  sportEntity.getSport();
        }

        @Override
        public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Hands the recycled view, parent and inflater to the shared settings before fillView,
            // which builds or reuses the row from them.
            settings.recycle(convertView, parent, inflater);
            View v =  sportEntity.fillView(settings);

            // selected item
            v.findViewById(R.id.menu_content).setSelected( activity.getSport() == sportEntity.getSport() );

            return v;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public boolean isSticky() {
            return false;
        }

        @Override
        public void onClick() {
            activity.changeSport(sportEntity.getSport());
        }

        @Override
        public void recycle() {
            //nothing to do with data
        }
    }

}
