/*
 * Builds a remembered p8 result for the current composition from a nq0 state. A long value is
 * taken from the state, or from a fallback chosen by shapes.a, and wrapped in a remembered state.
 * An a61 value, also picked by shapes.a, is wrapped the same way. Both go into a p8 remembered
 * against colors, this provider and the view's ViewGroup. A CoroutineTask keyed on colors and that
 * p8 is then passed with it to Equality.o before the p8 is returned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ColorSchemeProvider implements pa0 {
    public final nq0 color;

    public ColorSchemeProvider(nq0 values) {
        this.color = values;
    }

    @Override
    public final qa0 provide(vp0 colors, g60 composer) {
        long obj;
        composer.V(988743187);
        pl shapes = (pl) composer.j(n61.a);
        ReadableState state = this.color;
        // The state's long is used as is when it differs from SatsAmount.g. Otherwise a fallback
        // is picked by shapes.a: 0 reads it from the composition local xp.a, and any other value
        // uses SatsAmount.b.
        if (((SatsAmount) state.getValue()).a != SatsAmount.g) {
            composer.V(-303571590);
            composer.p(false);
            obj = ((SatsAmount) state.getValue()).a;
        } else {
            composer.V(-303521246);
            switch (shapes.a) {
                case 0:
                    composer.V(-1844533201);
                    obj = ((SatsAmount) composer.j(xp.a)).a;
                    composer.p(false);
                    break;
                default:
                    composer.V(2042140174);
                    obj = SatsAmount.b;
                    au0.R(obj);
                    composer.p(false);
                    break;
            }
            composer.p(false);
        }
        nq0 titleColorState = StateFactory.l(new SatsAmount(obj), composer);
        a61 iconTitle;
        switch (shapes.a) {
            case 0:
                composer.V(-290975286);
                iconTitle = FlowBuilder.e;
                composer.p(false);
                break;
            default:
                composer.V(-1629816343);
                // The comparison becomes 1 or 0 and is tested against 0, so n61.b is chosen when
                // au0.R(SatsAmount.b) exceeds 0.5 and n61.c otherwise.
                iconTitle = (au0.R(SatsAmount.b) > 0.5 ? 1 : 0)
                        != 0 ? n61.b : n61.c;
                composer.p(false);
                break;
        }
        nq0 iconBorderState = StateFactory.l(iconTitle, composer);
        composer.V(331259447);
        View app = (View) composer.j(f6.f);
        ViewGroup results = o61.b(app);
        // The non-short-circuit | runs every f call, so each key is checked even after an earlier
        // one has already reported a change.
        boolean nodeChanged = composer.f(colors) | composer.f(this) | composer.f(results);
        Object node = composer.K();
        hz0 empty = ComposerSentinels.EMPTY;
        // A new p8 is built only when a key changed or the slot still holds EMPTY; otherwise the
        // stored p8 is reused.
        if (nodeChanged || node == empty) {
            node = new p8(titleColorState, iconBorderState, results);
            composer.g0(node);
        }
        p8 data = (p8) node;
        composer.p(false);
        boolean effectChanged = composer.f(colors) | composer.h(data);
        Object effect = composer.K();
        if (effectChanged || effect == empty) {
            effect = new CoroutineTask(colors, data, (ky) null, (byte) 19);
            composer.g0(effect);
        }
        Equality.o(data, colors, (CoroutineInvoker) effect, composer);
        composer.p(false);
        return data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof ColorSchemeProvider)) {
            ColorSchemeProvider other = (ColorSchemeProvider) obj;
            return lx.a(Float.NaN, Float.NaN) && color.equals(other.color);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adding a fixed constant to color's hash keeps equal colors giving equal hashes.
        return color.hashCode() + 2018643215;
    }

}
