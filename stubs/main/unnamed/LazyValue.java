package unnamed;

/** Stand-in: the minified name of kotlin.Lazy as the generated serializers hold it. */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
