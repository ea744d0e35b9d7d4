/*
 * Logs the user in through the Facebook SDK, and login asks for the email read permission. The SDK
 * result comes back through processActivityResult into the callback registered in the constructor.
 * A successful login triggers a Graph "me" request, whose id, name and email become a
 * social-network login on User.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.GraphResponse;

import java.util.Arrays;

import org.json.JSONObject;

class FacebookLogin implements SocialSiteLogin.LoginProvider {

    CallbackManager callbackManager;

    public FacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        // Cancel and error results are ignored, so the login flow just ends without notice.
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

	        @Override
	        public void onCancel() { }

	        @Override
	        public void onError(FacebookException error) { }

	        @Override
            public void onSuccess(final LoginResult loginResult) {


		        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

			        @Override
			        public void onCompleted(JSONObject object, GraphResponse response) {
                        // The login goes ahead only with no Graph error and both id and name
                        // present. A missing email comes out of optString as an empty string.
                        if (response.getError() == null) {
                            if (object.has("id") && object.has("name")) {
                                String token = loginResult.getAccessToken().getToken();
                                String id = object.optString("id");
                                String name = object.optString("name");
                                String email = object.optString("email");
                                UserFromSocialNetwork user = UserFromSocialNetwork.getBuilder(token, SocialSiteLogin.Provider.FACEBOOK, id, name).setEmail(email).build();
                                User.getInstance().loginUsingSocialNetwork(user);
                            }
                        }
			        }
		        });
		        Bundle parameters = new Bundle();
		        parameters.putString("fields", "id,name,email");
		        request.setParameters(parameters);
		        request.executeAsync();
            }
        });
    }

    /**
     * Must be fed the hosting activity's onActivityResult, or the registered callback never fires.
     * Returns whether the SDK consumed the result.
     */
    public boolean processActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login(Activity loginContext) {
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(loginContext, Arrays.asList("email"));
    }

    @Override
    public void logout() {
		com.facebook.login.LoginManager.getInstance().logOut();
    }

    /**
     * Always ends the Facebook session and reports false.
     */
    @Override
    public boolean useOldLogin() {
        logout();
        return false;
    }
}
