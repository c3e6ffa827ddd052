/*
 * Packs several unrelated one-argument function bodies into one class. A constructor stores a kind
 * and a captured object, and invoke casts both captured and its argument according to kind. The
 * bodies cover string forms of collections, map entries and descriptor elements, note and
 * follow-set helpers, handling of a completed effect job, and watch-set bookkeeping. Several
 * bodies return Unit; the others return a String, a copied note, a boolean or a snapshot.
 */
package unnamed;

import kotlin.Unit;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.serialization.descriptors.SerialDescriptor;

// One-argument lambda bodies, selected by kind.
public final class SwitchFunction implements j50 {
    /**
     * Selects the body in invoke; every value above 11 runs the default body.
     */
    public final byte kind;
    public final Object captured;

    /**
     * Always builds kind 4 around the given cr0.
     */
    public SwitchFunction(cr0 captured, br0 br) {
        this.kind = 4;
        this.captured = captured;
    }

    public SwitchFunction(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                // Identity, not equals, decides the placeholder, so a collection that contains
                // itself prints "(this Collection)" instead of its own string form.
                return p0 == (l) this.captured ? "(this Collection)" : String.valueOf(p0);
            case 1:
                {
                    mx0 map = (mx0) this.captured;
                    // An entry a→1 gives "a=1". A key or value that is the captured map itself, by
                    // identity, is written as "(this Map)".
                    Map.Entry entry = (Map.Entry) p0;
                    Object key = entry.getKey();
                    StringBuilder sb = new StringBuilder();
                    sb.append(key == map ? "(this Map)" : String.valueOf(key));
                    sb.append('=');
                    Object value = entry.getValue();
                    sb.append(value != map ? String.valueOf(value) : "(this Map)");
                    return sb.toString();
                }
            case 2:
                {
                    SkipDecision result = (SkipDecision) this.captured;
                    // captured must be a SkipDecision.Skip or the cast throws ClassCastException. The note
                    // becomes SKIPPED and carries that failure's reason.
                    return NoteState.copy((NoteState) p0, null, NoteStatus.SKIPPED, 0L, ((SkipDecision.Skip) result).getReason(), null, 7551);
                }
            case 3:
                {
                    FollowSet flow = (FollowSet) this.captured;
                    // Returns the result of rc0.x applied to p0's id and the captured set's id.
                    return rc0.x(((FollowSet) p0).id, flow.id);
                }
            case 4:
                ((cr0) this.captured).e(null);
                return Unit.INSTANCE;
            case 5:
                {
                    SerialDescriptor serialDescriptor = (SerialDescriptor) this.captured;
                    // p0 is an element index. For an element named "id" whose descriptor has the
                    // serial name "kotlin.String", the result is "id: kotlin.String".
                    int iIntValue = (Integer) p0;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(serialDescriptor.getElementName(iIntValue));
                    sb2.append(": ");
                    sb2.append(serialDescriptor.getElementDescriptor(iIntValue).getSerialName());
                    return sb2.toString();
                }
            case 6:
                ((zn) this.captured).x(p0);
                return Unit.INSTANCE;
            case 7:
                {
                    a31 recomposer = (a31) this.captured;
                    Throwable th = (Throwable) p0;
                    // The completed job's throwable becomes the cause, so it travels with the
                    // cancellation.
                    CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                    cancellationException.initCause(th);
                    // Every read and write of d, u, r and e below happens while holding the lock
                    // on c, so other holders of that lock see either outcome completely or not at
                    // all.
                    synchronized (recomposer.c) {
                        id0 job = recomposer.d;
                        // When a job d exists, u moves to ShuttingDown, the exception goes to d.c,
                        // r is cleared, and a FieldValueChange of the recomposer and th is passed
                        // to d.s. Without a job, the exception is kept in e and u moves directly
                        // to ShutDown.
                        if (job != null) {
                            jf1 stateFlow = recomposer.u;
                            w21 shuttingDown = w21.ShuttingDown;
                            // getClass() makes a null u fail with NullPointerException before k is
                            // called.
                            stateFlow.getClass();
                            stateFlow.k(null, shuttingDown);
                            job.c(cancellationException);
                            recomposer.r = null;
                            job.s(new FieldValueChange(recomposer, th, (byte) 6));
                        } else {
                            recomposer.e = cancellationException;
                            jf1 stateFlow2 = recomposer.u;
                            w21 shutDown = w21.ShutDown;
                            stateFlow2.getClass();
                            stateFlow2.k(null, shutDown);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    lb1 target = (sg) this.captured;
                    target.t((String) p0);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    v71 filter = ((u71) this.captured).f;
                    // A missing filter accepts every value; otherwise the filter's c decides.
                    return filter != null ? filter.c(p0) : true;
                }
            case 10:
                {
                    ed1 manager = (ed1) this.captured;
                    qi subscription = manager.f;
                    subscription.getClass();
                    if (!rc0.x(manager.f, subscription)) {
                        a01.b("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
                    }
                    iq0 watchSet = manager.e;
                    Object workingSole = manager.c;
                    // The first watched object is held alone in c. The second moves both objects
                    // into a new iq0 in e and clears c, and later objects go into e. Watching A, B
                    // and C leaves c null and e holding all three. The else branch calls a01.b if
                    // c is still set while e exists.
                    if (watchSet == null) {
                        if (workingSole == null) {
                            manager.c = p0;
                        } else {
                            int ignored = r81.a;
                            iq0 newSet = new iq0();
                            newSet.a(workingSole);
                            newSet.a(p0);
                            manager.e = newSet;
                            manager.c = null;
                        }
                    } else {
                        if (workingSole != null) {
                            a01.b("workingSoleWatchedObject must be null when workingWatchSet is non-null");
                        }
                        watchSet.a(p0);
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    // The captured function produces the snapshot. Under the lock on wd1.c, wd1.d
                    // is replaced by the result of its e called with snapshot.g(), and the
                    // snapshot is returned.
                    qd1 snapshot = (qd1) ((j50) this.captured).invoke((ud1) p0);
                    synchronized (wd1.c) {
                        wd1.d = wd1.d.e(snapshot.g());
                    }
                    return snapshot;
                }
            default:
                {
                    je1 observer = (je1) this.captured;
                    // Under the lock on g, scope.b must be non-null, which getClass() enforces
                    // with a NullPointerException.
                    synchronized (observer.g) {
                        ie1 scope = observer.i;
                        scope.getClass();
                        Object o = scope.b;
                        o.getClass();
                        int i3 = scope.d;
                        bq0 observed = scope.c;
                        // The bq0 for this scope is created once, stored in scope.c and registered
                        // against o through scope.f.j; later calls reuse it.
                        if (observed == null) {
                            observed = new bq0();
                            scope.c = observed;
                            scope.f.j(o, observed);
                        }
                        scope.b(p0, i3, o, observed);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
