/*
 * Shows a two-wheel province and city picker and reports the chosen pair to a listener.
 * setHometown parses the cached "city" JSON into CityBean entries, fills the province wheel with
 * their names, and positions both wheels on the given province and city when found, otherwise on
 * index 0. Wheel callbacks keep selectedProvince and selectedCity current. Confirm passes that
 * pair to onHometownSelected and then calls onDismiss; cancel calls only onDismiss. Every
 * constructor runs initView, so the wheels exist before setHometown is called.
 */
package com.zendator.galnoto.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.zendator.library.Utils.CollectionUtils;
import com.zendator.library.views.wheel.LoopView;
import com.zendator.library.views.wheel.OnItemSelectedListener;
import com.zendator.galnoto.R;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.tools.json.JsonUtils;
import com.zendator.galnoto.user.beans.CityBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BottomHometownView extends RelativeLayout {
    private LoopView provinceWheel;

    private LoopView cityWheel;

    /**
     * Name shown on the province wheel; null when setHometown found no provinces.
     */
    private String selectedProvince;

    /**
     * City paired with selectedProvince; set from the start position and then by either wheel's
     * listener.
     */
    private String selectedCity;

    private HometownSelectListener hometownSelectListener;

    public interface HometownSelectListener
    {
        void onHometownSelected(String province,String city);

        void onDismiss();
    }

    public void setHometownSelectListener(HometownSelectListener listener)
    {
        hometownSelectListener = listener;
    }

    public BottomHometownView(Context context) {
        super(context);
        initView(context);
    }

    public BottomHometownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomHometownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its root, so the wheels and buttons found here are
     * children of this view.
     */
    private void initView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_view_hometown,this);
        provinceWheel = view.findViewById(R.id.lvProvince);
        cityWheel = view.findViewById(R.id.lvCity);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        tvCancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * Sends the current pair, which is null and null when no data was loaded, and then asks the
     * host to dismiss. Nothing happens without a listener.
     */
    private void onConfirmClick(View v)
    {
        if (hometownSelectListener != null)
        {
            hometownSelectListener.onHometownSelected(selectedProvince,selectedCity);
            hometownSelectListener.onDismiss();
        }
    }

    private void onCancelClick(View v)
    {
        if (hometownSelectListener != null)
        {
            hometownSelectListener.onDismiss();
        }
    }

    public final void setHometown(String province,String city) {
        // Province and city list, cached as JSON
        String data = GalnoToApplication.getInstance().cache.get("city");
        List<CityBean> provinceList =new ArrayList<>();
        List<String> testDataProvince =new ArrayList<>();
        int currentProvincePosition =0;
        int currentCityPosition =0;
        if(!TextUtils.isEmpty(data)) {
            // A parse failure is swallowed and leaves provinceList empty, the same outcome as an
            // empty cache.
            try {
                List<CityBean> list =JsonUtils.parseArray(data,CityBean.class);
                provinceList.addAll(list);
            } catch (IOException e) {

            } catch (com.alibaba.fastjson.JSONException jsonException) {

            }
            if(!CollectionUtils.isEmpty(provinceList))
            {
                for (int i=0;i<provinceList.size();i++)
                {
                    testDataProvince.add(provinceList.get(i).getName());
                    // A province is matched by exact name, and only then are its cities scanned.
                    // There is no break, so if a name appears twice the last matching index wins.
                    if (!TextUtils.isEmpty(province) && province.equals(provinceList.get(i).getName()))
                    {
                        currentProvincePosition =i;
                        for (int j=0;j<provinceList.get(i).getCity().size();j++)
                        {
                            if (!TextUtils.isEmpty(city) && city.equals(provinceList.get(i).getCity().get(j)))
                            {
                                currentCityPosition = j;
                            }
                        }
                    }
                }
            }
        }

        provinceWheel.setItems(testDataProvince);
        provinceWheel.setInitPosition(0);
        provinceWheel.setCurrentPosition(currentProvincePosition);

        // When the province changes, the city index is kept if the new province has that many
        // cities, otherwise it is clamped to the last one. For example, with city index 5 selected
        // and a new province of 3 cities, the position becomes 2 and that province's third city.
        // Reselecting the same province returns early, so the city choice stays.
        provinceWheel.setListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index, String url) {
                if (selectedProvince.equals(url))
                {
                    return;
                }
                selectedProvince = url;
                if(cityWheel.getSelectedItem()>=provinceList.get(index).getCity().size()) {
                    cityWheel.setCurrentPosition(provinceList.get(index).getCity().size() -1);
                    selectedCity = provinceList.get(index).getCity().get(provinceList.get(index).getCity().size() -1);
                }else{
                    cityWheel.setCurrentPosition(cityWheel.getSelectedItem());
                    selectedCity =provinceList.get(index).getCity().get(cityWheel.getSelectedItem());
                }
                cityWheel.setItems(provinceList.get(index).getCity());
            }
        });
        // With no provinces, the city wheel gets no items or listener and both selections are
        // cleared.
        if (provinceList.isEmpty())
        {
            selectedProvince = null;
            selectedCity = null;
            return;
        }
        // currentProvincePosition stays 0 when no name matched, so the first province and its
        // first city are used.
        selectedProvince =testDataProvince.get(currentProvincePosition);
        cityWheel.setItems( provinceList.get(currentProvincePosition).getCity());
        cityWheel.setInitPosition(0);
        cityWheel.setCurrentPosition(currentCityPosition);
        cityWheel.setListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index, String url) {
                selectedCity = url;
            }
        });
        // Seeds selectedCity from the start position so that confirming works without touching
        // either wheel.
        selectedCity =provinceList.get(currentProvincePosition).getCity().get(currentCityPosition);
    }
};
