package unnamed;

import android.widget.Magnifier;

public final class MagnifierImpl extends MagnifierBase {
    public MagnifierImpl(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public final void update(float zoom, long sourceCenter, long magnifierCenter) {
        // A NaN zoom leaves the current zoom unchanged.
        if (!Float.isNaN(zoom)) {
            ((Magnifier) this.magnifier).setZoom(zoom);
        }
        // Without a specified magnifier center the platform places the magnifier itself. Otherwise
        // both center coordinates are passed.
        if (!Equality.isSpecified(magnifierCenter)) {
            ((Magnifier) this.magnifier).show(Offsets.x(sourceCenter), Offsets.y(sourceCenter));
        } else {
            ((Magnifier) this.magnifier).show(Offsets.x(sourceCenter), Offsets.y(sourceCenter),
                    Offsets.x(magnifierCenter), Offsets.y(magnifierCenter));
        }
    }
}
