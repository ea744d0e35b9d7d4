/*
 * Feeds a sticky-header list with a fast-scroll index from entities that should be grouped by
 * first letter. restoreIndices runs on construction and on every notifyDataSetChanged. It scans
 * the list to find the row where each new first letter starts, maps every row to its section's
 * start row for use as the header id, and collects the section letters for the index. It also
 * marks the row just before each section start as last before a header, and the entities draw
 * their own rows and headers.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StandingCountryListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Each entity supplies its own section letter and inflates its own row and header views; the
     * adapter sets the last-before-header mark.
     */
    public interface ListAdapterEntity {

        public String getCountryName();
        public int getCountryId();
        public String getLeagueName();
        public String getLeagueId();
        public String getFirstLettter();

        public View fillHeaderView(LayoutInflater mInflater, View convertView, ViewGroup parent);
        public View fillView(LayoutInflater mInflater, View convertView, ViewGroup parent);

        public boolean isLastBeforeHeader();
        public void setLastBeforeHeader(boolean isLastBeforeHeader);

    }

    private LayoutInflater mInflater;
    private ArrayList<ListAdapterEntity> listAdapterEntities;
    /**
     * For each row, the index of the first row of its section.
     */
    private int[] mCountryAlphabetPositionIds;
    /**
     * Ascending start rows of the sections; mAplhabetNames holds their letters in the same order.
     */
    private int[] mSectionIndices;
    private String[] mAplhabetNames;

    public StandingCountryListAdapter(Context context, ArrayList<ListAdapterEntity> listAdapterEntities){
        super();
        mInflater = LayoutInflater.from(context);
        this.listAdapterEntities = listAdapterEntities;
        restore();
    }

    /**
     * Takes the letter of each section's first row.
     */
    private String[] getAlphabetNames(){
        String[] alphaLetters = new String[mSectionIndices.length];
        for(int i = 0; i < mSectionIndices.length; i++){
            alphaLetters[i] = listAdapterEntities.get(mSectionIndices[i]).getFirstLettter();
        }
        return alphaLetters;
    }

    /**
     * Letters are compared as exact strings. A letter seen earlier does not start a new section,
     * so its later rows keep the id of the last section started. Example: A, A, B, C, C gives
     * sections [0, 2, 3], row ids [0, 0, 2, 3, 3] and letters A, B, C.
     */
    private int[] getSectionIndices() {
        ArrayList<String> sectionAlphabech = new ArrayList<String>();
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        int lastAlphabechCzId = 0;

        mCountryAlphabetPositionIds = new int[listAdapterEntities.size()];
        int cPos = 0;
        for(ListAdapterEntity listItem: listAdapterEntities){
            if(!sectionAlphabech.contains(listItem.getFirstLettter())) {
                sectionAlphabech.add(listItem.getFirstLettter());
                sectionIndices.add(cPos);
                lastAlphabechCzId = cPos;
            }
            mCountryAlphabetPositionIds[cPos] = lastAlphabechCzId;
            cPos++;
        }

        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = sectionIndices.get(i);
        }

        return sections;
    }

    /**
     * Marks the row right before each section start after the first; in the example above, rows 1
     * and 2. Marks are only ever set here, never cleared.
     */
    private void removeDividers(){
        for(int i = 0; i < getSectionIndices().length; i++){
            if(i != 0) {
                ListAdapterEntity listAdapterEntity = (ListAdapterEntity) getItem(getSectionIndices()[i] - 1);
                if (listAdapterEntity != null) {
                    listAdapterEntity.setLastBeforeHeader(true);
                }
            }
        }
    }

    private void restoreIndices() {
        mSectionIndices = getSectionIndices();
        mAplhabetNames = getAlphabetNames();
        removeDividers();
    }

    /**
     * notifyDataSetChanged recomputes every index from the new empty list.
     */
    public void clear() {
        this.listAdapterEntities = new ArrayList<>();
        mSectionIndices = new int[0];
        mAplhabetNames = new String[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listAdapterEntities.size();
    }

    @Override
    public long getHeaderId(int position) {
        return mCountryAlphabetPositionIds[position];
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return listAdapterEntities.get(position).fillHeaderView(mInflater, convertView, parent);
    }

    @Override
    public Object getItem(int i) {
        return listAdapterEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getPositionForSection(int section) {
        if(section >= mSectionIndices.length){
            section = mSectionIndices.length - 1;
        }
        else if(section < 0){
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        int i = 0;
        for(i = 0; i < mSectionIndices.length; i++){
            if(position < mSectionIndices[i]){
                return i - 1;
            }
        }

        return i - 1;
    }

    @Override
    public Object[] getSections() {
        return mAplhabetNames;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return listAdapterEntities.get(i).fillView(mInflater, convertView, viewGroup);
    }

    @Override
    public void notifyDataSetChanged() {
        restoreIndices();
        super.notifyDataSetChanged();
    }

    public void restore(){
        restoreIndices();
        notifyDataSetChanged();
    }

    /**
     * Only swaps the list; callers then need notifyDataSetChanged or restore to rebuild the
     * indices.
     */
    public void setListAdapterEntities(ArrayList<ListAdapterEntity> listAdapterEntities) {
        this.listAdapterEntities = listAdapterEntities;
    }
}
