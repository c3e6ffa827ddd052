/*
 * Wraps a Java Class as a declaration container. Equality and hashCode follow the wrapped class,
 * and toString appends a note that Kotlin reflection is not available.
 */
package unnamed;

public final class PackageReference implements ClassBasedDeclarationContainer {
    public final Class jClass;

    public PackageReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PackageReference) && this.jClass.equals(((PackageReference) obj).jClass);
    }

    @Override
    public final int hashCode() { return this.jClass.hashCode(); }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
