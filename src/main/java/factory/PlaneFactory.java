package factory;

import app.planemodel.LandingPlaneModel;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class PlaneFactory {

    /** New planes, for the map view to add. Spawn rounds emit from their own threads. */
    public final Subject<LandingPlaneModel> planeObservable = PublishSubject.<LandingPlaneModel>create().toSerialized();
    /** The spawn rounds; clearing it stops them. */
    public final CompositeDisposable disposables = new CompositeDisposable();
}
