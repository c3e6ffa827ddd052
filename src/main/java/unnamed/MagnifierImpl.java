package unnamed;

import android.widget.Magnifier;

public final class MagnifierImpl extends MagnifierBase {
    public MagnifierImpl(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public final void update(float zoom, long sourceCenter, long magnifierSize) {
        // A NaN zoom leaves the current zoom unchanged.
        if (!Float.isNaN(zoom)) {
            ((Magnifier) this.magnifier).setZoom(zoom);
        }
        // Without a specified size the magnifier keeps its own size. Otherwise both size parts are
        // passed.
        if (!Equality.isSpecified(magnifierSize)) {
            ((Magnifier) this.magnifier).show(Offsets.x(sourceCenter), Offsets.y(sourceCenter));
        } else {
            ((Magnifier) this.magnifier).show(Offsets.x(sourceCenter), Offsets.y(sourceCenter),
                    Offsets.x(magnifierSize), Offsets.y(magnifierSize));
        }
    }
}
