/*
 * Fetches a commodity's material from the API and hands the result to the view. loadMaterial
 * builds the request parameters and registers the call through addDisposable. Its observer passes
 * the response data to showMaterial, a failure message to showError with type 1, and completion to
 * onLoadComplete.
 */
package app.valrelin.new_view.material;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MaterialEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MaterialPresenter extends BasicPresenter implements MaterialContract.MaterialLoader {
    public MaterialContract.MaterialView view;

    public MaterialPresenter(MaterialContract.MaterialView view) {
        this.view = view;
    }

    @Override
    public void loadMaterial(String commodityId, int type, String commodityName, String commoditySourcePrice, String commodityFinalPrice) {
        // commodityId and type are always sent; the name and both prices only when non-empty, so
        // callers pass empty strings to leave them out.
        Map<String, Object> params = new HashMap<>();
        params.put("commodityId", commodityId);
        params.put("type", type);
        if (!StringUtils.isEmpty(commodityName)) {
            params.put("commodityName", commodityName);
        }
        if (!StringUtils.isEmpty(commoditySourcePrice)) {
            params.put("sourcePrice", commoditySourcePrice);
        }
        if (!StringUtils.isEmpty(commodityFinalPrice)) {
            params.put("finalPrice", commodityFinalPrice);
        }

        // The base URL is read from AppSettings.serverUrl each time a load starts.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getMaterialData(params),new MyObserver(){
            @Override
            public void onSuccess(Object o) {
                // The response is cast unchecked; its data may be null, which showMaterial
                // ignores.
                handleMaterial((BaseResultEntity<MaterialEntity>)o);
            }

            public void handleMaterial(BaseResultEntity<MaterialEntity> responseByGet){
                view.showMaterial(responseByGet.getData());
            }

            @Override public void onFail(String msg) {
                super.onFail(msg);
                view.showError(1,msg);
            }

            @Override public void onComplete() {
                super.onComplete();
                view.onLoadComplete();
            }
        });

    }
}
