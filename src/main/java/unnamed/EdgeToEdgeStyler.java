/*
 * Sets a window up for edge-to-edge drawing. It calls m11.l with false, sets both system bar
 * colours to 0 (fully transparent ARGB), applies g4.v and g4.y, and then passes the negated
 * contrast flags to o and n on a controller chosen by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeStyler extends EdgeToEdgeApi28 {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarContrastEnforced, boolean navigationBarContrastEnforced) {
        // Each getClass() call is a null check, so a null argument throws before the window is
        // touched.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        m11.l(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        g4.v(window);
        g4.y(window);
        t11 controller;
        // rs1 is used from API 35, qs1 from API 30 to 34, and ps1 below that.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new rs1(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new qs1(window);
        } else {
            controller = new ps1(window);
        }
        controller.o(!statusBarContrastEnforced);
        controller.n(!navigationBarContrastEnforced);
    }
}
