/*
 * Builds and sends a contact-form submission. sendForm puts the user's message, optional reply
 * email and a plain-text device report into a POST payload, then starts DownloadService with it.
 * The report starts with a header (app version, SDK level, device). It continues with
 * getExtendedInfo's lines, which a chain of private add helpers write into one insertion-ordered
 * map and which are then rendered as "key: value" lines. Each helper only adds keys, so the call
 * order in getExtendedInfo sets the order of lines in the report.
 */
package eu.ralravik.RalraVik_cz.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.MyGames;
import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.RalraVik_cz.push.PushLoggerFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class ContactFormSender {

    private static void addSettingsInfo(Map<String, String> deviceInfo){
        deviceInfo.put("Settings - PUSH", Settings.getBool(Settings.Keys.PUSH_ENABLED) ? "on" : "off");
        // Both values share one entry, for example "on (decimal)"; the format string is shown even
        // when odds are off.
        deviceInfo.put("Settings - Odds", "" +
                        (Settings.getBool(Settings.Keys.ODDS_IN_LIST) ? "on" : "off" ) +
                        " (" + Settings.getString(Settings.Keys.ODDS_FORMAT) + ")"
        );
        final Sport defaultSport = Sports.getById(Settings.getInt(Settings.Keys.DEFAULT_SPORT));
        // getById returned null for an unknown id, so the sport line is left out instead of
        // failing.
        if(defaultSport != null) deviceInfo.put("Settings - Sport", defaultSport.getName());
    }

    private static void addPushInfo(Map<String, String> deviceInfo){
        final String token = PushFactory.getToken();
        // With no token, the report simply has no push token line.
        if(token != null){
           deviceInfo.put("Push token", token);
        }
    }

    private static void addMygamesInfo(Map<String, String> deviceInfo){
        deviceInfo.put("MyGames Count", MyGames.count() + "");
        deviceInfo.put("MyTeams Count", MyTeams.count() + "");
    }

    private static void addPushDump(Map<String, String> deviceInfo){
        // The whole push log is stored as a single value, so it becomes one multi-line entry and,
        // being added last, ends the report.
        deviceInfo.put("Push log: ", PushLoggerFactory.dump(PushFactory.pushLogger));
    }

    private static void addNetworkOperator(Context context, Map<String, String> deviceInfo){
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = tManager.getNetworkOperatorName();
        // The operator name and country can be empty, for example with no SIM or no network, and
        // empty values are skipped rather than written as blank lines.
        if(networkOperatorName != null && networkOperatorName.length() != 0){
            deviceInfo.put("Carrier", networkOperatorName);
        }
        String networkCountryIso = tManager.getNetworkCountryIso();
        if(networkCountryIso != null && networkCountryIso.length() != 0){
            deviceInfo.put("Carrier Country", networkCountryIso);
        }
    }

    private static void addConnectionInfo(Context context, Map<String, String> deviceInfo){
        final ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // When there is no active network, no Connection line is written.
        if(activeNetworkInfo != null){
            String connectionType = "";
            if(activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                connectionType = "Wifi";
            else{
                connectionType = "Mobile";
                String subTypeName = activeNetworkInfo.getSubtypeName();
                // A mobile network reporting subtype "LTE" gives "Mobile (LTE)"; an empty subtype
                // leaves just "Mobile".
                if(subTypeName.length() > 0) connectionType += " (" + subTypeName + ")";
            }
            deviceInfo.put("Connection", connectionType);
        }
    }

    private static void addTimeInfo(Map<String, String> deviceInfo){
        deviceInfo.put("Timezone", "" + Common.getTimeZoneHoursOffset());

        long systemTime = System.currentTimeMillis();
        long serverTime = ServerTimeCalendar.currentTimeMillis();
        // A single formatter is reused, and its time zone is changed between calls, so the three
        // lines below must stay in this order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

        deviceInfo.put("Device Local Time", sdf.format(systemTime) );
        // The first format used the device's default zone; switching to UTC shows the same instant
        // without the local offset.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        deviceInfo.put("Device UTC Time", sdf.format(systemTime));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));
        // Server time is shown at a fixed +02:00 offset whatever the device zone is.
        deviceInfo.put("Server Time", sdf.format(serverTime));
    }

    /**
     * Returns extended mobile system info.
     * @param context Context of project
     * @return string info
     */
    static private StringBuilder getExtendedInfo(Context context){

        // LinkedHashMap keeps keys in the order the helpers add them; a repeated key would replace
        // the value but keep its first position.
        Map<String, String> deviceInfo = new LinkedHashMap<String, String>();

        addNetworkOperator(context, deviceInfo);

        addConnectionInfo(context, deviceInfo);

        addTimeInfo(deviceInfo);

        addPushInfo(deviceInfo);

        addSettingsInfo(deviceInfo);

        addMygamesInfo(deviceInfo);

        addPushDump(deviceInfo);

        /**
         * @var StringBuilder contains compiled whole deviceInfo in format:
         * key: value
         */
        StringBuilder deviceInfoString = new StringBuilder();
        for(Map.Entry<String, String> entry : deviceInfo.entrySet()){
            // Each line ends with a newline, so the header's closing "%s%s" puts the optional User
            // Email line right after the last report line.
            deviceInfoString.append(String.format("%s: %s\n", entry.getKey(), entry.getValue()));
        }

        return deviceInfoString;
    }

    /**
     * sends form to server
     * @param ctx context used to build the request
     * @param msg message from user
     * @param email email from user to reply to (optional)
     */
    static public void sendForm(Context ctx, String msg, String email) {

        Intent intent = new Intent(ctx, DownloadService.class);
        intent.putExtra("URL", Config.get(Keys.COTACT_URL));
        // DownloadService reads these extras ("URL", "USE_POST", "POST_DATA") to send the request
        // as a POST.
        intent.putExtra("USE_POST", true);
        HashMap<String, String> postData = new HashMap<String, String>();

        postData.put("message", msg);
        postData.put("msg_type", "1");
        postData.put("project_id", Config.get(Keys.PARENT_PROJECT_ID));
        // email is stored even when null or empty; only the info text checks it before adding a
        // User Email line.
        postData.put("email", email);
        postData.put("subject_prefix", ctx.getString(R.string.contact_form_subject_platform));

        // deviceInfo key and values
        String deviceInfo = String.format(
                "App Version: %s\n" +
                "System type: Android\n" +
                "System Version: %s\n" +
                "Device: %s\n" +
                "%s%s",
                App.getInstance().getPackageVersion().getIdentifier(),
                String.format("%d", android.os.Build.VERSION.SDK_INT),
                android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " " + android.os.Build.PRODUCT,
                ContactFormSender.getExtendedInfo(ctx),
                (email != null && !email.equals("")) ? "User Email: " + email : ""
        );

        // All diagnostics travel in the single "info" field, separate from the user's message.
        postData.put("info", deviceInfo);

        intent.putExtra("POST_DATA", postData);
        // The service is started from the application context, not from ctx, which is used only
        // for the request contents.
        App.getContext().startService(intent);
    }

}
