// Stand-in: compile-only declaration of androidx.versionedparcelable's ParcelImpl (not served);
// no job reaches it.
package androidx.versionedparcelable

/**
 * The parcel is ignored; androidx's ParcelImpl reads a VersionedParcelable from it.
 */
class ParcelImpl(source: android.os.Parcel)
