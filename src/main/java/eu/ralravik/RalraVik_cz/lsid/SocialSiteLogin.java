/*
 * Connects social-network login buttons to provider-specific LoginProvider objects. The
 * constructor asks each ProviderSetup's Provider for an instance, keeps it in a map keyed by
 * Provider, and makes the button call login unless the provider reports useOldLogin. The hosting
 * activity forwards its activity results to processActivityResult, which offers them to each
 * provider until one claims them.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import eu.ralravik.RalraVik_cz.App;

import java.util.HashMap;
import java.util.Map;

public class SocialSiteLogin {

    /**
     * Keyed by Provider, so passing the same provider twice replaces the first map entry, though
     * both buttons keep their own listeners.
     */
    private Map<Provider, LoginProvider> loginProviders = new HashMap<>();

    public SocialSiteLogin(final Activity activity, ProviderSetup ... providerSetups){
        for(int i=0; i<providerSetups.length; i++){
            final ProviderSetup providerSetup = providerSetups[i];
            final LoginProvider loginProvider = providerSetup.getLoginProvider(activity);
            loginProviders.put(providerSetup.provider, loginProvider);
            providerSetup.loginButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!loginProvider.useOldLogin()){
                            loginProvider.login(activity);
                        }
                    }
                }
            );
        }
    }

    /**
     * Returns true as soon as one provider handles the result and false when none does; the order
     * in which providers are asked follows HashMap iteration.
     */
    public boolean processActivityResult(int requestCode, int resultCode, Intent data){
        for(LoginProvider loginProvider : loginProviders.values()){
            if(loginProvider.processActivityResult(requestCode, resultCode, data)) return true;
        }

        return false;
    }

    public static class ProviderSetup {

        private Provider provider;
        private Button loginButton;

        public ProviderSetup(Provider provider, Button loginButton) {
            this.provider = provider;
            this.loginButton = loginButton;
        }

        private LoginProvider getLoginProvider(Activity activity) {
            return this.provider.getProviderInstance(activity);
        }
    }

    protected static interface LoginProvider {
        public abstract boolean useOldLogin();
        public abstract void login(Activity activity);
        public abstract void logout();
        public abstract boolean processActivityResult(int requestCode, int resultCode, Intent data);
    }


    public static enum Provider {

        FACEBOOK("facebook") {

            protected LoginProvider getProviderInstance(Activity activity) {
                return new FacebookLogin();
            }

        },
        GOOGLE("google") {
            // Cached across calls, so every caller shares one GoogleLogin until recycle clears it.
            public GoogleLogin lastInstance;

            // A cached instance is given the new activity through its recycle method instead of
            // being created again.
            protected LoginProvider getProviderInstance(Activity activity) {
                if(lastInstance!=null){
                    lastInstance.recycle(activity);
                } else {
                    lastInstance = new GoogleLogin(activity);
                }
                return lastInstance;
            }
            @Override
            public void recycle() {
                super.recycle();
                lastInstance = null;
            }
        },
        TWITTER("twitter") {

            protected LoginProvider getProviderInstance(Activity activity) {
                App.getInstance().initFabric();
                return new TwitterLogin();
            }
        };

        String providerString;

        Provider(String providerString) {
            this.providerString = providerString;
        }

        /**
         * Only GOOGLE overrides recycle, so this clears the cached Google instance and does
         * nothing for the others.
         */
        public static void recycleAll(){
            for (Provider provider:values()){
                provider.recycle();
            }
        }

        protected abstract LoginProvider getProviderInstance(Activity activity);

        protected void recycle(){}
        public String getProviderString() {
            return providerString;
        }
    }
}
