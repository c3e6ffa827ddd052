package unnamed;

/** Stand-in: compile-only declaration of a factory argument that no job passes. */
public final class FactoryContext {
}
