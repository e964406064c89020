/*
 * Builds a Firebase component through one of two TransportRegistrar methods and passes each the
 * ComponentContainer. The kind given at construction decides which: 0 calls b and any other value
 * calls a.
 */
package transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

import java.util.concurrent.Flow;

public final class TransportComponentFactory implements ComponentFactory {
    public final int kind;

    public TransportComponentFactory(final int kind) {
        this.kind = kind;
    }

    // Stubs that always fail.
    public static void complete() {
        throw null;
    }

    public static void next(Object item) {
        throw null;
    }

    public static void error(Throwable throwable) {
        throw null;
    }

    public static void subscribe(Flow.Subscriber subscriber) {
        throw null;
    }

    @Override
    public Object create(final ComponentContainer container) {
        // kind is fixed for each instance, so each registration needs its own factory object
        // holding the right value.
        switch (kind) {
            case 0:
                return TransportRegistrar.b(container);
            default:
                return TransportRegistrar.a(container);
        }
    }
}
