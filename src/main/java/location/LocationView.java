package location;

import com.zendator.framework.data.location.PoiBean;

/**
 * Contract reacting to a PoiBean being selected, changed or cleared, and refreshing.
 */
public interface LocationView {
    void onPoiSelected(PoiBean poisBean);

    void onPoiChanged(PoiBean poisBean);

    void onLocationCleared();

    void refreshPoi();
}
