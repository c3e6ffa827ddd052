/*
 * State registry that hands each of its four operations straight to a wrapped DefaultStateRegistry
 * and returns that registry's result unchanged.
 */
package unnamed;

import java.util.Map;

public final class ForwardingResolver implements StateRegistry {
    public final RegistryCache cache;
    public final DefaultStateRegistry delegate;

    /**
     * The parameters come in delegate-then-cache order, the reverse of the field order.
     */
    public ForwardingResolver(DefaultStateRegistry delegate, RegistryCache cache) {
        this.cache = cache;
        this.delegate = delegate;
    }

    @Override
    public final RegistryEntry resolve(String str, NoArgFunction provider) {
        // The provider is handed to the delegate as given, without being wrapped.
        return this.delegate.resolve(str, provider);
    }

    @Override
    public final boolean containsKey(Object obj) {
        return this.delegate.containsKey(obj);
    }

    @Override
    public final Map asMap() {
        return this.delegate.asMap();
    }

    @Override
    public final Object get(String str) {
        return this.delegate.get(str);
    }
}
