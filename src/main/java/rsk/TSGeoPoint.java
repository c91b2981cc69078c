/*
 * Coordinate bean with public lon, lat and degree fields.
 */
package rsk;

// 经纬度坐标点
public class TSGeoPoint
{
	public double lon;
	public double lat;
	public int degree; // 方向角

	public TSGeoPoint()
	{
	}

	public double getLon()
	{
		return lon;
	}

	public void setLon(double lon)
	{
		this.lon = lon;
	}

	public double getLat()
	{
		return lat;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	/**
	 * degree has a getter but no setter; it is written through the public field.
	 */
	public int getDegree()
	{
		return degree;
	}
}
