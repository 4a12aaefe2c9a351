/*
 * Turns the usb-device entries of an XML resource into filters that match a UsbDevice by vendor
 * and product id. getDeviceFilters walks the parser's events once, and each resulting DeviceFilter
 * treats -1 as any id.
 */
package com.selvovel.glass3.sdk.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;

import com.selvovel.glass3.sdk.util.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取 res/xml 中的 usb-device 过滤器（vendor-id / product-id，缺省为任意）
 */
public class UsbDeviceFilterParser {

    public static class DeviceFilter {
        public final int vendorId;
        public final int productId;

        public DeviceFilter(int vendorId, int productId) {
            this.vendorId = vendorId;
            this.productId = productId;
        }

        public boolean matches(UsbDevice device) {
            // Example: a filter of vendor 1234 with product -1 matches every product from vendor
            // 1234.
            return (vendorId == -1 || device.getVendorId() == vendorId)
                    && (productId == -1 || device.getProductId() == productId);
        }
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int xmlResId) {
        List<DeviceFilter> filters = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    // Absent attributes default to -1, the wildcard that matches checks.
                    filters.add(new DeviceFilter(parser.getAttributeIntValue(null, "vendor-id", -1),
                            parser.getAttributeIntValue(null, "product-id", -1)));
                }
            }
        } catch (Exception e) {
            // Filters added before the error are still returned; a resource with no usb-device
            // tags yields an empty list.
            LogUtil.e("UsbDeviceFilterParser", e);
        }
        return filters;
    }
}
