/*
 * Shows one marker on a 2D AMap map. The marker is either a store from the SUBBRANCH_INFO extra,
 * with the screen titled by its store name, or a plain point built from the AMAP_LAT, AMAP_LNG and
 * AMAP_ADDRESS extras, titled 地图. onCreate keeps the saved state so the MapView can be created
 * with it in onPreInit. Each later lifecycle callback is forwarded to that MapView.
 */
package app.valrelin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.coupon.SubbranchInfoBean;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.sylarix.androidframe.common.text.StringUtils;

public class BasicMapActivity extends BaseActivity {
    private MapView mapView;
    private AMap aMap;

    /**
     * Kept from onCreate for mapView.onCreate, which runs later in onLoadComplete.
     */
    private Bundle savedInstanceState;
    private SubbranchInfoBean subbranchInfo;
    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;

        super.setupContent(savedInstanceState, R.layout.basicmap_activity, R.layout
                .title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        setFirstTimeFlag(false);

        onLoadComplete();
    }

    private void onLoadComplete() {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        subbranchInfo = (SubbranchInfoBean) getIntent().getSerializableExtra("SUBBRANCH_INFO");
        // Missing coordinates default to 0, which places the marker at latitude 0, longitude 0.
        latitude = getIntent().getDoubleExtra("AMAP_LAT",0);
        longitude = getIntent().getDoubleExtra("AMAP_LNG",0);
        address = getIntent().getStringExtra("AMAP_ADDRESS");

        // The map object is fetched only once from the view.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if(subbranchInfo != null){
            addSubbranchMarker();
            tvTitle.setText(StringUtils.toDisplayString(subbranchInfo.getStoreName()));
        }else{
            addLocationMarker();
            tvTitle.setText("地图");
        }
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

    }


    private void addLocationMarker() {
        // Uses zoom 16 here, against 13 for a store, and the address becomes the marker title.
        LatLng myLatlng = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().position(myLatlng)
                .title(address));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatlng, 16));
    }


    private void addSubbranchMarker() {

        // The store marker gets a position but no title.
        LatLng myLatlng = new LatLng(subbranchInfo.getLat(), subbranchInfo.getLng());
        // 构造MarkerOptions对象
        MarkerOptions markerOption = new MarkerOptions()
                .position(myLatlng);
        // 在地图上添加一个marker。
        aMap.addMarker(markerOption);

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatlng, 13));

    }

    /**
     * The map view needs each activity lifecycle event forwarded, and these callbacks assume
     * onPreInit has already assigned mapView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
