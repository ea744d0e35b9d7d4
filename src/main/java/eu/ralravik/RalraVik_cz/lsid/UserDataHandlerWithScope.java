/*
 * Prefixes every key with a fixed scope before passing reads and writes to the wrapped handler, so
 * each handler works only in its own part of the data.
 */
package eu.ralravik.RalraVik_cz.lsid;

class UserDataHandlerWithScope implements UserDataHandler {
	private UserDataHandler userDataHandler;
	private String scope;

	public UserDataHandlerWithScope(UserDataHandler userDataHandler,
			String scope) {
		this.userDataHandler = userDataHandler;
		this.scope = scope;
	}

	/**
	 * Example: scope "news" and key "x" give "news.x"; a null or empty key gives "news", the scope
	 * root itself.
	 */
	private String getKeyInScope(String key) {
		String retKey = scope;
		if (key != null && key.length() > 0) {
			retKey = String.format("%s.%s", scope, key);
		}
		return retKey;
	}

	@Override
	public Object getData(String key) {
		return userDataHandler.getData(getKeyInScope(key));
	}
	@Override
	public void storeData() {
		userDataHandler.storeData();
	}
	
	@Override
	public void updateData(StorageEntry se, String key) {
		userDataHandler.updateData(se, getKeyInScope(key));
	}

}
