package unnamed;

import java.util.Map;

/** Stand-in: compile-only declaration of a library registry over a map; no job reaches it. */
public final class MapRegistry {
    public final Map map;

    public MapRegistry(Map map) {
        this.map = map;
    }
}
