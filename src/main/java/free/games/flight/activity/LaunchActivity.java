/*
 * Shows the launch screen, creates the shared sign-in manager and then schedules two main-thread
 * events. LaunchResultHandler 1 fires as soon as the looper is free, and handler 0 fires after
 * LAUNCH_DELAY_MS. Both subscriptions sit in disposables, so leaving early cancels whichever is
 * still pending.
 */
package free.games.flight.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import binding.ActivityLaunchBinding;
import handlers.LaunchResultHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import services.GoogleSignInManager;

/**
 * Shows a random launch message, then opens map selection after a short pause.
 */
public class LaunchActivity extends AppCompatActivity {
    public static final long LAUNCH_DELAY_MS = 1000;

    public ActivityLaunchBinding binding;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLaunchBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Replaced on every launch; it is built from the application context, so it holds no
        // activity.
        GoogleSignInManager.instance = new GoogleSignInManager(getApplicationContext());
        // observeOn posts the item to the main looper, so handler 1 runs after onCreate returns
        // rather than inside it.
        disposables.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LaunchResultHandler(this, 1)));
        disposables.add(Observable.timer(LAUNCH_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new LaunchResultHandler(this, 0)));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
