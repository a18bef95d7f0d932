package ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import binding.DialogGameBinding;

/** A game dialog, built but not shown: its title, message and buttons are set by the caller. */
public class GameDialog {
    public final DialogGameBinding binding;
    public final AlertDialog alertDialog;

    public GameDialog(Activity activity) {
        binding = new DialogGameBinding(activity.getLayoutInflater());
        alertDialog = new AlertDialog.Builder(activity).setView(binding.root).setCancelable(false).create();
    }
}
