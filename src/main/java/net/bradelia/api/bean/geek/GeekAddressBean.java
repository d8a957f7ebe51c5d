/*
 * Serializable location with a status, coordinates, a place title and an address. It can be built
 * empty, from explicit values, or from an AMap PoiItem. checkLocationValid decides whether a
 * location is usable. equals and hashCode compare the coordinates, the title and the address.
 */
package net.bradelia.api.bean.geek;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;

import java.io.Serializable;
import java.util.Objects;

public class GeekAddressBean implements Serializable {
    /**
     * Fixed serial version, so serialized copies stay compatible as long as it is unchanged.
     */
    private static final long serialVersionUID = 1L;
    public String status;
    public double latitude;
    public double longitude;
    //地名，加[]的相当于地址
    public String poiTitle;
    public String address;

    public GeekAddressBean() {

    }

    public GeekAddressBean(String status, double latitude, double longitude, String poiTitle, String address) {
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiTitle = poiTitle;
        this.address = address;
    }

    public GeekAddressBean(PoiItem poiItem) {
        // A null item or one with no LatLonPoint returns early and leaves the coordinates at 0.0
        // and the strings null. checkLocationValid then rejects the result.
        if (poiItem == null || poiItem.getLatLonPoint() == null) {
            return;
        }
        latitude = poiItem.getLatLonPoint().getLatitude();
        longitude = poiItem.getLatLonPoint().getLongitude();
        // address takes the PoiItem's area name, not a street address.
        address = poiItem.getAdName();
        poiTitle = poiItem.getTitle();
    }

    public static boolean checkLocationValid(GeekAddressBean geekAddressBean) {
        // Needs a non-null bean, non-zero latitude and longitude, and a non-empty poiTitle. A
        // point with exactly 0.0 latitude or longitude therefore counts as invalid.
        return geekAddressBean != null && 0.0 != geekAddressBean.latitude && 0.0 != geekAddressBean.longitude && !TextUtils.isEmpty(geekAddressBean.poiTitle);
    }

    @Override
    public String toString() {
        return "GeekAddressBean{" +
                "status='" + status + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", poiTitle='" + poiTitle + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass never equals a plain GeekAddressBean.
        if (o == null || getClass() != o.getClass()) return false;
        GeekAddressBean that = (GeekAddressBean) o;
        // status is left out, so two addresses that differ only in status are equal. hashCode
        // hashes the same four fields, which keeps it consistent with equals.
        return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0 && Objects.equals(poiTitle, that.poiTitle) && Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude, poiTitle, address);
    }
}
