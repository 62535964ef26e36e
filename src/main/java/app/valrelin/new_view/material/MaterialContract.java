/*
 * Pairs the two roles of the material screen: MaterialPresenter implements MaterialLoader, and
 * MaterialActivity implements MaterialView to receive the loaded entity, an error or completion.
 */
package app.valrelin.new_view.material;

import app.valrelin.entity.MaterialEntity;

public interface MaterialContract {
    public interface MaterialLoader {
        /**
         * 加载素材数据
         *
         * @param commodityId 商品ID
         */
        void loadMaterial(String commodityId, int type, String commodityName, String commoditySourcePrice, String commodityFinalPrice);
    }

    public interface MaterialView {
        void showMaterial(MaterialEntity materialEntity);

        void onLoadComplete();

        void showError(int type, String message);

    }
}
