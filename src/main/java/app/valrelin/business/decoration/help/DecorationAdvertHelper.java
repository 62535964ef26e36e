/*
 * Builds one advert block for a decoration module. It scales the image from the module's design
 * size against the screen width and wraps a single-item vlayout helper in the module's background
 * colour. It then sets up a DecorationAdvertAdapter from the module style and the values held in
 * this helper. The gap, padding, spacing and edge flag are read only while addLayoutHelpers runs,
 * so their setters must be called before it to reach the adapter it adds.
 */
package app.valrelin.business.decoration.help;

import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.DecorationAdvertAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class DecorationAdvertHelper implements LayoutProvider {
    /**
     * Reaches the adapter only through the corner settings for styles 2 to 7; other styles never
     * use it.
     */
    private int gap = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    /**
     * Handed to the adapter's setRoundCorner, not to any spacing setter.
     */
    private int spacing = 0;
    private boolean enabled = false;

    @Override
    public void addLayoutHelpers(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> helpers, DecorationEntity.DecorationModule module, DecorationExtendEntity extendEntity) {
        DecorationPageManager.getDp15();
        List<DecorationEntity.DecorationDetail> details = module.getDetails();

        int moduleHeight = extendEntity.getModule_height();
        int moduleWidth = extendEntity.getModule_width();
        // Scales the module's height by screen width over 750, e.g. a 1080 px screen and
        // module_height 300 give 432. A module_height of 0 gives 0.
        int imageHeight = DecorationPageManager.getScreenWidth() * moduleHeight / 750;
        // Keeps the module's aspect ratio, e.g. 432 × 750 / 300 = 1080 for a module_width of 750.
        // With a module_height of 0 the width is scaled from the screen width directly.
        int imageWidth = moduleHeight == 0
                ? DecorationPageManager.getScreenWidth() * moduleWidth / 750
                : imageHeight * moduleWidth / moduleHeight;

        com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        layoutHelper.setBgColor(extendEntity.getBackgroundColorInt());

        int style = module.getStyle();
        DecorationAdvertAdapter adapter = createAdapter(layoutHelper, style, imageHeight, details);
        // Receives the derived image width, e.g. 1080 in the example above.
        adapter.setItemMargin(imageWidth);
        adapter.setDecorationModule(module);
        adapter.setMargins(paddingLeft, paddingRight);
        adapter.setRoundCorner(spacing);

        adapter.setEdgePadding(enabled);
        // Styles 2 to 7 each pass their own int arrays together with the gap; any other style,
        // including 0 and 1, keeps the adapter's defaults. Styles 6 and 7 share one branch that
        // also sets the secondary corners.
        switch (style) {
            case 2:
                adapter.setPrimaryCorners(new int[]{1, 1}, new int[]{gap});
                break;
            case 3:
                adapter.setPrimaryCorners(new int[]{2, 1}, new int[]{gap});
                break;
            case 4:
                adapter.setPrimaryCorners(new int[]{2, 1, 1}, gap, gap);
                break;
            case 5:
                adapter.setPrimaryCorners(new int[]{1, 1, 1}, gap, gap);
                break;
            case 6:
            case 7:
                adapter.setPrimaryCorners(new int[]{1, 1}, new int[]{gap});
                adapter.setSecondaryCorners(new int[]{1, 1}, gap);
            default:
                break;
        }

        // One adapter per module, appended after whatever the caller's list already holds.
        helpers.add(adapter);
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * The second argument is stored as paddingRight and reaches setMargins as the right-hand
     * value.
     */
    public void setPadding(int padding, int paddingBottom) {
        this.paddingLeft = padding;
        this.paddingRight = paddingBottom;
    }

    public void setSpacing(int space) {
        this.spacing = space;
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    private DecorationAdvertAdapter createAdapter(LayoutHelper layoutHelper, int moduleStyle,
                                                  int advertHeight, List<DecorationEntity.DecorationDetail> details) {
        return new DecorationAdvertAdapter(layoutHelper, moduleStyle, advertHeight, details);
    }
}
