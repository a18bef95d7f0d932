/*
 * Maps game event codes to preloaded SoundPool samples and plays them when sound is enabled, with
 * at most six streams at once.
 */
package app.media.player;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import free.games.flight.R;

public class SoundEffectPlayer {

   public SoundPool soundPool;
   public SparseIntArray soundIds = new SparseIntArray();

   public boolean enabled;

   public SoundEffectPlayer(final Context context, final boolean enabled) {
      soundPool = new SoundPool.Builder().setMaxStreams(6).build();
      this.enabled = enabled;
      soundIds.put(51, this.soundPool.load(context, R.raw.plane_enter_airspace, 1));
      soundIds.put(52, this.soundPool.load(context, R.raw.plane_selected, 1));
      soundIds.put(53, this.soundPool.load(context, R.raw.plane_to_landing_zone, 1));
      soundIds.put(4, this.soundPool.load(context, R.raw.plane_landed, 1));
      // Codes 5 and 6 load the same resource separately, so each gets its own sample id.
      soundIds.put(5, this.soundPool.load(context, R.raw.plane_collision, 1));
      soundIds.put(6, this.soundPool.load(context, R.raw.plane_collision, 1));
   }

   public void playSound(int id) {
      if (!this.enabled) {
         return;
      }
      // An unmapped code looks up as 0, which is not an id returned by load. The call plays once
      // at full volume and normal rate, with no loop.
      int soundId = this.soundIds.get(id);
      this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
   }
}
