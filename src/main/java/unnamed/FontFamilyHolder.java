/*
 * Final nx0 subclass that passes its font and name array straight to the superclass constructor.
 */
package unnamed;

public final class FontFamilyHolder extends nx0 {

    public FontFamilyHolder(nm1 font, om1[] familyName) {
        super(font, familyName);
    }

}
