/*
 * Every override ignores its arguments and throws UnsupportedOperationException, whatever the
 * values, and the class holds no fields. A caller that catches the exception has had nothing
 * drawn, clipped or transformed.
 */
package unnamed;

/**
 * A Canvas on which every operation throws UnsupportedOperationException. It can only stand in where
 * no drawing call is ever made.
 */
public final class UnsupportedDrawContext implements Canvas {
    @Override
    public final void a(h7 roundRect, t7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(float radius, long center, t7 paint) {

        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(h7 roundRect, long offset, long start, t7 paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Even a clip, which draws nothing, throws.
     */
    @Override
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both two-float calls, b and f, throw alike.
     */
    @Override
    public final void f(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    /**
     * The no-argument calls g, i, l, n and q throw as well.
     */
    @Override
    public final void g() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(fx0 s, t7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, t7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long p1, long p2, t7 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(float left, float top, float right, float bottom, t7 paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both matrix forms, p with a float array and r with an a8, throw alike.
     */
    @Override
    public final void p(float[] matrix4x4) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r(final a8 matrix4x4) {
        throw new UnsupportedOperationException();
    }

}
