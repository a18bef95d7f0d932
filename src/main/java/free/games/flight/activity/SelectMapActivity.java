/*
 * Lets the player browse a fixed list of maps with next and previous, start a game, or open
 * settings or the leaderboard. Each button's MenuClickListener receives the button's index as its
 * action. The music service stays bound for the activity's lifetime, and the connection resumes
 * and pauses the music as the screen becomes visible or hidden.
 */
package free.games.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import free.games.flight.R;
import free.games.flight.service.MediaPlayerConnection;
import free.games.flight.service.MediaPlayerService;

import handlers.MenuClickListener;
import promo.VideoAdsPromo;

/**
 * The map menu: Play, Next, Previous, Settings and Leaderboard (MenuClickListener actions 0 to 4).
 */
public class SelectMapActivity extends AppCompatActivity {
    /**
     * One map: its name string, its preview image and the gameplay layout it plays on.
     */
    public static final class MapItem {
        public final int nameResId;
        public final int imageResId;
        public final int layoutResId;

        public MapItem(int nameResId, int imageResId, int layoutResId) {
            this.nameResId = nameResId;
            this.imageResId = imageResId;
            this.layoutResId = layoutResId;
        }
    }

    /**
     * A fixed-size list from Arrays.asList with three entries, so currentIndex must stay within 0
     * to 2.
     */
    public final List<MapItem> maps = Arrays.asList(
            new MapItem(R.string.map_grass, R.drawable.airfield_grass, R.layout.activity_gameplay_grass),
            new MapItem(R.string.map_desert, R.drawable.airfield_desert, R.layout.activity_gameplay_desert),
            new MapItem(R.string.map_aircraft_carrier, R.drawable.airfield_aircraft_carrier,
                    R.layout.activity_gameplay_aircraft_carrier));
    public int currentIndex = 0;
    public final MediaPlayerConnection connection = new MediaPlayerConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_map);
        // Array order sets the action numbers: play 0, next 1, previous 2, settings 3, leaderboard
        // 4.
        int[] buttons = {R.id.button_play, R.id.button_next, R.id.button_previous, R.id.button_settings,
                R.id.button_leaderboard};
        for (int action = 0; action < buttons.length; action++) {
            findViewById(buttons[action]).setOnClickListener(new MenuClickListener(this, action));
        }
        showMap(maps.get(currentIndex));
        // BIND_AUTO_CREATE creates the service if it is not running; the unbindService call in
        // onDestroy pairs with this bind.
        bindService(new Intent(this, MediaPlayerService.class), connection, BIND_AUTO_CREATE);
        // Reached from a game in which a rewarded video was watched.
        if (getIntent().getBooleanExtra("video_rewarded", false)) {
            // Constructed for its own effects; the reference is not kept.
            new VideoAdsPromo(this);
        }
    }

    public void showMap(MapItem map) {
        ((TextView) findViewById(R.id.text_map_name)).setText(map.nameResId);
        ((ImageView) findViewById(R.id.image_map)).setImageResource(map.imageResId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connection.resume();
    }

    @Override
    protected void onPause() {
        connection.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
