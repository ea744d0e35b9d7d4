/*
 * Offers an in-app update when the web config reports a self-update apk URL, then downloads,
 * checks and installs that apk. start registers configListener, and a non-null URL leads to
 * showDialog. showDialog either reattaches to a download whose id was saved earlier or asks the
 * user. Choosing update installs an already downloaded matching apk or starts a download.
 * fileDownloaderCallback saves the download id and forwards progress on the main thread. When the
 * download ends, it opens the installer only if the file's version and signing certificates match.
 * isOpen blocks a second prompt, and closing the prompt also unregisters the listener.
 */
package eu.ralravik.RalraVik_cz.service.apkSelfUpdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigChangeManager;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.RalraVik_cz.data.webConfig.WebConfigModel;
import eu.ralravik.RalraVik_cz.net.downloader.Callbacks;
import eu.ralravik.RalraVik_cz.net.downloader.FileDownloader;
import eu.ralravik.RalraVik_cz.utils.FileUtils;
import eu.ralravik.javalib.service.apkSelfUpdate.DownloadInfoStorage;
import eu.ralravik.javalib.service.apkSelfUpdate.UpdateProgressDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateService {

    private final static String APK_FILE_NAME = "app.apk";
    /**
     * The greedy .* makes the match start at the last underscore, so "app_beta_2.0.apk" yields
     * "2.0". The trailing $ means the URL must end in .apk.
     */
    private final static Pattern APP_VERSION_PATTERN = Pattern.compile(".*\\_([0-9\\.]*)\\.apk$");

    // External dependency
    private final UpdateProgressDialog updateProgressDialog;
    private final FileDownloader fileDownloader;
    /**
     * Persists the id of the running download so that a later instance can reattach to it.
     */
    private final DownloadInfoStorage downloadInfoStorage;

    /**
     * Cleared by recycle; after that, showDialog returns before building a prompt.
     */
    private Activity activity;

    /**
     * Set by checkAndSetDialogIsOpen and cleared by setDialogIsClosed. It stays true while a
     * prompt is showing.
     */
    private boolean isOpen;

    public UpdateService(Activity activity, UpdateProgressDialog updateProgressDialog, DownloadInfoStorage downloadInfoStorage, FileDownloader fileDownloader) {
        this.activity = activity;
        this.fileDownloader = fileDownloader;
        // fileDownloaderCallback is already set here, because field initializers run before the
        // constructor body.
        this.fileDownloaderCallback.setVisibleInDownloadUI(true);
        this.updateProgressDialog = updateProgressDialog;
        this.downloadInfoStorage = downloadInfoStorage;
    }

    /**
     * True only when a download id was saved (-1 means none) and the downloader accepted the
     * callback for a download with that id, so its progress resumes without a new request.
     */
    private boolean appendToActiveDownload(){
        long downloadId = downloadInfoStorage.loadDownloadId();
        String destinationSubDirectory = Config.get(Keys.STORAGE_DIRECTORY_CUSTOM_APK);
        if (downloadId != -1 &&
                fileDownloader.addCallbackToActiveDownloadIfExists(downloadId, APK_FILE_NAME, destinationSubDirectory, fileDownloaderCallback, true)){
            return true;
        }
        return false;
    }

    /**
     * Test-and-set: returns the previous value and leaves the flag true, so the first caller gets
     * false and later callers get true until setDialogIsClosed runs.
     */
    private boolean checkAndSetDialogIsOpen() {
        boolean oldValue = isOpen;
        if(!isOpen)
            isOpen = true;

        return oldValue;
    }

    /**
     * True only for an existing apk whose archive info is readable, whose certificates match the
     * installed app, and whose version name compares equal to the expected one. Unreadable or
     * differently signed files are deleted from both storage roots. A file with another version is
     * kept but rejected.
     */
    private boolean compareVersionWithApkFile(File file, String expectedVersionName){
        if (file.exists()){
            PackageManager packageManager = App.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (packageInfo == null){
                Kocka.log("Invalid apk info", Kocka.Type.CRASHLYTICS);
                removeApk();
            } else if (!hasInstalledAppSignatures(packageManager, packageInfo)){
                Kocka.log("Apk signature does not match installed app", Kocka.Type.CRASHLYTICS);
                removeApk();
            } else {
                Kocka.log("DownloadedAPK: VersionCode : "+ packageInfo.versionCode +", VersionName : "+ packageInfo.versionName +", Expected: "+expectedVersionName);
                if (Common.compareVersions(expectedVersionName, packageInfo.versionName) == 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares certificates as sets, so order and repeats do not matter. A missing or empty list
     * on either side, or a missing installed package, gives false.
     */
    private static boolean hasInstalledAppSignatures(PackageManager packageManager, PackageInfo archiveInfo){
        if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0){
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(App.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0){
                return false;
            }
            return new HashSet<>(Arrays.asList(installedInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

    private boolean compareVersionWithDownloadedApk(String expectedVersionName){
        return compareVersionWithApkFile(getApkFile(), expectedVersionName);
    }

    private void downloadAndInstallApk(String url){
        // An apk of the URL's version that was downloaded earlier is installed straight away,
        // without downloading again.
        if (compareVersionWithDownloadedApk(getVersionFromUrl(url))){
            updateFromFile(Uri.fromFile(getApkFile()));
        } else {
            updateProgressDialog.show();
            // Attaches to a download already in progress instead of starting a second one for the
            // same file.
            if (!appendToActiveDownload()) {
                String destinationSubDirectory = Config.get(Keys.STORAGE_DIRECTORY_CUSTOM_APK);

                fileDownloader.load(url, APK_FILE_NAME, destinationSubDirectory, fileDownloaderCallback, true);
            }
        }
    }

    /**
     * Prefers the files root and falls back to the internal files root. When neither file exists,
     * the internal path is returned, and compareVersionWithApkFile then treats it as absent.
     */
    private static File getApkFile() {
        File apkFile = getApkFileFromStorage(FileUtils.getFilesRootDirectory());
        if (!apkFile.exists()){
            apkFile = getApkFileFromStorage(FileUtils.getInternalFilesRootDirectory());
        }
        return apkFile;
    }

    private static File getApkFileFromStorage(File rootDirectory){
        String destinationSubDirectory = Config.get(Keys.STORAGE_DIRECTORY_CUSTOM_APK);
        return new File(rootDirectory, "/" + destinationSubDirectory + "/" + APK_FILE_NAME);
    }

    /**
     * Returns group 1 of the first match. A URL with anything after ".apk", such as a query
     * string, or with no underscore before the version, gives an empty string.
     */
    private String getVersionFromUrl(String url){
        // Find version in the apk file name of the url, e.g. app_mobile_7.6.11.apk
        final Matcher matcher = APP_VERSION_PATTERN.matcher(url);
        while (matcher.find()){
            if (matcher.groupCount() > 0){
                return matcher.group(1);
            }
        }
        return "";
    }

    /**
     * Deletes the apk from both storage roots and does not check whether each delete succeeded.
     */
    public static void removeApk(){
        File apkFile = getApkFileFromStorage(FileUtils.getFilesRootDirectory());
        if (apkFile.exists()) {
            apkFile.delete();
        }
        apkFile = getApkFileFromStorage(FileUtils.getInternalFilesRootDirectory());
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * Also unregisters configListener, so config changes bring up no further prompt until start is
     * called again.
     */
    private void setDialogIsClosed() {
        isOpen = false;
        WebConfigModel.getConfigChangeManager().removeListener(configListener);
    }


    private void showDialog(final String url) {
        //is dialog is open then return, only one instance of DataUpdate dialog allowed
        if(checkAndSetDialogIsOpen())
            return;

        if (activity == null) {
            return;
        }
        // If a download is already running, its progress is shown instead of asking again.
        if (appendToActiveDownload()){
            updateProgressDialog.show();
        } else {

            AlertDialog.Builder builder = AlertDialogBuilderCompat.create(new ContextThemeWrapper(activity,
                    R.style.UnsupportedVersionDialog));

            builder.setTitle(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_TITLE"));
            builder.setMessage(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_MESSAGE"));
            builder.setPositiveButton(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_UPDATE_BUTTON"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    downloadAndInstallApk(url);
                }
            })
            .setNegativeButton(Translate.get("TRANS_PORTABLE_UNSUPPORTED_VERSION_DIALOG_CANCEL_BUTTON"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        setDialogIsClosed();
                    }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    setDialogIsClosed();
                }
            });

            AlertDialog dialog = builder.show();
            // Button clicks also dismiss the dialog, so this listener resets the flag after any
            // choice, including update.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setDialogIsClosed();
                }
            });
        }
    }

    /**
     * Opens the system package installer through an ACTION_VIEW intent with the apk MIME type.
     * NEW_TASK is needed because the activity is started from the application object, not from an
     * activity. Nothing happens if the file is missing.
     */
    private void updateFromFile(Uri filePath) {
        File file = new File(filePath.getPath());
        if(file.exists()) {
            FileUtils.makeDirRXForAll(file);

            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(filePath,
                            "application/vnd.android.package-archive")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
    }

    /**
     * The dialog is driven only through the main-looper handler, so it is touched on the main
     * thread whatever thread reports the download events.
     */
    private Callbacks fileDownloaderCallback = new Callbacks(){
        private Handler callbacksHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onFail() {
            super.onFail();
            setDialogIsClosed();
            callbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateProgressDialog.hide();
                }
            });
        }

        @Override
        public void onFinished(final Uri fileUri) {
            super.onFinished(fileUri);
            Kocka.log("Downloaded new apk file from: "+ getUrl());
            setDialogIsClosed();
            callbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateProgressDialog.setProgress(100);
                    updateProgressDialog.hide();
                    // The finished file is checked again against the URL's version and the
                    // installed app's certificates before the installer opens; a rejected file is
                    // not installed.
                    if (compareVersionWithApkFile(new File(fileUri.getPath()), getVersionFromUrl(getUrl()))){
                        updateFromFile(fileUri);
                    }
                }
            });
        }

        @Override
        public void onProgressChange(final int progress) {
            super.onProgressChange(progress);
            callbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateProgressDialog.setProgress(progress);
                }
            });
        }

        @Override
        public void onStart(DownloadInfo downloadInfo) {
            super.onStart(downloadInfo);
            // Saving the id lets appendToActiveDownload reattach later, even from another
            // instance.
            downloadInfoStorage.saveDownloadId(downloadInfo.downloadId);
        }
    };

    private final ConfigChangeManager.ChangeListener configListener = new ConfigChangeManager.ChangeListener() {
        @Override
        public ConfigEntity.ConfigTypes configType() {
            return ConfigEntity.ConfigTypes.SELF_UPDATE_APP;
        }

        @Override
        public void onChange(String url) {
            // A null URL means no update is offered, and it is ignored.
            if (url != null) {
                showDialog(url);
            }
        }

        @Override
        public void onNetworkError() {

        }
    };

    /**
     * Call this when the activity goes away: it unregisters the listener and drops the activity,
     * after which showDialog builds no prompt.
     */
    public void recycle(){
        WebConfigModel.getConfigChangeManager().removeListener(configListener);
        activity = null;
    }

    /**
     * Registers for SELF_UPDATE_APP changes. It must be called again after any prompt closes,
     * because closing unregisters the listener.
     */
    public void start() {
        WebConfigModel.getConfigChangeManager().addListener(configListener);
    }

}
