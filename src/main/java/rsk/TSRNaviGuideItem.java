/*
 * Plain holder for one guide item, copied from the engine's NaviGuideItem.
 */
package rsk;

public class TSRNaviGuideItem {
	public String m_pwName;
	public int m_iUseTime;
	public int m_iLength;
	public double m_dLongitude;
	public double m_dLatitude;
	public int m_iIcon;
}
