/*
 * Fills a caller-supplied list of ConfigEntity objects from a row-based config feed. startRow
 * appends a fresh entity, and simpleParse copies each recognised key's value into the last entity
 * in the list. endFeed appends one more entity typed CONFIG_LOAD_FINISHED to mark that loading is
 * done. The list is mutated in place, so the caller sees entries as they are added.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.javalib.net.parser.SimpleParsable;

import java.util.List;

public class WebConfigParser implements SimpleParsable {


    /**
     * The caller's list, which is appended to directly. Its last element is the entity currently
     * being filled.
     */
    private List<ConfigEntity> dataModel;


    public WebConfigParser(List<ConfigEntity> model) {
        this.dataModel = model;
    }

    private void addNewConfigEntity(){
        dataModel.add(new ConfigEntity());
    }

    /**
     * Returns the most recently started entity, or null before any startRow. Values that arrive
     * before the first row are therefore dropped.
     */
    private ConfigEntity getConfigEntity(){
        int size = dataModel.size();

        ConfigEntity configEntity = null;
        if(size != 0){
            configEntity = dataModel.get(size-1);
        }
        return configEntity;
    }

    public List<ConfigEntity> getModel() {
        return dataModel;
    }

    public void setModel(List<ConfigEntity> dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Hands back the second argument unchanged.
     */
    public String preParse(String str, String str2, Object o) {
        return str2;
    }

    /**
     * Each row gets its own entity. Pairs that follow in the row land on it through
     * getConfigEntity.
     */
    public void startRow(Object ctx) {
        addNewConfigEntity();
    }

    public void endRow(Object ctx, StringBuilder id, StringBuilder data) {

    }

    /**
     * A key repeated within one row overwrites the earlier value on the same entity. The method
     * always returns false, whatever was parsed.
     */
    public boolean simpleParse(String key, String value, Object ctx) {
        ParsedKeys p = ParsedKeys.getByIdent(key);
        ConfigEntity configEntity = getConfigEntity();
        if (p != null && value != null && configEntity != null) {
            switch (p) {
                case TYPE:
                    configEntity.setType(value);
                    break;
                case DATA:
                    configEntity.setData(value);
                    break;
                case VERSION_MAX:
                    configEntity.setVersionMax(value);
                    break;
                case VERSION_MIN:
                    configEntity.setVersionMin(value);
                    break;
                case PACKAGE:
                    configEntity.setPackage(value);
                    break;

            }
        }
        return false;
    }

    public Object switchContext(String key, String value, Object ctx) {
        return null;
    }

    /**
     * The marker entity is added after every data row, so it is always the list's last element
     * once the feed ends. No field other than its type is set here.
     */
    public void endFeed(Object ctx) {
        dataModel.add(new ConfigEntity() {
            {
                setType(ConfigTypes.CONFIG_LOAD_FINISHED.getType());
            }
        });
    }

    public void startFeed(Object context) {

    }


    private static enum ParsedKeys {

        TYPE("CT"),
        DATA("CD"),
        VERSION_MIN("CI"),
        VERSION_MAX("CA"),
        PACKAGE("CP");
        private String ident = null;


        private ParsedKeys(String ident) {
            this.ident = ident;
        }


        /**
         * Linear lookup. Returns null for an unrecognised or null identifier, and simpleParse then
         * ignores the pair.
         */
        public static ParsedKeys getByIdent(String ident) {
            for (ParsedKeys i : values()) {
                if (i.ident.equals(ident)) {
                    return i;
                }
            }
            return null;
        }
    }


}
