package eu.ralravik.RalraVik_cz.lsid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.d;
import com.facebook.f;
import com.facebook.h;
import com.facebook.login.g;
import com.facebook.p;

import java.util.Arrays;

import org.json.JSONObject;

class FacebookLogin implements SocialSiteLogin.LoginProvider {

    d callbackManager;

    public FacebookLogin() {
        // Login results arrive only when processActivityResult forwards the activity result to
        // this manager.
        callbackManager = d.a_2.a();
        com.facebook.login.f.a().a(callbackManager, new f<g>() {

	        @Override
	        public void onCancel() { }

	        @Override
	        public void onError(h error) { }

	        @Override
            public void onSuccess(final g loginResult) {


		        // A second Graph request fetches id, name and email; a user is built only when it
		        // returns no error and both id and name are present.
		        GraphRequest request = GraphRequest.a(loginResult.a(), new GraphRequest.c() {

			        @Override
			        public void onCompleted(JSONObject object, p response) {
                        if (response.a() == null) {
                            if (object.has("id") && object.has("name")) {
                                String token = loginResult.a().b();
                                String id = object.optString("id");
                                String name = object.optString("name");
                                // optString gives an empty string when email permission was
                                // refused.
                                String email = object.optString("email");
                                UserFromSocialNetwork user = UserFromSocialNetwork.getBuilder(token, SocialSiteLogin.Provider.FACEBOOK, id, name).setEmail(email).build();
                                User.getInstance().loginUsingSocialNetwork(user);
                            }
                        }
			        }
		        });
		        Bundle parameters = new Bundle();
		        parameters.putString("fields", "id,name,email");
		        request.a(parameters);
		        request.h();
            }
        });
    }

    public boolean processActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.a(requestCode, resultCode, data);
    }

    @Override
    public void login(Activity loginContext) {
        com.facebook.login.f.a().a(loginContext, Arrays.asList("email"));
    }

    @Override
    public void logout() {
		com.facebook.login.f.a().b();
    }

    @Override
    public boolean useOldLogin() {
        // Any existing session is ended and false is returned.
        logout();
        return false;
    }
}
