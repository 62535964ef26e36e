// Stand-in for RongCloud IM 2.x (io.rong.imkit.plugin.location.AMapLocationActivity2D): the 2D-map variant of the location picker.
package io.rong.imkit.plugin.location;

public class AMapLocationActivity2D extends AMapLocationActivity {
}
