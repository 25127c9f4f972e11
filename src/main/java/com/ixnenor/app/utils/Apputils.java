/*
 * Static helpers for choosing and launching a video player. getplayer turns a saved name into a
 * PlayerType and falls back to IJK. generateDialog lists every PlayerType, checks the one
 * currently saved, and stores the tapped one's name under PLAYER in the default shared
 * preferences. That saved string is exactly what getplayer matches and what MainActivity reads.
 * createChooser hands a URL to the system chooser as video content.
 */
package com.ixnenor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixnenor.app.R;

public class Apputils {
    public static final String PLAYER = "player";

    public static void createChooser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        activity.startActivity(Intent.createChooser(intent, "Play with"));
    }

    public static void generateDialog(Activity activity) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        final PlayerType[] types = PlayerType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            // The names follow enum declaration order, so the tapped index which maps straight
            // back to types[which].
            names[i] = types[i].name();
        }
        // With nothing saved, getplayer(null) gives IJK, so its ordinal 0 is the item shown as
        // checked.
        int checked = getplayer(preferences.getString(PLAYER, null)).ordinal();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply() writes in the background, and the dialog closes as soon as an
                        // item is tapped.
                        preferences.edit().putString(PLAYER, types[which].name()).apply();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static PlayerType getplayer(String name) {
        for (PlayerType type : PlayerType.values()) {
            // The match is exact and case-sensitive: "vlc" matches nothing and falls through to
            // IJK, as null does.
            if (type.name().equals(name)) {
                return type;
            }
        }
        return PlayerType.IJK;
    }
}
