/*
 * Dialog button handler that opens the system app-details settings screen for this app, using the
 * package name of the fragment's activity.
 */
package app.player.observers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.ext.ContextExtKt;

import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final PlayerFragment fragment;

    public AppSettingsClickListener(PlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayerFragment playerFragment = this.fragment;
        // The data URI is built with the "package" scheme and the app's package name.
        // requireActivity throws if the fragment is not attached.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", playerFragment.requireActivity().getPackageName(), null));
        // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = playerFragment.getContext();
        // With no context, nothing is launched; otherwise startActivitySafely does the launch.
        if (context != null) {
            ContextExtKt.startActivitySafely(context, intent, -1);
        }
    }
}
