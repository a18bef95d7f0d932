package promo;

import android.app.Activity;
import android.view.View;

import free.games.flight.R;

import handlers.MenuClickListener;
import ui.GameDialog;

/**
 * Shown on the menu after a game in which a rewarded video was watched. Its button closes it.
 */
public final class VideoAdsPromo {
    public GameDialog dialog;

    public VideoAdsPromo(Activity activity) {
        dialog = new GameDialog(activity);
        dialog.binding.textTitle.setText(R.string.dialog_video_ads_promo_title);
        dialog.binding.textMessage.setText(R.string.dialog_video_ads_promo_message);
        dialog.binding.textMessage.setVisibility(View.VISIBLE);
        dialog.binding.buttonPositive.setVisibility(View.VISIBLE);
        dialog.binding.buttonPositive.setText(R.string.dialog_video_ads_promo_button);
        dialog.binding.buttonPositive.setOnClickListener(new MenuClickListener(this));
        dialog.alertDialog.show();
    }
}
