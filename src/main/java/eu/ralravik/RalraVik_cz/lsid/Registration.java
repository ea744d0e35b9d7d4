/*
 * Registers a user by email and password: it sends a REGISTRATION request through the user's Net
 * and reports the outcome to the User's registration callbacks.
 */
package eu.ralravik.RalraVik_cz.lsid;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;

class Registration {

    protected static final String PROJECT_ID = Config.get(Keys.LSID_PARENT_PROJECT_ID);
    
    public static void usingEmail(final User user, String email, String password) {
        Net.Request request = new Net.Request(Net.Type.REGISTRATION, new Net.Callback() {
            @Override
            public void onResult(Net.Result result) {
                // Any status other than SUCCES counts as failure, a null one for an unknown code
                // included, and is passed on to the error callbacks.
                if (result.isRequestFailed() || !ResponseStatus.SUCCES.equals(result.getResponseStatus()) ) {
                    user.runOnRegistrationErrorCallbacks(result.getResponseStatus());
                } else {
                    user.runOnRegistrationSuccessCallbacks();
                }
            }
        });
        request.put("email", email);
        request.put("password", password);
        request.put("project", PROJECT_ID);

        user.net.make(request);
    }

}
