package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** Stand-in: the minified name of kotlinx.serialization's GeneratedSerializer. */
public interface PluginSerializer<T> extends GeneratedSerializer<T> {
}
