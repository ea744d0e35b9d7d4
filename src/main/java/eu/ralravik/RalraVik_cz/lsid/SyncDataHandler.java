/*
 * Keeps one scope's sync entries in step with the user's stored data through a registered
 * HandlerWrapper. init must run before save, because save and the wrapper's load and save
 * callbacks all go through the handler field that init sets. save refills the entry map from the
 * loader's current values and, only when a user is logged in, asks the wrapper to save. The
 * wrapper's save writes every entry into the user's data and stores it; its load reads the scope's
 * object back and lets the loader turn it into entries.
 */
package eu.ralravik.RalraVik_cz.lsid;

import eu.ralravik.RalraVik_cz.dependency.JSONWrapper;
import eu.ralravik.javalib.lsid.SyncEntry;
import eu.ralravik.javalib.lsid.SyncEntryLoader;

import java.util.HashMap;

import org.json.JSONObject;

public final class SyncDataHandler {
	private final String scope;
	private HandlerWrapper handler;
	private final SyncEntryLoader syncEntryLoader;
	
	public SyncDataHandler(String scope, SyncEntryLoader syncEntryLoader){
		this.scope = scope;
		this.syncEntryLoader = syncEntryLoader;
	}
	
	private void loadEntries(Object data){
		if(data instanceof JSONObject){
			JSONWrapper.JSONObjectImpl json = new JSONWrapper.JSONObjectImpl((JSONObject) data);
			for(SyncEntry entry : syncEntryLoader.loadFrom(json)){
				// The map is keyed by entry key, so a later entry with the same key replaces the
				// earlier one.
				handler.getContainer().put(entry.getKey(), entry);
			}
		}
	}
	
	private void loadSyncEntries(){
		for(SyncEntry entry : syncEntryLoader.loadActual()){
			handler.getContainer().put(entry.getKey(), entry);
		}
	}
	
	private void saveEntries(UserDataHandler udh){
		SyncEntry initEntry = syncEntryLoader.getInitEntry();
		// A null key writes the init entry at the scope root itself, so it must come before the
		// per-key writes; written after them, it would replace the whole scope object and drop
		// them.
		udh.updateData(new StorageEntry(initEntry.getValue(), initEntry.getStorageEntryType()), null);
		for(SyncEntry entry : handler.getContainer().values()){
			udh.updateData(new StorageEntry(entry.getValue(), entry.getStorageEntryType()), entry.getKey());
		}
		udh.storeData();
	}
	
	public void destroy() {
		if (handler != null) {
            handler.unregister();
        }
    }

	public void init(){
		handler = new HandlerWrapper(scope, this);
		handler.register();
    }
	
	public void save(){
		loadSyncEntries();
		if (User.getInstance().loggedIn()){
			handler.save();
		}
	}
	
	private static class HandlerWrapper extends LsidDataHandler<String, SyncEntry>{

		private SyncDataHandler handler;
		
		protected HandlerWrapper(String scope, SyncDataHandler handler) {
			super(scope, new HashMap<String, SyncEntry>(), false);
			this.handler = handler;
		}
		
		@Override
        protected Object clone() throws CloneNotSupportedException{
			HandlerWrapper handlerWrapper = (HandlerWrapper) super.clone();
			handlerWrapper.handler = this.handler;
			return handlerWrapper;
		}

		@Override
		protected void load() {
			handler.loadEntries(getUserDataHandler().getData(null));
		}

		@Override
		protected void save() {
			handler.saveEntries(getUserDataHandler());
		}

	}
}
