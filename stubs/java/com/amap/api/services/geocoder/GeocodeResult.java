// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: the answer to a geocoding request.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
