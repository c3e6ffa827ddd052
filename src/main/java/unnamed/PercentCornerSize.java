package unnamed;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // Both bounds are inclusive. If illegalArgument returns, throw null raises a NullPointerException, so
        // an out-of-range value never yields an instance.
        if (percent < 0.0f || percent > 100.0f) {
            Checks.illegalArgument("The percent should be in the range of [0, 100]");
            throw null;
        }
    }

    @Override
    public final float toPx(long shapeSize, Density density) {
        // Example: 25 percent of an hd1.c result of 200 gives 50 px.
        return hd1.c(shapeSize) * (this.percent / 100.0f);
    }

    @Override
    public final boolean equals(Object other) {
        // Float.compare makes NaN equal to itself and 0.0 differ from -0.0, which matches
        // Float.hashCode.
        return this == other || ((other instanceof PercentCornerSize) && Float.compare(this.percent, ((PercentCornerSize) other).percent) == 0);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() { return "CornerSize(size = " + this.percent + "%)"; }
}
