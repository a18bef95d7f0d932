package factory;

import app.planemodel.PlaneModel2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class PlaneFactory {

    /** New planes, for the map view to add. Spawn rounds emit from their own threads. */
    public final Subject<PlaneModel2> planeObservable = PublishSubject.<PlaneModel2>create().toSerialized();
    /** The spawn rounds; clearing it stops them. */
    public final CompositeDisposable disposables = new CompositeDisposable();
}
