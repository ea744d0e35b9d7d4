/*
 * Wires the library SoundManagerImpl to the app's file system, content resolver, media store,
 * ringtone lookup and sound settings. It then reconciles notification sounds on a background
 * thread. prepareNotificationSounds saves every SoundTypes entry, then prepares the default sound.
 * It removes sounds not in the current set, unregisters entries whose files are gone and updates
 * the selected sound, in that order. The asset helpers share the static fileSystemImpl, which is
 * built from App.getContext() when the class loads.
 */
package eu.ralravik.RalraVik_cz.utils.notification.sound;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.dependency.content.MediaStoreImpl;
import eu.ralravik.RalraVik_cz.dependency.content.resolver.ContentResolverImpl;
import eu.ralravik.RalraVik_cz.dependency.content.value.MediaImpl;
import eu.ralravik.RalraVik_cz.utils.FileUtils;
import eu.ralravik.RalraVik_cz.utils.filesystem.FileImpl;
import eu.ralravik.RalraVik_cz.utils.filesystem.FileSystemImpl;
import eu.ralravik.RalraVik_cz.utils.notification.RingtoneLoaderImpl;
import eu.ralravik.javalib.dependency.content.ContentValuesBuilder;
import eu.ralravik.javalib.utils.filesystem.File;
import eu.ralravik.javalib.utils.notification.sound.Sound;
import eu.ralravik.javalib.utils.notification.sound.SoundManager;
import eu.ralravik.javalib.utils.notification.sound.SoundManagerException;
import eu.ralravik.javalib.utils.notification.sound.SoundManagerImpl;

import java.util.HashSet;
import java.util.Set;

public class SoundManagerFactory {
    /**
     * Created at class load, so App.getContext() must already be available before any member of
     * this class is used.
     */
    private static FileSystemImpl fileSystemImpl = new FileSystemImpl(App.getContext());

    public static Uri getAssetsFileUri(SoundTypes soundType) {
        return fileSystemImpl.getAssetsFileUri(soundType.getRawFileName());
    }

    private static File getSoundsDestinationDir() {
        // Directory under the files root named by the package, so sounds of different package
        // builds stay apart. It is created through FileUtils.makeDirRXForAll before being wrapped.
        java.io.File filesRootDirectory = new java.io.File(FileUtils.getFilesRootDirectory() + "/notification_sounds/" + App.getInstance().getPackageName());
        FileUtils.makeDirRXForAll(filesRootDirectory);

        return new FileImpl(filesRootDirectory);
    }

    public static boolean notificationExists(SoundTypes soundType) {
        return fileSystemImpl.assetExists(soundType.getRawFileName());
    }

    /**
     * The manager is built on the calling thread, including creating the destination directory.
     * Only the sound work below runs in the background.
     */
    public static void prepareNotificationSounds(final Context context) {
        final SoundManager notificationManager = new SoundManagerImpl(
                fileSystemImpl,
                new ContentResolverImpl(context),
                new MediaStoreImpl(new ContentValuesBuilder()),
                new MediaImpl(),
                getSoundsDestinationDir(),
                new RingtoneLoaderImpl(context),
                new SoundSettingsImpl()
        );

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Every type is added to the set whether or not its save succeeds, so
                // removeOldSounds always receives the full current set.
                Set<Sound> sounds = new HashSet<>();
                for (SoundTypes type : SoundTypes.values()) {
                    sounds.add(type.getSound());
                    try {
                        notificationManager.save(type.getSound());
                    } catch (SoundManagerException e) {
                        Kocka.log("Notification sound not saved " + type);
                        e.printStackTrace();
                    }
                }
                // These four calls run only after all saves have been attempted.
                notificationManager.prepareDefaultSound();
                notificationManager.removeOldSounds(sounds);
                notificationManager.unregisterSoundsWithoutFiles();
                notificationManager.updateSelectedSound();
                return null;
            }
        }.execute();
    }
}
