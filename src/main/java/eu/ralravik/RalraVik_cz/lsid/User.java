/*
 * Keeps the single signed-in user: email, hash and nickname, plus the user's data as a confirmed
 * Storage and a pending edited copy, all saved under "UserStorage". Login, social login,
 * registration and logout go through helper classes, whose outcomes reach the registered callbacks
 * through the runOn methods. While logged in, the user is subscribed to a push channel named after
 * the email and a DataSync runs; notifications whose hash differs from the local one trigger a
 * data request. Each registered data handler gets a view of the data limited to its own scope key.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.RalraVik_cz.utils.JsonHelper;
import eu.ralravik.javalib.push.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements eu.ralravik.javalib.lsid.User{


	protected static final String USER_DATA = "USER_DATA";
	protected static final String USER_DATA_EDIT = "USER_DATA_EDIT";
	protected static final String USER_EMAIL = "USER_EMAIL";
	protected static final String USER_HASH = "USER_HASH";
	protected static final String USER_NICKNAME = "USER_NICKNAME";
	protected static final String storageName = "UserStorage";
	private static final String pushChannelsTag = "LSID";
	protected static User instance;
	/**
	 * Static, so the registered handlers are shared by every User object.
	 */
	protected static Map<LsidDataHandler, LsidDataHandler> lsidDataHandlers = new ConcurrentHashMap<LsidDataHandler, LsidDataHandler>();
	protected static Random random = new Random();
	private static final String PUSH_TYPE = "LSID";
	protected CopyOnWriteArrayList<User.UserCallback> userCallbacks;
	protected CopyOnWriteArrayList<User.UserErrorCallback> userErrorCallbacks;
	protected HashMap<String, CopyOnWriteArrayList<User.DataCallback>> dataCallbacks;
	protected Storage data;
	/**
	 * Pending copy of data; reads prefer it so unsaved writes are visible, and it is null when
	 * there are no edits.
	 */
	protected Storage dataInEdit;
	protected Net net;
	protected DataStorage dataStorage;
	protected String hash;
	protected String email;
	private String nickname;
	protected String userRandomIdent;
	protected DataSync dataSync;

	private User() {
		userCallbacks = new CopyOnWriteArrayList<User.UserCallback>();
		userErrorCallbacks = new CopyOnWriteArrayList<User.UserErrorCallback>();
		dataCallbacks = new HashMap<String, CopyOnWriteArrayList<User.DataCallback>>();
		this.data = new Storage();
	}

	/**
	 * init runs inside the synchronized block, so no caller sees an instance before its saved
	 * state is loaded.
	 */
	public static synchronized User getInstance() {
		if (instance == null) {
			instance = new User();
			instance.init();
		}
		return instance;
	}

	/**
	 * The name embeds the email, so it is built only after email is set.
	 */
	private Channel getPushChannel() {
		return new Channel(String.format(
				"lsid_%s_%s",
				email,
				Net.APP_NAMESPACE),
				PUSH_TYPE);
	}

	/**
	 * Storage is opened before loading, and net is created before a sync can start.
	 */
	private void init() {
		Channel.registerPermanentTag(pushChannelsTag);
		dataStorage = new DataStorage(storageName);
		loadUserData();
		userRandomIdent = pushChannelsTag + "_USER_" + random.nextInt();
		net = new Net();
		if (loggedIn()) {
			startDataSync(false);
		}
	}

	public static boolean isValidEmail(CharSequence target) {
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	/**
	 * Example: "abcd" fails, "abcde" passes.
	 */
	public static boolean isValidPassword(CharSequence target) {
		return !TextUtils.isEmpty(target) && target.length() >= 5;
	}

	/**
	 * Push channels tagged LSID are removed even when nobody is logged in.
	 */
	private void logoutProcess() {
		PushFactory.shared().removeAllChannelByTag(pushChannelsTag);
		if (loggedIn()) {
			Logout.user(this);
		}
	}

	private void processNotification(Bundle message) {
		if (dataSync == null)
			return;
		if (message == null)
			return;
		String data = message.getString("data");
		if (data == null)
			return;
		// A "hash" in the message that differs from the local one means the data changed
		// elsewhere, so fresh data is requested.
		try {
			Map<String, Object> dataFull = JsonHelper.toMap(data);
			if (!hash.equals(dataFull.get("hash")))
				dataSync.dataRequest();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showLogoutAlert() {
		LsFragmentActivity.ActivityTaskQueue
				.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
					@Override
					public void run(LsFragmentActivity activity) {
						AlertDialogBuilderCompat
								.create(activity)
								.setMessage(
										Translate
												.get("TRANS_PORTABLE_SERVER_LOGOUT"))
								.setPositiveButton(Translate.get("TRANS_OK"),
										null).show();
					}
				});
	}

	private void subscribePush() {
		PushFactory.shared().addChannel(getPushChannel());
		PushFactory.shared().updateSubscribes();
	}

	/**
	 * A scope's list is created on first use; adding a callback twice makes it run twice.
	 */
	public void addDataCallback(User.DataCallback callback, String scope) {
		if (!dataCallbacks.containsKey(scope)) {
			dataCallbacks.put(scope,
					new CopyOnWriteArrayList<User.DataCallback>());
		}
		dataCallbacks.get(scope).add(callback);
	}

	public void addUserCallback(User.UserCallback callback) {
		userCallbacks.add(callback);
	}
	public void addUserErrorCallback(User.UserErrorCallback callback){
		userErrorCallbacks.add(callback);
	}

	/**
	 * Sync stops before the fields are cleared, and the cleared state is saved.
	 */
	protected void clearUserData(){
		stopDataSync();
		email = null;
		nickname = null;
		hash = null;
		data = new Storage();
		dataInEdit = null;
		storeUserData();
	}

	protected Object getData(String scope) {
		Object outData = null;
		Storage sData = data;
		if (dataInEdit != null) {
			sData = dataInEdit;
		}
		outData = sData.getData(scope);
		return outData;
	}

	public String getDisplayName() {
		if (nickname == null || nickname.length() <= 0) {
			return email;
		}
		return nickname;
	}

	/**
	 * Both email and hash must be saved for anything to load; otherwise the user stays logged out.
	 * Missing saved data becomes an empty object.
	 */
	protected void loadUserData() {
		String loadedEmail = dataStorage.getString(USER_EMAIL, null);
		String loadedHash = dataStorage.getString(USER_HASH, null);
		if (loadedEmail == null || loadedHash == null) {
			return;
		} else {
			email = loadedEmail;
			nickname = dataStorage.getString(USER_NICKNAME,
					null);
			hash = loadedHash;
			data = new Storage(dataStorage.getJSONobject(USER_DATA,
					new JSONObject()));
			JSONObject edit = dataStorage.getJSONobject(USER_DATA_EDIT, null);
			if (edit != null) {
				dataInEdit = new Storage(edit);
			}

			subscribePush();
		}

	}

	@Override
	public boolean loggedIn() {
		return email != null && hash != null;
	}

	public void login(String email, String password) {
		if (loggedIn())
			return;
		Login.usingCredentials(this, email, password);
	}

	public void loginUsingSocialNetwork(UserFromSocialNetwork user) {
		if (loggedIn())
			return;
		Login.usingSocialNetwork(this, user);

	}

	public void logout() {
		logoutProcess();

	}

	/**
	 * Only LOGIN_MISSMATCH logs the user out; the alert waits in the task queue until an activity
	 * can show it.
	 */
	protected boolean logoutIfBadHash(ResponseStatus status) {
		if (ResponseStatus.LOGIN_MISSMATCH.equals(status)) {
			showLogoutAlert();
			logoutProcess();
			return true;
		}
		return false;
	}

	/**
	 * Returns true for any message of type LSID, even when processNotification ignores it.
	 */
	public boolean newNotification(Bundle message) {
		String type = message.getString("type");
		if (PUSH_TYPE.equals(type)) {
			processNotification(message);
			return true;
		}
		return false;
	}

	/**
	 * The handler's keys become "scope.key" through the wrapper; a running sync gets the dummy
	 * handler at once.
	 */
	protected void registerDataHandler(LsidDataHandler lsidDataHandler,
			LsidDataHandler dummyDataHandler) {

		lsidDataHandlers.put(lsidDataHandler, dummyDataHandler);
		UserDataHandlerWithScope userDataHandlerWithScope = new UserDataHandlerWithScope(
				new BasicUserDataHandler(this), lsidDataHandler.getScope());
		lsidDataHandler.setUserDataHandler(userDataHandlerWithScope);
		if (dataSync != null)
			dataSync.processDummyDataHandler(dummyDataHandler);

	}

	public void registration(String email, String password) {
		Registration.usingEmail(this, email, password);
	}

	public void removeDataCallback(User.DataCallback callback,
			String scope) {
		if (dataCallbacks.containsKey(scope)) {
			dataCallbacks.get(scope).remove(callback);
		}
	}

	public void removeUserCallback(User.UserCallback callback) {
		userCallbacks.remove(callback);
	}
	public void removeUserErrorCallback(User.UserErrorCallback callback){
		userErrorCallbacks.remove(callback);
	}

	protected void runOnDataChangedCallbacks(String scope,
			ArrayList<DataChange> dataChange) {
		if (dataCallbacks.containsKey(scope)) {
			for (User.DataCallback cb : dataCallbacks.get(scope)) {
				cb.dataChanged(dataChange);
			}
		}
	}

	/**
	 * Push subscription comes first; each callback then gets onLogin followed by onChange.
	 */
	protected void runOnLoginCallbacks() {
		subscribePush();
		for (User.UserCallback cb : userCallbacks) {
			cb.onLogin();
			cb.onChange();
		}
	}

	protected void runOnLoginErrorCallbacks(ResponseStatus status) {
		for (User.UserErrorCallback cb : userErrorCallbacks) {
			cb.onLoginError(status);
		}
	}

	protected void runOnLogoutCallbacks() {
		for (User.UserCallback cb : userCallbacks) {
			cb.onLogout();
			cb.onChange();
		}
	}

	protected void runOnRegistrationErrorCallbacks(ResponseStatus status) {
		for (User.UserErrorCallback cb : userErrorCallbacks) {
			cb.onRegistrationError(status);
		}
	}

	protected void runOnRegistrationSuccessCallbacks() {
		for (User.UserCallback cb : userCallbacks) {
			cb.onRegistrationSuccess();
		}
	}

	/**
	 * A nickname of exactly five underscores is ignored and the old one kept.
	 */
	protected void setNickname(String nickname){
		if (nickname != null && nickname.equals("_____")) {
			
		} else {
			this.nickname = nickname;
		}
	}

	/**
	 * Any running sync is stopped first, so only one DataSync is active.
	 */
	protected void startDataSync(boolean force) {
		stopDataSync();
		dataSync = new DataSync(this);
		dataSync.start(force);
	}

	protected void stopDataSync() {
		if (dataSync != null) {
			dataSync.stop();
			dataSync = null;
		}
	}

	/**
	 * dataSync must be running, which startDataSync ensures.
	 */
	protected void storeData(){
		dataSync.updateRemoteData();
	}

	/**
	 * Writes are batched between beginMassEdit and endMassEditMode; USER_DATA_EDIT is removed when
	 * there are no edits, so a stale copy is not loaded later.
	 */
	protected void storeUserData() {
		dataStorage.beginMassEdit();
		dataStorage.putString(USER_EMAIL, email);
		dataStorage.putString(USER_NICKNAME, nickname);
		dataStorage.putString(USER_HASH, hash);
		dataStorage.putJSONobject(USER_DATA, data.data);
		if (dataInEdit != null) {
			dataStorage.putJSONobject(USER_DATA_EDIT, dataInEdit.data);
		} else {
			dataStorage.remove(USER_DATA_EDIT);
		}
		dataStorage.endMassEditMode();
	}

	public void unregisterDataHandler(LsidDataHandler lsidDataHandler) {
		lsidDataHandlers.remove(lsidDataHandler);

	}

	/**
	 * The first write clones data, leaving the confirmed copy unchanged while later writes add to
	 * the same clone.
	 */
	protected void updateData(StorageEntry se, String scope) {
		if (dataInEdit == null) {
			dataInEdit = data.clone();
		}
		dataInEdit.storeData(se, scope);
	}

	public static class DataCallback {
		public void dataChanged(ArrayList<DataChange> dataChange) {
		}
	}

	/**
	 * Forwards to User's protected methods; scoping is added by the UserDataHandlerWithScope
	 * around it.
	 */
	static class BasicUserDataHandler implements UserDataHandler {
		private User user;

		public BasicUserDataHandler(User user) {
			this.user = user;
		}

		@Override
		public Object getData(String key) {
			return user.getData(key);
		}

		@Override
		public void storeData() {
			user.storeData();
		}

		@Override
		public void updateData(StorageEntry se, String key) {
			user.updateData(se, key);
		}

	}

	public static class UserCallback {
		public void onChange() {
		}

		public void onLogin() {
		}

		public void onLogout() {
		}

		public void onRegistrationSuccess() {
		}
	}
	
	public static class UserErrorCallback {
		public void onLoginError(ResponseStatus status) {
		}

		public void onRegistrationError(ResponseStatus status) {
		}
	}
}
